/*
 * A runnable that performs one of two main-screen updates, chosen by type. Type 0 refreshes the
 * find fragment's list. Any other value sends a hover event to the add hint inside hintView.
 * Wrapping the update in a Runnable lets the caller post it to run later.
 */
package app.model;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.accessibility.music.R;
import com.vivo.accessibility.music.activity.MusicMainActivity;
import com.vivo.accessibility.music.ui.MusicFindFragment;

public final class MusicMainRefreshRunnable implements Runnable {
    public final int type;
    public final MusicMainActivity activity;

    public MusicMainRefreshRunnable(MusicMainActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = this.type;
        MusicMainActivity activity = this.activity;
        switch (i) {
            case 0:
                MusicFindFragment findFragment = activity.findFragment;
                // The refresh is skipped if the fragment or its adapter does not exist yet.
                if (findFragment != null) {
                    RecyclerView.Adapter adapter = findFragment.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                // 128: hover-enter event, moves accessibility focus to the hint
                activity.hintView.findViewById(R.id.tv_add_hint).sendAccessibilityEvent(128);
                break;
        }
    }
}
