/*
 * Describes a play control to accessibility services. It announces the pause text while playState
 * reports playing, and the play text otherwise. The node is typed as a TextView and loses its
 * click action.
 */
package app.model;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vivo.accessibility.music.R;
import com.vivo.accessibility.music.activity.MusicPlayActivity;

public final class PlayAccessibilityDelegateAlt extends View.AccessibilityDelegate {
    public final MusicPlayActivity activity;

    public PlayAccessibilityDelegateAlt(MusicPlayActivity musicPlayActivity) {
        this.activity = musicPlayActivity;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(@NonNull View view, @NonNull AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        // The class name reported here is TextView, whatever the view's real class is.
        accessibilityNodeInfo.setClassName(TextView.class.getName());
        MusicPlayActivity musicPlayActivity = this.activity;
        // A null playState counts as not playing, so the play text is used before any state
        // arrives.
        if (musicPlayActivity.playState == null || !musicPlayActivity.playState.isPlayStatus()) {
            accessibilityNodeInfo.setContentDescription(musicPlayActivity.getString(R.string.music_talkback_play_text));
        } else {
            accessibilityNodeInfo.setContentDescription(musicPlayActivity.getString(R.string.music_talkback_pause_text));
        }
        // Removing the action after super's call means the click action does not appear on the
        // node that is handed on.
        accessibilityNodeInfo.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
    }
}
