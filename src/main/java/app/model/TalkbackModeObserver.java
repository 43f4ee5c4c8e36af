/*
 * Each time the watched setting changes, pushes the current TalkBack state into the play screen's
 * page by calling setTalkbackMode through sendJs.
 */
package app.model;

import android.database.ContentObserver;
import android.os.Handler;

import com.vivo.accessibility.music.activity.MusicPlayActivity;

import app.util.TalkBackUtil;

public final class TalkbackModeObserver extends ContentObserver {
    public final MusicPlayActivity activity;

    public TalkbackModeObserver(MusicPlayActivity musicPlayActivity, Handler handler) {
        // The handler passed in decides which thread onChange runs on.
        super(handler);
        this.activity = musicPlayActivity;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        MusicPlayActivity musicPlayActivity = this.activity;
        // String.valueOf sends the state as the text "true" or "false".
        musicPlayActivity.sendJs("setTalkbackMode", String.valueOf(TalkBackUtil.isTalkBackEnabled(musicPlayActivity.contentResolver)));
    }
}
