/*
 * Toolbar menu handler for the lead fragment that switches its MusicLeadActivity host to the
 * "search" fragment when the search item is tapped.
 */
package ai.music.listeners;

import android.view.MenuItem;

import androidx.appcompat.widget.VToolbarInternal;

import com.vivo.accessibility.music.activity.MusicLeadActivity;
import com.vivo.accessibility.music.ui.MusicLeadFragment;

public final class MusicLeadMenuItemClickListener implements androidx.appcompat.widget.VToolbarInternal.OnMenuItemClickListener {
    public final MusicLeadFragment fragment;

    public MusicLeadMenuItemClickListener(MusicLeadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == fragment.searchMenuId && fragment.getActivity() != null
                && fragment.getActivity() instanceof MusicLeadActivity) {
            ((MusicLeadActivity) fragment.getActivity()).switchFragment("search");
        }
        // Returns true for every item, so each menu click counts as handled even when the id does
        // not match.
        return true;
    }
}
