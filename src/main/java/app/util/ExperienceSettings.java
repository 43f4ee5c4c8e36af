/*
 * Shared single instance holding the user-experience setting, which UserExperienceObserver fills
 * in.
 */
package app.util;

public final class ExperienceSettings {
    /**
     * Null until the observer's first change callback writes it.
     */
    public Boolean userExperienceEnabled = null;
    public static Boolean cachedEnabled = null;

    public static final class InstanceHolder {
        public static final ExperienceSettings INSTANCE = new ExperienceSettings();
    }
}
