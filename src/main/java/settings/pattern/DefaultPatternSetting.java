/*
 * A BaseSetting whose pattern is a public field that starts as "*" and is returned unchanged by
 * getPattern.
 */
package settings.pattern;

import config.BaseSetting;

public final class DefaultPatternSetting extends BaseSetting implements PatternSetting {

    public String pattern = "*";

    @Override
    public String getPattern() {
        return pattern;
    }
}
