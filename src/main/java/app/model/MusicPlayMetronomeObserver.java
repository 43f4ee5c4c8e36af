/*
 * An observer for the metronome switch on the play screen. It sends the new state to JavaScript as
 * changeMetronome with "true" or "false". It then swaps the toolbar icon whose id is the first
 * entry of iconIds between the on and off drawables. The night-mode check chooses the night or day
 * drawable set, and the icon is left alone when there is no toolbar.
 */
package app.model;

import androidx.lifecycle.Observer;

import com.torviria.widget.toolbar.VToolbar;
import com.vivo.accessibility.music.R;
import com.vivo.accessibility.music.activity.MusicPlayActivity;

import app.call.NightModeUtil;
import app.util.Va11yLog;

public final class MusicPlayMetronomeObserver implements Observer {
    public final MusicPlayActivity activity;

    public MusicPlayMetronomeObserver(MusicPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        Boolean isOpen = (Boolean) obj;
        Va11yLog.info("MusicPlayActivity", "mSwitchMetroData change:" + isOpen);
        String value = String.valueOf(isOpen);
        String logTag = MusicPlayActivity.nullPlaceholder;
        MusicPlayActivity activity = this.activity;
        activity.sendJs("changeMetronome", value);
        if (NightModeUtil.isNightModeEnabled()) {
            // iconIds.get(0) throws if the list is empty, so the list must be filled before the
            // first change arrives.
            int itemId = activity.iconIds.get(0).intValue();
            int iconId = isOpen ? R.drawable.music_metronome_on_state_night : R.drawable.music_metronome_off_state_night;
            VToolbar toolbar = activity.toolbar;
            if (toolbar != null) {
                toolbar.updateMenuItem(itemId, iconId);
            }
        } else {
            int itemId = activity.iconIds.get(0).intValue();
            int iconId = isOpen ? R.drawable.music_metronome_on_state : R.drawable.music_metronome_off_state;
            VToolbar toolbar = activity.toolbar;
            if (toolbar != null) {
                toolbar.updateMenuItem(itemId, iconId);
            }
        }
    }
}
