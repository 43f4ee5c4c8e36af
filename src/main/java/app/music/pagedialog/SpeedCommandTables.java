/*
 * Static lookup tables for spoken or typed playback commands, all built from string resources.
 * commandActions maps a command phrase to an action name, commandValues and speedPairs supply the
 * argument that goes with it, and numLabel marks where a number appears in a phrase. Every table
 * reads BaseApplication.appContext when the class first loads, so the application context must
 * already be set by then.
 */
package app.music.pagedialog;

import android.util.Pair;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.music.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

public final class SpeedCommandTables {
    /**
     * Placeholder text put into phrase templates wherever a number belongs, so one key covers
     * every page, measure or loop number.
     */
    public final static String numLabel = BaseApplication.appContext.getString(R.string.music_control_num_n);

    /**
     * First alternative matches a decimal such as "1.25", second a run of digits such as "12", for
     * pulling numbers out of a command.
     */
    public static final Pattern numberPattern = Pattern.compile("(\\d+\\.\\d+)|(\\d+)*");

    /**
     * Same order as the speed dialog's indexes: 0.5 is index 0 and 1.5 is index 4, matching
     * SpeedConfirmListener's mapping.
     */
    public static final ArrayList<Float> speedList = new ArrayList<Float>() {{
        add(0.50f);
        add(0.75f);
        add(1.0f);
        add(1.25f);
        add(1.50f);
    }};

    /**
     * Several phrases share one action name; the value table then tells them apart. Keys are
     * resolved strings, so two resources with equal text would collapse into one entry, the later
     * put winning.
     */
    public static final HashMap<String, String> commandActions = new HashMap<String, String>() {{
        // Setting a speed without playing; the speed itself comes from commandValues.
        put(BaseApplication.appContext.getString(R.string.music_control_command_speed_min), "changeSpeed");
        put(BaseApplication.appContext.getString(R.string.music_control_command_speed_slow), "changeSpeed");
        put(BaseApplication.appContext.getString(R.string.music_control_command_speed_normal), "changeSpeed");
        put(BaseApplication.appContext.getString(R.string.music_control_command_speed_fast), "changeSpeed");
        put(BaseApplication.appContext.getString(R.string.music_control_command_speed_max), "changeSpeed");

        // Setting a speed and starting playback; the arguments come from speedPairs.
        put(BaseApplication.appContext.getString(R.string.music_control_command_speed_min_play), "speedPlay");
        put(BaseApplication.appContext.getString(R.string.music_control_command_speed_slow_play), "speedPlay");
        put(BaseApplication.appContext.getString(R.string.music_control_command_speed_normal_play), "speedPlay");
        put(BaseApplication.appContext.getString(R.string.music_control_command_speed_fast_play), "speedPlay");
        put(BaseApplication.appContext.getString(R.string.music_control_command_speed_max_play), "speedPlay");

        // Step changes with no stored argument.
        put(BaseApplication.appContext.getString(R.string.music_control_command_speed_up), "controlSpeedUp");
        put(BaseApplication.appContext.getString(R.string.music_control_command_speed_down), "controlSpeedDown");

        // Play and pause share one action and are told apart by "true" or "false" in
        // commandValues.
        put(BaseApplication.appContext.getString(R.string.music_control_command_play), "play");
        put(BaseApplication.appContext.getString(R.string.music_control_command_pause), "play");

        put(BaseApplication.appContext.getString(R.string.music_control_command_last_page), "changePrevPage");
        put(BaseApplication.appContext.getString(R.string.music_control_command_next_page), "changeNextPage");
        // Template key holding numLabel in place of the page number.
        put(BaseApplication.appContext.getString(R.string.music_control_command_jump_page, numLabel), "changePage");

        // Marks the loop's start and end points separately.
        put(BaseApplication.appContext.getString(R.string.music_control_command_mark_start), "setLoopStart");
        put(BaseApplication.appContext.getString(R.string.music_control_command_mark_end), "setLoopEnd");

        put(BaseApplication.appContext.getString(R.string.music_control_command_close_recycler), "clearLoop");

        put(BaseApplication.appContext.getString(R.string.music_control_command_zoom_in), "changeZoomIn");
        put(BaseApplication.appContext.getString(R.string.music_control_command_zoom_out), "changeZoomOut");

        // Jump to a measure; the same action the measure dialog's confirm sends.
        put(BaseApplication.appContext.getString(R.string.music_control_command_jump_track, numLabel), "setMeasureIndex");

        // Note and measure reading commands; commandValues supplies "current", "current_pos",
        // "last" or "next" to choose which one is read.
        put(BaseApplication.appContext.getString(R.string.music_control_command_current_note), "noteOperate");
        put(BaseApplication.appContext.getString(R.string.music_control_command_current_track), "measureOperate");
        put(BaseApplication.appContext.getString(R.string.music_control_command_current_pos), "noteOperate");
        put(BaseApplication.appContext.getString(R.string.music_control_command_last_track), "measureOperate");
        put(BaseApplication.appContext.getString(R.string.music_control_command_next_track), "measureOperate");
        put(BaseApplication.appContext.getString(R.string.music_control_command_last_note), "noteOperate");
        put(BaseApplication.appContext.getString(R.string.music_control_command_next_note), "noteOperate");
        // Reading a numbered measure has no entry in commandValues; its number comes from the
        // numLabel slot.
        put(BaseApplication.appContext.getString(R.string.music_control_command_read_track, numLabel), "measureOperate");

        // Two numLabel slots set both ends of a loop, while the single form takes one number.
        put(BaseApplication.appContext.getString(R.string.music_control_command_recycler_full, numLabel, numLabel), "setLoopRegion");
        put(BaseApplication.appContext.getString(R.string.music_control_command_recycler_full_single, numLabel), "setLoopRegion");
        put(BaseApplication.appContext.getString(R.string.music_control_command_recycler_play_full, numLabel, numLabel), "setLoopRegionPlay");
        put(BaseApplication.appContext.getString(R.string.music_control_command_recycler_play_full_single, numLabel), "setLoopRegionPlay");

        // Closing control and stopping reading, with no stored argument.
        put(BaseApplication.appContext.getString(R.string.music_control_command_close), "controlClose");
        put(BaseApplication.appContext.getString(R.string.music_control_command_stop_read), "stopread");

    }};

