/*
 * Handles the single result of a collect-state request for the play screen. It sets the collect
 * icon, its spoken description and the current musicMsg's collect flag to match that result. Only
 * a response with code 200 changes anything; other codes are ignored silently, and errors are only
 * logged. The Disposable passed to onSubscribe is not kept, so this callback cannot cancel the
 * request.
 */
package app.model;

import com.vivo.accessibility.music.R;
import com.vivo.accessibility.music.activity.MusicPlayActivity;
import com.vivo.accessibility.music.entity.MusicCollectStateJsonBean;

import app.util.Va11yLog;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public final class CollectStateCallback implements SingleObserver {
    public final MusicPlayActivity activity;

    public CollectStateCallback(MusicPlayActivity musicPlayActivity) {
        this.activity = musicPlayActivity;
    }

    @Override
    public void onError(Throwable throwable) {
        Va11yLog.error("MusicPlayActivity", "dataUpdate error");
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onSuccess(Object obj) {
        MusicCollectStateJsonBean musicCollectStateJsonBean = (MusicCollectStateJsonBean) obj;
        if (musicCollectStateJsonBean.getCode() == 200) {
            MusicPlayActivity musicPlayActivity = this.activity;
            // Tag 0 gives the collected icon, setCollect(TRUE) and the uncollect description. Any
            // other tag gives the opposite three.
            if (musicCollectStateJsonBean.getData().getTag() == 0) {
                musicPlayActivity.collectIcon.setImageDrawable(musicPlayActivity.getDrawable(R.drawable.music_play_collect_ic));
                musicPlayActivity.musicMsg.setCollect(Boolean.TRUE);
                // The description names the action a tap would take, so it is the opposite of the
                // state being shown.
                musicPlayActivity.collectIcon.setContentDescription(musicPlayActivity.getString(R.string.music_talkback_uncollect));
            } else {
                musicPlayActivity.collectIcon.setImageDrawable(musicPlayActivity.getDrawable(R.drawable.music_play_uncollect_ic));
                musicPlayActivity.musicMsg.setCollect(Boolean.FALSE);
                musicPlayActivity.collectIcon.setContentDescription(musicPlayActivity.getString(R.string.music_talkback_collect));
            }
            Va11yLog.info("MusicPlayActivity", "dataUpdate success");
        }
    }
}
