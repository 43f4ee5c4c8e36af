/*
 * Hosts the music settings screen: on creation it clears any fragment left in the content
 * container, adds a fresh MusicSettingsFragment that reports its scrolling back here, and sends a
 * usage event recording whether TalkBack is on. Scrolling then toggles the toolbar's title
 * divider.
 */
package com.vivo.accessibility.music.activity;

import android.os.Bundle;
import android.view.View;

import androidx.activity.result.SharedHelpers;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.music.R;
import com.vivo.accessibility.music.ui.BaseFragment;
import com.vivo.accessibility.music.ui.MusicSettingsFragment;

import app.util.TalkBackUtil;
import app.util.Va11yLog;

import java.util.HashMap;

public class MusicSettingsActivity extends BaseVigourCompactFragmentActivity implements View.OnScrollChangeListener {
    private static final String TAG = "MusicSettingsActivity";
    public FragmentManager fragmentManager = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getColor(R.color.white));
        fragmentManager = getSupportFragmentManager();
        setToolbarTitle(getString(R.string.music_settings));
        // Removing a restored fragment first keeps a recreated activity from stacking a second
        // settings fragment in the same container. commitAllowingStateLoss avoids the exception a
        // plain commit throws once state is saved, and any other failure is only logged.
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment currentFragment = fragmentManager.findFragmentById(R.id.fragmentContent);
            if (currentFragment != null) {
                transaction.remove(currentFragment);
            }
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Va11yLog.errorWithThrowable(TAG, "error is ", e);
        }
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            BaseFragment fragment = new MusicSettingsFragment();
            // This registration is how onScrollChange below receives the fragment's scroll
            // position.
            fragment.onScrollChangeListener = this;
            transaction.add(R.id.fragmentContent, fragment, null);
            transaction.commitAllowingStateLoss();
        } catch (Exception e){
            Va11yLog.errorWithThrowable(TAG, "error is ", e);
        }
        HashMap<String,String> datas = new HashMap<>();
        // mode is "2" when TalkBack is on and "1" otherwise, and page is always "6".
        SharedHelpers.putTwoParams(datas, "mode", TalkBackUtil.isTalkBackEnabled(BaseApplication.appContext.getContentResolver()) ? "2" : "1", "page", "6")
                .reportEvent(2,"A678|10022", datas);
    }

    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The divider shows only past 10 pixels of scroll: scrollY 11 shows it, while 10 or less
        // hides it.
        boolean showLine = scrollY > 10;
        if (toolbar != null) {
            toolbar.setTitleDividerVisibility(showLine);
        }
    }
}
