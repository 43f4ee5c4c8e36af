/*
 * Dialog button handler that clears the common word adapter's selection. It then asks the
 * adapter's drag listener, when one is set, to refresh its edit state.
 */
package hear.ui.helpers;

import android.content.DialogInterface;

import drag.OnItemDragListener;
import com.vivo.accessibility.hear.activity.CommonWordActivity;
import com.vivo.accessibility.hear.ui.CommonWordAdapter;

public final class CommonWordCancelListener implements DialogInterface.OnClickListener {
    public final CommonWordAdapter adapter;

    public CommonWordCancelListener(CommonWordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int type) {
        adapter.clearSelection();
        OnItemDragListener _listener = adapter.dragListener;
        // The listener is cast to CommonWordActivity, so this handler assumes only that activity
        // is registered as the adapter's drag listener.
        if (_listener != null) {
            ((CommonWordActivity) _listener).refreshEditState();
        }
    }
}
