/*
 * A BaseSetting that holds a short and a string in public fields and returns them unchanged from
 * the getters; until assigned they are 0 and null.
 */
package settings.pattern;

import config.BaseSetting;

public final class ShortValueSettingImpl extends BaseSetting implements ShortValueSetting {

    public short shortValue;
    public String stringValue;

    @Override
    public short getShortValue() {
        return shortValue;
    }

    @Override
    public String getStringValue() {
        return stringValue;
    }
}
