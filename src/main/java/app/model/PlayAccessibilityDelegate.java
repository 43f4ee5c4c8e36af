/*
 * Gives the play button a screen-reader description that follows playback. It reads as a play
 * action while stopped or before any play state exists, and as a pause action while playing. It
 * also reports the view as a TextView and takes the click action off the node.
 */
package app.model;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vivo.accessibility.music.R;
import com.vivo.accessibility.music.activity.MusicPlayActivity;

public final class PlayAccessibilityDelegate extends View.AccessibilityDelegate {
    public final MusicPlayActivity activity;

    public PlayAccessibilityDelegate(MusicPlayActivity musicPlayActivity) {
        this.activity = musicPlayActivity;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(@NonNull View view, @NonNull AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        accessibilityNodeInfo.setClassName(TextView.class.getName());
        MusicPlayActivity musicPlayActivity = this.activity;
        if (musicPlayActivity.playState == null || !musicPlayActivity.playState.isPlayStatus()) {
            accessibilityNodeInfo.setContentDescription(musicPlayActivity.getString(R.string.music_talkback_play_text));
        } else {
            accessibilityNodeInfo.setContentDescription(musicPlayActivity.getString(R.string.music_talkback_pause_text));
        }
        // This runs after super has filled in the node's actions, so the click action is missing
        // from the final node.
        accessibilityNodeInfo.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
    }
}
