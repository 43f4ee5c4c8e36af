/*
 * Content observer that, on each change notification, reads the user experience improvement system
 * setting again and stores it as a Boolean in the shared ExperienceSettings instance.
 */
package app.util;

import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import com.vivo.accessibility.BaseApplication;

public final class UserExperienceObserver extends ContentObserver {
    public final ExperienceSettings settings;

    public UserExperienceObserver(Handler handler) {
        super(handler);
        this.settings = ExperienceSettings.InstanceHolder.INSTANCE;
    }

    @Override
    public final void onChange(boolean selfChange) {
        ExperienceSettings experienceSettings = this.settings;
        // Only a stored 1 counts as enabled; a missing setting defaults to 0, which gives false.
        // selfChange is not used.
        experienceSettings.userExperienceEnabled = Boolean.valueOf(Settings.System.getInt(BaseApplication.appContext.getContentResolver(), "user_experience_improve_plan", 0) == 1);
        Va11yLog.info("VivoSystemHelper", "setting value change: " + experienceSettings.userExperienceEnabled);
    }
}
