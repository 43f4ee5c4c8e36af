/*
 * One-shot scroll listener: once the list comes to rest, it detaches itself and highlights the
 * stored position at the stored offset.
 */
package app.recycler;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.recyclerview.VRecyclerView;

/**滚动停止后移除自身，并定位到给定的位置
 */
public final class ScrollStateListener extends RecyclerView.OnScrollListener {

    public final VRecyclerView recyclerView;
    public final int scrollPosition;
    public final int scrollOffset;

    public ScrollStateListener(VRecyclerView recyclerView, int scrollPosition, int scrollOffset) {
        this.recyclerView = recyclerView;
        this.scrollPosition = scrollPosition;
        this.scrollOffset = scrollOffset;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
        VLogUtils.i("VRecyclerView", "onScrollStateChanged: newState = " + newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Because the listener removes itself first, later scrolls do not trigger the
            // highlight again. Non-idle states only log.
            recyclerView.removeOnScrollListener(this);
            recyclerView.highlightItem(scrollPosition, scrollOffset);
        }
    }

}
