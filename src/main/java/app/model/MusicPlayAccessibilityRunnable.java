/*
 * A runnable that performs one play-screen action, chosen by type. Types 0 and 1 both focus the
 * speed seekbar. Type 2 re-enables the controls and posts false to metronomeLive. Any other value
 * focuses the page navigation view.
 */
package app.model;

import com.vivo.accessibility.music.activity.MusicPlayActivity;

public final class MusicPlayAccessibilityRunnable implements Runnable {
    public final int type;
    public final MusicPlayActivity activity;

    public MusicPlayAccessibilityRunnable(MusicPlayActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 128: hover-enter event, moves accessibility focus to the view
        switch (this.type) {
            case 0:
                this.activity.speedSeekbar.sendAccessibilityEvent(128);
                break;
            case 1:
                this.activity.speedSeekbar.sendAccessibilityEvent(128);
                break;
            case 2:
                String logTag = MusicPlayActivity.nullPlaceholder;
                this.activity.setControlsEnabledWithSpeed(true);
                // postValue hands the value to the main thread, so observers receive it after this
                // run returns.
                this.activity.metronomeLive.postValue(Boolean.FALSE);
                break;
            default:
                this.activity.pageNavView.sendAccessibilityEvent(128);
                break;
        }
    }
}
