/*
 * One eagerly built instance counts the started music activities and caches whether music is
 * supported; the cached flag stays false until initMusicPdList runs.
 */
package music;

import android.app.Activity;

import common.CollectionUtils;

/**
 * The music part as the Application sees it (by reflection): which activities are music screens,
 * how many of them are started, and whether this product offers music mode.
 */
public final class MusicHelper {
    private static final MusicHelper INSTANCE = new MusicHelper();

    public int startedActivities;
    public boolean musicSupported;

    public static MusicHelper getInstance() {
        return INSTANCE;
    }

    public boolean isMusicAppActivity(Activity activity) {
        // Matches by class-name prefix, so an activity in that package or any of its subpackages
        // counts.
        return activity.getClass().getName().startsWith("com.vivo.accessibility.music.");
    }

    public void onActivityStart() {
        startedActivities++;
    }

    public void onActivityStop() {
        // The floor at zero keeps an extra stop from making the count negative.
        if (startedActivities > 0) {
            startedActivities--;
        }
    }

    public void initMusicPdList() {
        musicSupported = CollectionUtils.isMusicSupported();
    }
}
