/*
 * A ConfigStore that also exposes one pattern string.
 */
package settings.pattern;

public interface PatternSetting extends ConfigStore {
    String getPattern();
}
