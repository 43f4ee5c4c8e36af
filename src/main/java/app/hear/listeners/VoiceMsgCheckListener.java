package app.hear.listeners;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.accessibility.hear.entity.HearMessage;
import com.vivo.accessibility.hear.ui.VoiceMsgRecyclerAdapter;

import java.util.ArrayList;

import app.hear.dialog.SlideSelectHelper;
import app.util.Va11yLog;

/**
 * Listener implementation for handling item selection state changes in the VoiceMsgActivity.
 * This listener updates the state of items within the associated RecyclerView adapter.
 */
public final class VoiceMsgCheckListener implements SlideSelectHelper.OnSelectListener {
    /**
     * Reference to the VoiceMsgActivity instance associated with this listener.
     */
    public final VoiceMsgActivity activity;

    /**
     * Constructor for VoiceMsgCheckListener.
     *
     * @param activity The VoiceMsgActivity instance to be associated with this listener.
     */
    public VoiceMsgCheckListener(VoiceMsgActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when the selection state of an item is changed.
     *
     * @param position The position of the item within the adapter's data set.
     * @param checked  The new selection state of the item.
     */
    @Override
    public void setItemChecked(int position, boolean checked) {
        // Invalid positions are ignored entirely, and nothing is notified for them.
        VoiceMsgRecyclerAdapter adapter = activity.msgAdapter;
        if (adapter.isValidPosition(position)) {
            HearMessage message = adapter.messages.get(position);
            message.setCheck(checked);
            if (message.isCheck()) {
                // The contains check keeps checkedMessages free of duplicates when the same item
                // is checked twice.
                if (!adapter.checkedMessages.contains(message)) {
                    adapter.checkedMessages.add(message);
                }
            } else if (!message.isCheck()) {
                adapter.checkedMessages.remove(message);
            }
            // The listener is cast to VoiceMsgCallback, so any other implementation fails here. It
            // receives the live list, not a copy.
            if (adapter.actionListener != null) {
                VoiceMsgRecyclerAdapter.MessageActionListener listener = adapter.actionListener;
                ArrayList<HearMessage> arrayList = adapter.checkedMessages;
                ((VoiceMsgCallback) listener).updateSelectionState(arrayList);
            }
            // RecyclerView rejects change notifications while computing a layout or scrolling. The
            // exception is logged and the selection change still stands.
            try {
                adapter.notifyItemChanged(position);
            } catch (Exception e) {
                Va11yLog.errorWithThrowable("VoiceMsgRecyclerAdapter", "error is ", e);
            }
        }
    }
}
