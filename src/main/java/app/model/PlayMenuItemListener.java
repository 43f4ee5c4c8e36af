/*
 * Dispatches the play screen's toolbar menu by comparing the item id with the first three entries
 * of iconIds. Entry 0 toggles the metronome, entry 1 shows or hides the zoom bar, and entry 2
 * opens the settings activity. The metronome toggle updates metronomeLive, the activity's
 * metronome mode, a toast and the menu title, and it reports a switch event. The zoom bar is
 * inflated from its ViewStub on first use and only shown or hidden after that; its seekbar starts
 * at the tick that matches the current zoom. Every click returns true, whether or not an id
 * matched.
 */
package app.model;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.activity.result.SharedHelpers;
import androidx.appcompat.widget.VToolbarInternal;

import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.vgearseekbar.VGearSeekbarCompat;
import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.music.R;
import com.vivo.accessibility.music.activity.MusicPlayActivity;
import com.vivo.accessibility.music.activity.MusicSettingsActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.call.NightModeUtil;
import app.listener.MultiClickListener;
import app.util.TalkBackUtil;
import app.util.ToastUtils;
import app.util.Va11yLog;

public final class PlayMenuItemListener implements VToolbarInternal.OnMenuItemClickListener {
    public final MusicPlayActivity activity;

