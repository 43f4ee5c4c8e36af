/*
 * Supplies fixed lookup tables for one radio button style. Each table has a single row: the
 * drawable row holds four resource ids and each state row holds two flags. The getters return the
 * static arrays themselves, which every instance shares. The DataMarkListener callbacks only log.
 */
package ui.radio;

import com.torviria.widget.selection.R;

import app.util.Va11yLog;
import data.model.DataMarkListener;

public final class RadioButtonStyle    implements RadioStateTable, DataMarkListener {

    /**
     * Going by the resource names, the four ids are the on image, the off image, the on animation
     * and the off animation, in that order.
     */
    public static final int[][] DRAWABLE_IDS = {{R.drawable.torviria_vradiobutton_on_normal_light_rom13_5, R.drawable.torviria_vradiobutton_off_normal_light_rom13_5, R.drawable.torviria_vradiobutton_light_anim_on_rom13_5, R.drawable.torviria_vradiobutton_light_anim_off_rom13_5}};

    public static final boolean[][] DEFAULT_STATES = {{true, false}};

    public static final boolean[][] CHECKED_STATES = {{false, true}};

    public static final boolean[][] FOCUSED_STATES = {{false, true}};

    public static final boolean[][] ENABLED_STATES = {{true, true}};

    public static final boolean[][] ANIMATED_STATES = {{true, false}};

    public static final boolean[][] PRESSED_STATES = {{true, true}};

    @Override
    public void onDataMarkUpdated() {
        // Both callbacks only write a log line under the "VoiceMsgActivity" tag and change no
        // state.
        Va11yLog.info("VoiceMsgActivity", "onDataMarkUpdated");

    }

    @Override
    public void onDataMarkUpdateFail() {
        Va11yLog.info("VoiceMsgActivity", "onDataMarkUpdateFail");
    }


    @Override
    public boolean[][] getPressedStates() {
        return PRESSED_STATES;
    }

    @Override
    public boolean[][] getCheckedStates() {
        return CHECKED_STATES;
    }

    @Override
    public boolean[][] getFocusedStates() {
        return FOCUSED_STATES;
    }

    @Override
    public boolean[][] getDefaultStates() {
        return DEFAULT_STATES;
    }

    @Override
    public int[][] getDrawableIds() {
        return DRAWABLE_IDS;
    }

    @Override
    public boolean[][] getAnimatedStates() {
        return ANIMATED_STATES;
    }

    @Override
    public boolean[][] getEnabledStates() {
        return ENABLED_STATES;
    }
}