    /**
     * Each pair is the speed and a play flag; every entry has "true", so these commands always
     * start playback.
     */
    public static final HashMap<String, Pair<String, String>> speedPairs = new HashMap<String, Pair<String, String>>() {{
        put(BaseApplication.appContext.getString(R.string.music_control_command_speed_min_play), new Pair<>("0.5", "true"));
        put(BaseApplication.appContext.getString(R.string.music_control_command_speed_slow_play), new Pair<>("0.75", "true"));
        put(BaseApplication.appContext.getString(R.string.music_control_command_speed_normal_play), new Pair<>("1", "true"));
        put(BaseApplication.appContext.getString(R.string.music_control_command_speed_fast_play), new Pair<>("1.25", "true"));
        put(BaseApplication.appContext.getString(R.string.music_control_command_speed_max_play), new Pair<>("1.5", "true"));
    }};

    /**
     * Argument sent with the matching action from commandActions; phrases missing here carry no
     * fixed argument.
     */
    public static final HashMap<String, String> commandValues = new HashMap<String, String>() {{
        // Same five speeds as speedList, as strings.
        put(BaseApplication.appContext.getString(R.string.music_control_command_speed_min), "0.5");
        put(BaseApplication.appContext.getString(R.string.music_control_command_speed_slow), "0.75");
        put(BaseApplication.appContext.getString(R.string.music_control_command_speed_normal), "1");
        put(BaseApplication.appContext.getString(R.string.music_control_command_speed_fast), "1.25");
        put(BaseApplication.appContext.getString(R.string.music_control_command_speed_max), "1.5");
        put(BaseApplication.appContext.getString(R.string.music_control_command_play), "true");
        put(BaseApplication.appContext.getString(R.string.music_control_command_pause), "false");
        put(BaseApplication.appContext.getString(R.string.music_control_command_zoom_in), "changeZoomOut");
        put(BaseApplication.appContext.getString(R.string.music_control_command_zoom_out), "changeZoomIn");
        put(BaseApplication.appContext.getString(R.string.music_control_command_current_note), "current");
        put(BaseApplication.appContext.getString(R.string.music_control_command_current_track), "current");
        put(BaseApplication.appContext.getString(R.string.music_control_command_current_pos), "current_pos");
        put(BaseApplication.appContext.getString(R.string.music_control_command_last_track), "last");
        put(BaseApplication.appContext.getString(R.string.music_control_command_next_track), "next");
        put(BaseApplication.appContext.getString(R.string.music_control_command_last_note), "last");
        put(BaseApplication.appContext.getString(R.string.music_control_command_next_note), "next");
    }};


}
