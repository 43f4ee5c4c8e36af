/*
 * A scroll listener that loads the collection list in ranges of 100 as the user reaches its end.
 * It reads and updates the paging fields on the activity, then asks the view model for the next
 * range by its text label.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.accessibility.music.activity.MusicCollectActivity;

public final class MusicCollectScrollListener extends RecyclerView.OnScrollListener {
    public final MusicCollectActivity activity;

    public MusicCollectScrollListener(MusicCollectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        MusicCollectActivity activity = this.activity;
        RecyclerView recyclerView1 = activity.musicList;
        activity.getClass();
        // At the bottom of the list: request the next range of 100 items if more remain
        if (recyclerView1.computeVerticalScrollExtent() + recyclerView1.computeVerticalScrollOffset() >= recyclerView1.computeVerticalScrollRange()) {
            int i = activity.scrollState;
            int i2 = activity.pageSize;
            // For example, with pageSize 100 and scrollState 250, the range 101-200 is requested.
            // The next time it is 201-300. After that, 250 is not above 300, so isFirstLoad
            // becomes false and nothing more loads.
            if (i > i2) {
                activity.isFirstLoad = true;
                int i3 = i2 + 1;
                activity.pageIndex = i3;
                int i4 = i3 + 99;
                activity.pageSize = i4;
                activity.extraText = i3 + "-" + i4;
                activity.viewModel.loadMusicData(activity.extraText);
                return;
            }
            activity.isFirstLoad = false;
        }
    }
}
