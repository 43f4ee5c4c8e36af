/*
 * A toolbar menu listener for the main screen. Only the settings item has an effect: it reports a
 * click event with page, button and TalkBack mode data, then opens the common settings activity
 * with the app's open animation. Every item, matched or not, is reported as handled.
 */
package app.model;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.VToolbarInternal;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.music.activity.CommonSettingsActivity;
import com.vivo.accessibility.music.activity.MusicMainActivity;

import java.util.HashMap;

import app.util.AppUtils;
import app.util.TalkBackUtil;

public final class MusicMainMenuItemListener implements VToolbarInternal.OnMenuItemClickListener {
    public final MusicMainActivity activity;

    public MusicMainMenuItemListener(MusicMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        MusicMainActivity activity = this.activity;
        if (itemId == activity.settingsMenuId) {
            HashMap<String, String> customData = new HashMap<>();
            // The mode value depends on TalkBack: "2" when it is enabled and "1" otherwise.
            customData.put("mode", TalkBackUtil.isTalkBackEnabled(BaseApplication.appContext.getContentResolver()) ? "2" : "1");
            androidx.activity.result.SharedHelpers.putTwoParams(customData, "page", "13", "btn", "mypage_setting").reportEvent(2, "A678|10023", customData);
            activity.startActivity(new Intent(activity, CommonSettingsActivity.class));
            AppUtils.openActivityAnimation(activity);
        }
        return true;
    }
}
