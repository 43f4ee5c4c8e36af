/*
 * Runs the music lead screen. On creation it checks all-files access through
 * Environment.isExternalStorageManager. If access is missing it opens the system settings page for
 * this package; if access is there it adds the lead fragment. onActivityResult repeats the check
 * on return (request code 2) and closes the activity if access is still missing. switchFragment
 * puts the lead and search fragments in one container, with search stacked over a hidden lead so a
 * back press returns to it. A separate denied-permission path (request code 1) either offers a
 * dialog that leads to settings or finishes.
 */
package com.vivo.accessibility.music.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Window;

import androidx.activity.result.SharedHelpers;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.dialog.BaseDialogBuilder;
import com.torviria.widget.dialog.Rom13DialogBuilder;
import com.torviria.widget.dialog.Rom14DialogBuilder;
import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.music.R;
import com.vivo.accessibility.music.ui.MusicLeadFragment;
import com.vivo.accessibility.music.ui.MusicSearchFragment;

import app.util.TalkBackUtil;
import app.util.Va11yLog;

import java.util.HashMap;

import app.model.CancelDialogListener;
import app.model.MusicLeadDismissListener;
import app.model.MusicLeadSettingsListener;

import app.music.pagedialog.PermissionPrefs;

public class MusicLeadActivity extends AppCompatActivity{

    /**
     * Created once in onCreate and reused by switchFragment for the life of the activity, so
     * adding and hiding always act on the same instances.
     */
    public FragmentManager fragmentManager;
    public MusicLeadFragment leadFragment;
    public MusicSearchFragment searchFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme and the no-title feature are set before setContentView, because a window
        // feature has to be requested before content is added.
        setTheme(R.style.music_AppCompatCommonTheme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_music_lead);
        fragmentManager = getSupportFragmentManager();
        leadFragment = new MusicLeadFragment();
        searchFragment = new MusicSearchFragment();
        try {
            // Environment.isExternalStorageManager is looked up by reflection. If the lookup or
            // the call throws, the error is logged and the lead fragment is added.
            boolean isExternalStorageManager = (boolean) Environment.class.getDeclaredMethod("isExternalStorageManager").invoke(null);
            if (!isExternalStorageManager) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.parse("package:" + this.getPackageName());
                intent.setData(uri);
                // Request code 2 ties the settings return to onActivityResult, which adds the lead
                // fragment, so this branch does not add it here.
                startActivityForResult(intent, 2);
            } else {
                switchFragment("lead");
            }
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("MusicLeadActivity", "onActivityResult error is ", e);
            switchFragment("lead");
        }

        HashMap<String, String> traceParams = new HashMap<>();
        // mode is "2" when TalkBack is on and "1" otherwise; page "2" marks this lead screen in
        // the A678|10022 event, the same event MusicMainActivity sends for its tabs.
        SharedHelpers.putTwoParams(traceParams, "mode", TalkBackUtil.isTalkBackEnabled(BaseApplication.instance.getContentResolver())
                ? "2" : "1", "page", "2").reportEvent(2, "A678|10022", traceParams);
    }

    //换页面
    public final void switchFragment(String value) {
        try {
            // Only "lead" and "search" are acted on, and other values change nothing. Any
            // exception from the transaction is logged and not rethrown.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (TextUtils.equals(value, "lead")) {
                fragmentTransaction.add(R.id.fragment_content, leadFragment);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                // commitAllowingStateLoss lets the commit go through even after state has been
                // saved, as can happen when this runs from onActivityResult.
                fragmentTransaction.commitAllowingStateLoss();
            } else if (TextUtils.equals(value, "search")) {
                if (!searchFragment.isAdded()) {
                    // The lead fragment is hidden, not removed. With the back-stack entry, a back
                    // press pops the search fragment and the lead shows again.
                    fragmentTransaction.hide(leadFragment);
                    fragmentTransaction.add(R.id.fragment_content, searchFragment);
                    fragmentTransaction.addToBackStack("search");
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    fragmentTransaction.commitAllowingStateLoss();
                } else {
                    fragmentTransaction.hide(leadFragment);
                    fragmentTransaction.show(searchFragment);
                }
            }
        } catch (Exception error) {
            Va11yLog.error("MusicLeadActivity", "error is " + error);
        }
    }


    @SuppressLint("SecDev_Quality_DR_34")
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the settings request from onCreate is handled here. The result code is not read;
        // access is checked again directly.
        if (requestCode == 2) {
            try {
                boolean isExternalStorageManager = (boolean) Environment.class.getDeclaredMethod("isExternalStorageManager").invoke(null);
                if (!isExternalStorageManager) {
                    // Still no access, so the screen closes instead of showing the lead.
                    finish();
                } else {
                    switchFragment("lead");
                }
            } catch (Exception e) {
                // A failed check here is only logged, so no fragment gets added.
                Va11yLog.errorWithThrowable("MusicLeadActivity", "onActivityResult error is ", e);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        if (searchFragment != null) {
            // The search text is cleared before the default back handling pops the search entry,
            // so no old query is left in the field.
            if (searchFragment.isVisible() && searchFragment.searchEdit != null) {
                searchFragment.searchEdit.setText("");
            }
        }
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * super is not called, so the fragment manager's state goes into no bundle and a recreated
     * activity builds fresh fragments in onCreate.
     */
    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        // 不保存状态
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 1 is the storage-permission path; when the first result is a grant, the
        // lead fragment is shown.
        if (requestCode == 1) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                //拒绝了而且勾选了不再提醒
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    // A stored value of 1 for this permission resets that value and closes the
                    // activity. Any other value shows a dialog whose positive button goes through
                    // MusicLeadSettingsListener and whose dismissal goes through
                    // MusicLeadDismissListener.
                    if (PermissionPrefs.getPermissionValue(permissions[0]) != 1) {
                        Va11yLog.debug("MusicLeadActivity", "showUserConfirmDialog");
                        BaseDialogBuilder dialog;
                        // A merged ROM version of 13.0 or higher gets Rom14DialogBuilder and lower
                        // versions get Rom13DialogBuilder: 13.0 and 14.5 use the former, 12.0 the
                        // latter.
                        if (VRomVersionUtils.getMergedRomVersion(MusicLeadActivity.this) >= 13.0f) {
                            dialog = new Rom14DialogBuilder(MusicLeadActivity.this, -1);
                        } else {
                            dialog = new Rom13DialogBuilder(MusicLeadActivity.this, -1);
                        }
                        dialog.setTitle(getString(R.string.music_dialog_request_recording_title));
                        dialog.setMessage(getString(R.string.music_permission_dialog_text, getString(R.string.music_permission_external_storage)));
                        dialog.setNegativeButton(getString(R.string.common_dialog_btn_negative), new CancelDialogListener());
                        dialog.setPositiveButton(getString(R.string.music_settings_text), new MusicLeadSettingsListener(MusicLeadActivity.this));
                        dialog.setOnDismissListener(new MusicLeadDismissListener(MusicLeadActivity.this));
                        dialog.create().show();
                    } else {
                        PermissionPrefs.resetPermission(permissions[0]);
                        finish();
                    }
                } else {
                    // Denied while the rationale can still be shown: the activity simply closes.
                    finish();
                }
                return;
            }
            switchFragment("lead");
        }
    }

}
