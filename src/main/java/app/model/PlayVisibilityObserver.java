/*
 * Shows or hides the play screen's page navigation view and landscape navigation group together
 * from a Boolean value. Either view may be absent, so each one is null-checked and skipped if
 * missing.
 */
package app.model;

import android.view.View;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;

import com.vivo.accessibility.music.activity.MusicPlayActivity;

public final class PlayVisibilityObserver implements Observer {
    public final MusicPlayActivity activity;

    public PlayVisibilityObserver(MusicPlayActivity musicPlayActivity) {
        this.activity = musicPlayActivity;
    }

    @Override
    public void onChanged(Object obj) {
        int visibility;
        // View.INVISIBLE keeps the hidden views' layout space.
        if (((Boolean) obj).booleanValue()) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.INVISIBLE;
        }
        MusicPlayActivity musicPlayActivity = this.activity;
        View view = musicPlayActivity.pageNavView;
        if (view != null) {
            view.setVisibility(visibility);
        }
        Group group = musicPlayActivity.landNaviGroup;
        if (group != null) {
            group.setVisibility(visibility);
        }
    }
}
