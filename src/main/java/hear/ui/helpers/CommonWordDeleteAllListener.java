/*
 * Dialog button handler for deleting words in a common word list. It reports the click, deletes
 * through the adapter, clears the selection, closes the adapter's dialog and lets the hosting
 * activity refresh its edit state.
 */
package hear.ui.helpers;

import android.content.DialogInterface;

import drag.OnItemDragListener;
import com.vivo.accessibility.hear.activity.CommonWordActivity;
import com.vivo.accessibility.hear.ui.CommonWordAdapter;

public final class CommonWordDeleteAllListener implements DialogInterface.OnClickListener {
    public final CommonWordAdapter adapter;

    public CommonWordDeleteAllListener(CommonWordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int type) {
        // The reported count is taken from the list before deletion and is one less than its size.
        // For example, 4 words report "3".
        CommonWordAdapter.reportClick("5", String.valueOf(adapter.commonWords.size() - 1));
        // Deletion runs before clearSelection, so the selection is still intact when
        // deleteSelectedWords reads the adapter.
        CommonWordAdapter.deleteSelectedWords(adapter);
        adapter.clearSelection();
        adapter.dialog.dismiss();
        OnItemDragListener _listener = adapter.dragListener;
        // The cast assumes the drag listener, when present, is a CommonWordActivity.
        if (_listener != null) {
            ((CommonWordActivity) _listener).refreshEditState();
        }
    }
}
