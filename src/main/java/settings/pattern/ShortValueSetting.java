/*
 * A ConfigStore that exposes one short value and one string value.
 */
package settings.pattern;

public interface ShortValueSetting extends ConfigStore {

    short getShortValue();

    String getStringValue();

}
