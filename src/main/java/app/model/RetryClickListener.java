/*
 * On a click, posts 0 to the collect view model's status value. MultiSelectObserver installs this
 * as the toolbar's navigation action while in multi-select.
 */
package app.model;

import android.view.View;

import com.vivo.accessibility.music.activity.MusicCollectActivity;

public final class RetryClickListener implements View.OnClickListener {
    public final MusicCollectActivity activity;

    public RetryClickListener(MusicCollectActivity musicCollectActivity) {
        this.activity = musicCollectActivity;
    }

    @Override
    public void onClick(View view) {
        // postValue hands the value to the main thread, so observers see 0 on a later pass rather
        // than during this click.
        this.activity.viewModel.statusLive.postValue(0);
    }
}
