package app.hear.listeners;

import android.content.ContentValues;
import android.net.Uri;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.accessibility.hear.entity.HearMessage;
import com.vivo.accessibility.hear.ui.VoiceMsgRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import common.CollectionUtils;
import app.database.HearMessageStore;
import app.hear.dialog.AppConstants;
import data.model.ContentModel;
import data.model.UpdateCallback;
import report.ReportManager;
import io.reactivex.functions.Function;

/**
 * A callback class for writing messages to the content provider and handling the result.
 * This class implements both Function and UpdateCallback interfaces.
 */
public final class MessageSaveCallback implements Function, UpdateCallback {
    /**
     * Reference to the VoiceMsgActivity instance associated with this callback.
     */
    public final VoiceMsgActivity activity;

    /**
     * Constructor for MessageSaveCallback.
     *
     * @param activity The VoiceMsgActivity instance to be associated with this callback.
     */
    public MessageSaveCallback(VoiceMsgActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when the operation is completed.
     */
    @Override
    public void onComplete() {
    }

    /**
     * Writes a list of HearMessage objects to the content provider.
     *
     * @param data The list of HearMessage objects to be written.
     * @return The number of affected rows.
     * @throws Exception If nothing was written.
     */
    @Override
    public Object apply(Object data) throws Exception {
        List<HearMessage> messages = (List<HearMessage>) data;
        VoiceMsgActivity activity = this.activity;
        // The store is created lazily on first write and kept on the activity for later calls.
        if (activity.messageStore == null) {
            activity.messageStore = new HearMessageStore();
        }
        HearMessageStore messageStore = activity.messageStore;
        Uri uri = AppConstants.ModelUris.MESSAGE_URI;
        // A null or empty list gives count 0 and an empty array.
        int count = CollectionUtils.isEmpty(messages) ? 0 : messages.size();
        ContentValues[] valuesArray = new ContentValues[count];
        for (int i = 0; i < count; i++) {
            HearMessage message = messages.get(i);
            // Null messages leave null slots in the array passed to bulkInsert.
            if (message != null) {
                valuesArray[i] = HearMessageStore.toContentValues(message);
            }
        }
        int inserted = ContentModel.bulkInsert(messageStore.context, uri, valuesArray);
        // An empty list or a zero-row write ends in an exception, never in a count of 0.
        if (inserted <= 0) {
            throw new IllegalArgumentException();
        }
        return inserted;
    }

    /**
     * Called with the number of affected rows; removes the pending message from the list.
     *
     * @param result The number of affected rows.
     */
    @Override
    public void onResult(Object result) {
        VoiceMsgActivity activity = this.activity;
        // A non-positive count does nothing, including no report.
        if (activity.msgAdapter != null && ((Integer) result).intValue() > 0) {
            VoiceMsgRecyclerAdapter adapter = activity.msgAdapter;
            HearMessage message = activity.pendingDeleteMessage;
            if (message != null) {
                // Example: for [A, B, C] with current C at 2, removing A makes currentPosition 1.
                // When the removed message was the current one, indexOf gives -1 and the host is
                // told there is no current message.
                ArrayList<HearMessage> messages = adapter.messages;
                // Keep the current position pointing at the same message after removal.
                HearMessage current = adapter.isValidPosition(adapter.playingPosition)
                        ? messages.get(adapter.playingPosition) : null;
                messages.remove(message);
                if (current != null) {
                    adapter.playingPosition = messages.indexOf(current);
                    if (!adapter.isValidPosition(adapter.playingPosition)) {
                        ((VoiceMsgActivity) adapter.callback).updateCurrentMessage(null);
                    }
                }
                // The full refresh is needed because the removal shifts every later position.
                adapter.notifyDataSetChanged();
            }
            ReportManager.getInstance().reportEvent("A678|1|8|10", VoiceMsgActivity.buildClickStats("delete", false), CollectionUtils.getReportParams());
        }
    }
}