    public PlayMenuItemListener(MusicPlayActivity musicPlayActivity) {
        this.activity = musicPlayActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // zoomLevel is the seekbar tick, from 0 to 7, picked below from the play state's zoom
        // factor.
        int zoomLevel;
        int itemId = menuItem.getItemId();
        MusicPlayActivity musicPlayActivity = this.activity;
        // Reported as the mode when TalkBack is on; "1" is reported when it is off.
        String talkBackMode = "2";
        // The branches unbox entries 0, 1 and 2 of iconIds, so the list must hold at least as many
        // ids as the branches reached.
        if (itemId == musicPlayActivity.iconIds.get(0).intValue()) {
            // A null value means no metronome state has been set yet; the else branch then turns
            // the metronome on.
            Boolean value = musicPlayActivity.metronomeLive.getValue();
            if (value != null) {
                // value is the old state, so true (it was on) shows the off toast and false shows
                // the on toast.
                ToastUtils.showToastById(value.booleanValue() ? R.string.music_metronome_off : R.string.music_metronome_on, 0);
                musicPlayActivity.setMetronomeMode(!value.booleanValue());
                musicPlayActivity.metronomeLive.setValue(!value);
                // The reported status is the new state: "0" when switching off, "1" when switching
                // on.
                String switchStatus = value.booleanValue() ? "0" : "1";
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("mode", !TalkBackUtil.isTalkBackEnabled(BaseApplication.appContext.getContentResolver()) ? "1" : talkBackMode);
                SharedHelpers.putTwoParams(hashMap, "sw_name", "metronome", "sw_status", switchStatus).reportEvent(2, "A678|10024", hashMap);
                // After switching off the title becomes music_metronome, and after switching on it
                // becomes music_metronome_close.
                musicPlayActivity.updateMenuItemTitle(musicPlayActivity.iconIds.get(0).intValue(), musicPlayActivity.getString(value.booleanValue() ? R.string.music_metronome : R.string.music_metronome_close));
            } else {
                musicPlayActivity.metronomeLive.setValue(Boolean.TRUE);
                musicPlayActivity.setMetronomeMode(true);
                ToastUtils.showToastById(R.string.music_metronome_on, 0);
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("mode", !TalkBackUtil.isTalkBackEnabled(BaseApplication.appContext.getContentResolver()) ? "1" : talkBackMode);
                SharedHelpers.putTwoParams(hashMap, "sw_name", "metronome", "sw_status", "1").reportEvent(2, "A678|10024", hashMap);
                musicPlayActivity.updateMenuItemTitle(musicPlayActivity.iconIds.get(0).intValue(), musicPlayActivity.getString(R.string.music_metronome_close));
            }
            // Toggling the metronome also hides the zoom bar if it is showing.
            View view = musicPlayActivity.placeholderView;
            if (view != null && view.getVisibility() == View.VISIBLE) {
                musicPlayActivity.placeholderView.setVisibility(View.GONE);
            }
        } else if (menuItem.getItemId() == musicPlayActivity.iconIds.get(1).intValue()) {
            // With no play state yet, the zoom item does nothing.
            if (musicPlayActivity.playState != null) {
                View zoomBar = musicPlayActivity.placeholderView;
                if (zoomBar == null) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("mode", !TalkBackUtil.isTalkBackEnabled(BaseApplication.appContext.getContentResolver()) ? "1" : talkBackMode);
                    SharedHelpers.putTwoParams(hashMap, "page", "4", "btn", "big_small").reportEvent(2, "A678|10023", hashMap);
                    // The stub is inflated once and its view is kept in placeholderView. Later
                    // presses take the visibility branches below instead.
                    musicPlayActivity.placeholderView = ((ViewStub) musicPlayActivity.findViewById(R.id.zoom_bar)).inflate();
                    // One MultiClickListener instance is shared by the zoom bar and the toolbar's
                    // centre title.
                    MultiClickListener multiClickListener = new MultiClickListener(5, musicPlayActivity);
                    musicPlayActivity.placeholderView.setOnClickListener(multiClickListener);
                    VToolbar vToolbar = musicPlayActivity.toolbar;
                    if (vToolbar != null) {
                        View centerTitleView = vToolbar.getCenterTitleView();
                        if (centerTitleView != null) {
                            centerTitleView.setOnClickListener(multiClickListener);
                        }
                    }
                    musicPlayActivity.placeholderView.findViewById(R.id.zoomCardView);
                    musicPlayActivity.speedSeekbar = (VGearSeekbarCompat) musicPlayActivity.placeholderView.findViewById(R.id.seekbar);
                    musicPlayActivity.speedSeekbar.initSeekbar(true);
                    musicPlayActivity.speedSeekbar.setFollowSystemColor(true);
                    NightModeUtil.disableNightMode(musicPlayActivity.speedSeekbar);
                    musicPlayActivity.speedLabel = (TextView) musicPlayActivity.placeholderView.findViewById(R.id.textViewCurrentRatio);
                    // Below 0.35 gives tick 0, and 0.35 up to 0.5 gives tick 1. From there each
                    // 0.1 band adds one tick, up to 7 at 1.0 and above.
                    float zoom = musicPlayActivity.playState.getZoom();
                    // map the zoom factor to one of the eight seekbar ticks
                    if (zoom < 0.35f) {
                        zoomLevel = 0;
                    } else if (0.35f <= zoom && zoom < 0.5f) {
                        zoomLevel = 1;
                    } else {
                        // For example, a zoom of 0.75 fails the first two tests and this one, then
                        // matches 0.7 to 0.8 and gets tick 4. A zoom of 1.2 gets tick 7.
                        if (0.5d > ((double) zoom) || ((double) zoom) >= 0.6f) {
                            zoomLevel = 0.6f <= zoom && zoom < 0.7f ? 3 : 0.7f <= zoom && zoom < 0.8f ? 4 : 0.8f <= zoom && zoom < 0.9f ? 5 : 0.9f <= zoom && zoom < 1.0f ? 6 : 1.0f <= zoom ? 7 : 2;
                        } else {
                            zoomLevel = 2;
                        }
                    }
                    Va11yLog.info("MusicPlayActivity", "mMusicPlayState.getZoom(): " + zoom + "  zoombarValue=" + zoomLevel);
                    try {
                        // Eight ticks match the eight levels computed above and the eight labels
                        // from getZoomText(0) to getZoomText(7).
                        musicPlayActivity.speedSeekbar.setTickCount(8);
                        musicPlayActivity.speedSeekbar.setOnSeekBarChangeListener(new MusicZoomSeekbarListener(musicPlayActivity));
                        musicPlayActivity.speedSeekbar.setCurrentTickLevel(zoomLevel);
                        ArrayList<String> arrayList = new ArrayList<>();
                        arrayList.add(musicPlayActivity.getZoomText(0));
                        arrayList.add(musicPlayActivity.getZoomText(1));
                        arrayList.add(musicPlayActivity.getZoomText(2));
                        arrayList.add(musicPlayActivity.getZoomText(3));
                        arrayList.add(musicPlayActivity.getZoomText(4));
                        arrayList.add(musicPlayActivity.getZoomText(5));
                        arrayList.add(musicPlayActivity.getZoomText(6));
                        arrayList.add(musicPlayActivity.getZoomText(7));
                        // Each tick is given a spoken label from getZoomText for its index.
                        musicPlayActivity.speedSeekbar.setTickContentDes(arrayList);
                    } catch (Exception e) {
                        // A failure while configuring the seekbar is only logged. The bar still
                        // appears and the delayed runnable is still posted.
                        Va11yLog.debugWithThrowable("MusicPlayActivity", e.getLocalizedMessage(), e);
                    }
                    // MusicPlayAccessibilityRunnable runs with argument 0 after 300 ms on first
                    // inflation. Reopening the bar posts it with 1 instead.
                    musicPlayActivity.speedSeekbar.postDelayed(new MusicPlayAccessibilityRunnable(musicPlayActivity, 0), (long) 300);
                } else if (zoomBar.getVisibility() == View.GONE) {
                    // A hidden bar is shown again and the event reported; this path reuses
                    // speedSeekbar from the first inflation.
                    musicPlayActivity.speedSeekbar.postDelayed(new MusicPlayAccessibilityRunnable(musicPlayActivity, 1), (long) 300);
                    musicPlayActivity.placeholderView.setVisibility(View.VISIBLE);
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("mode", !TalkBackUtil.isTalkBackEnabled(BaseApplication.appContext.getContentResolver()) ? "1" : talkBackMode);
                    SharedHelpers.putTwoParams(hashMap, "page", "4", "btn", "big_small").reportEvent(2, "A678|10023", hashMap);
                } else if (musicPlayActivity.placeholderView.getVisibility() == View.VISIBLE) {
                    // A visible bar is hidden without reporting an event.
                    musicPlayActivity.placeholderView.setVisibility(View.GONE);
                }
            }
        } else if (menuItem.getItemId() == musicPlayActivity.iconIds.get(2).intValue()) {
            Va11yLog.info("MusicPlayActivity", "start music settings activity");
            Intent intent = new Intent();
            intent.setClass(musicPlayActivity, MusicSettingsActivity.class);
            // The settings screen starts from an explicit intent that carries no extras.
            musicPlayActivity.startActivity(intent);
        }
        return true;
    }
}
