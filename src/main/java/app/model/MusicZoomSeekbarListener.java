/*
 * A gear seekbar listener for the score zoom on the play screen. While the thumb moves, each tick
 * level from 0 to 7 sets the label and records the matching zoom value in lastValue, and zoomLevel
 * remembers the tick already handled. When the touch ends, the recorded value is sent once to
 * JavaScript as changeZoom and becomes defaultSpeed. Starting a touch does nothing.
 */
package app.model;

import com.torviria.widget.vgearseekbar.VGearSeekbarCompat;
import com.vivo.accessibility.music.R;
import com.vivo.accessibility.music.activity.MusicPlayActivity;

import app.util.TalkBackUtil;
import app.util.Va11yLog;

public final class MusicZoomSeekbarListener implements VGearSeekbarCompat.GearSeekbarChangeListener {
    public final MusicPlayActivity activity;

    public MusicZoomSeekbarListener(MusicPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStartTrackingTouch2(VGearSeekbarCompat gearSeekbar) {
    }

    @Override
    public final void onStopTrackingTouch2(VGearSeekbarCompat gearSeekbar) {
        Va11yLog.debug("MusicPlayActivity", "onStopTrackingTouch ");
        MusicPlayActivity activity = this.activity;
        // Nothing is sent if no value was recorded or if it equals the value last sent. Storing it
        // in defaultSpeed afterwards means a later release on the same tick sends nothing.
        if (activity.lastValue != null && !activity.defaultSpeed.equals(activity.lastValue)) {
            activity.sendJs("changeZoom", activity.lastValue);
            activity.defaultSpeed = activity.lastValue;
        }
    }

    @Override
    public final void onProgressChanged2(VGearSeekbarCompat gearSeekbar) {
        MusicPlayActivity activity = this.activity;
        try {
            // A null level throws when the switch unboxes it. The catch below logs it, and no
            // fields change.
            Integer level = gearSeekbar.getCurrentTickLevel();
            Va11yLog.info("MusicPlayActivity", "abc onProgressChanged: " + level + TalkBackUtil.isTalkBackEnabled(activity.contentResolver));
            switch (level) {
                case 0:
                    // Repeated callbacks for the same tick are skipped, so the label and value
                    // change only when the level changes. For example, callbacks for ticks 3, 4
                    // and 5 in turn leave lastValue at the 130 value.
                    if (level.intValue() != activity.zoomLevel) {
                        activity.speedLabel.setText(R.string.music_zoom_80);
                        activity.lastValue = activity.getString(R.string.music_zoom_80_value);
                        activity.zoomLevel = level;
                    }
                    break;
                case 1:
                    if (level.intValue() != activity.zoomLevel) {
                        activity.speedLabel.setText(R.string.music_zoom_90);
                        activity.lastValue = activity.getString(R.string.music_zoom_90_value);
                        activity.zoomLevel = level;
                    }
                    break;
                case 2:
                    if (level.intValue() != activity.zoomLevel) {
                        activity.speedLabel.setText(R.string.music_zoom_100);
                        activity.lastValue = activity.getString(R.string.music_zoom_100_value);
                        activity.zoomLevel = level;
                    }
                    break;
                case 3:
                    if (level.intValue() != activity.zoomLevel) {
                        activity.speedLabel.setText(R.string.music_zoom_110);
                        activity.lastValue = activity.getString(R.string.music_zoom_110_value);
                        activity.zoomLevel = level;
                    }
                    break;
                case 4:
                    if (level.intValue() != activity.zoomLevel) {
                        activity.speedLabel.setText(R.string.music_zoom_120);
                        activity.lastValue = activity.getString(R.string.music_zoom_120_value);
                        activity.zoomLevel = level;
                    }
                    break;
                case 5:
                    if (level.intValue() != activity.zoomLevel) {
                        activity.speedLabel.setText(R.string.music_zoom_130);
                        activity.lastValue = activity.getString(R.string.music_zoom_130_value);
                        activity.zoomLevel = level;
                    }
                    break;
                case 6:
                    if (level.intValue() != activity.zoomLevel) {
                        activity.speedLabel.setText(R.string.music_zoom_140);
                        activity.lastValue = activity.getString(R.string.music_zoom_140_value);
                        activity.zoomLevel = level;
                    }
                    break;
                case 7:
                    if (level.intValue() != activity.zoomLevel) {
                        activity.speedLabel.setText(R.string.music_zoom_150);
                        activity.lastValue = activity.getString(R.string.music_zoom_150_value);
                        activity.zoomLevel = level;
                    }
                    break;
                // A level outside 0-7 shows the 100 label but keeps lastValue and zoomLevel, so a
                // release afterwards sends whatever was last recorded.
                default:
                    activity.speedLabel.setText(R.string.music_zoom_100);
                    break;
            }
        } catch (Exception e) {
            Va11yLog.debugWithThrowable("MusicPlayActivity", e.getLocalizedMessage(), e);
        }
    }
}
