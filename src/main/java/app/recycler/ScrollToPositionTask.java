/*
 * Runnable that, when run, calls highlightItem on the stored VRecyclerView for the stored position
 * with offset zero.
 */
package app.recycler;

import com.torviria.widget.recyclerview.VRecyclerView;

/**定位到给定的位置
 */
public final class ScrollToPositionTask implements Runnable {

    public final VRecyclerView recyclerView;
    public final int position;

    public ScrollToPositionTask(VRecyclerView recyclerView, int position) {
        this.recyclerView = recyclerView;
        this.position = position;
    }

    @Override
    public void run() {
        recyclerView.highlightItem(position, 0);
    }

}
