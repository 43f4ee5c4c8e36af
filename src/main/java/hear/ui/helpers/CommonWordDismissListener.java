/*
 * Dialog button handler that leaves the words untouched and clears the adapter's selection. If a
 * drag listener is set, it also refreshes that listener's edit state.
 */
package hear.ui.helpers;

import android.content.DialogInterface;

import drag.OnItemDragListener;
import com.vivo.accessibility.hear.activity.CommonWordActivity;
import com.vivo.accessibility.hear.ui.CommonWordAdapter;

public final class CommonWordDismissListener implements DialogInterface.OnClickListener {
    public final CommonWordAdapter adapter;

    public CommonWordDismissListener(CommonWordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int type) {
        adapter.clearSelection();
        OnItemDragListener _listener = adapter.dragListener;
        // The drag listener is optional, and when set the cast expects a CommonWordActivity.
        if (_listener != null) {
            ((CommonWordActivity) _listener).refreshEditState();
        }
    }
}
