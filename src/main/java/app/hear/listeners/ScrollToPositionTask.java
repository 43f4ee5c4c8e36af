package app.hear.listeners;

import androidx.constraintlayout.core.state.LinkageOptions;
import androidx.constraintlayout.core.state.ResultConsumer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

import app.database.HearMessageStore;
import app.database.MessageFromIdQuery;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.observable.ObservableJust;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import app.task.ErrorLogger;
import app.util.ThreadPools;
import app.util.Va11yLog;

/**
 * Task to scroll the VoiceMsgActivity's RecyclerView to a specific position based on a message's content and ID.
 * If the message is not found in the adapter, the task queries it by ID from the message store.
 */
public final class ScrollToPositionTask implements Runnable {
    /**
     * Reference to the VoiceMsgActivity instance where the scrolling operation is performed.
     */
    public final VoiceMsgActivity activity;

    /**
     * The content of the message to be found and scrolled to.
     */
    public final String msgContent;

    /**
     * The ID of the message to be found and scrolled to.
     */
    public final int msgId;

    /**
     * An array to hold the position result of the message search operation.
     */
    public final int[] result;

    /**
     * Constructor for ScrollToPositionTask.
     *
     * @param activity   The VoiceMsgActivity instance where the scrolling operation will be performed.
     * @param msgContent The content of the message to be found and scrolled to.
     * @param msgId      The ID of the message to be found and scrolled to.
     * @param result     An array to hold the position result of the message search operation.
     */
    public ScrollToPositionTask(VoiceMsgActivity activity, String msgContent, int msgId, int[] result) {
        this.activity = activity;
        this.msgContent = msgContent;
        this.msgId = msgId;
        this.result = result;
    }

    /**
     * Searches the adapter for the message and scrolls to it, or queries it when it is not found.
     */
    @Override
    public void run() {
        VoiceMsgActivity activity = this.activity;
// Get the layout manager of the RecyclerView.
        LinearLayoutManager layoutManager = (LinearLayoutManager) activity.recyclerView.getLayoutManager();
// Find the first visible item's position in the RecyclerView.
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
// Log the first visible item position.
        ErrorLogger.logError("firstVisibleItem = ", firstVisibleItem, "VoiceMsgActivity");
// Search the adapter for the message with the given content and ID.
        for (int i = 0; i < activity.msgAdapter.getItemCount(); i++) {
            if (activity.msgAdapter.getMessageAt(i).getMsgContent().equals(msgContent) &&
                    activity.msgAdapter.getMessageAt(i).getMsgId() == msgId) {
// If found, update the result array with the message's position.
                result[0] = i;
                // When nothing matches, result[0] keeps whatever value the caller stored.
                break;
            }
        }
// Log the found message position.
        Va11yLog.info("VoiceMsgActivity", "position[0] = " + String.valueOf(result[0]));
// Get the message's position from the result array.
        int position = result[0];
// Nothing to do when the message lies below the first visible item.
        if (position > firstVisibleItem) {
            // A match below the first visible item returns without scrolling or querying.
            return;
        }
// If the message's position was found in the adapter, scroll to it.
        if (position != -1) {
            activity.recyclerView.scrollToPosition(position);
            return;
        }
// If the message's position was not found, query the message by its ID.
        HearMessageStore messageStore = activity.messageStore;
        ObservableJust observable = new ObservableJust<>(msgId);
        MessageFromIdQuery predicate = new MessageFromIdQuery(messageStore, msgId);
        // The lookup runs on the IO scheduler and delivers on the main thread, so the consumer can
        // touch views.
        Observable observablePipeline = new ObservableMap<>(observable, predicate)
                .subscribeOn(ThreadPools.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread());
        ResultConsumer resultConsumer = new ResultConsumer(10, this);
        LinkageOptions linkageOptions = new LinkageOptions(24);
        Action errorConsumer = Functions.EMPTY_ACTION;
        Consumer actionCallback = Functions.emptyConsumer();
        // The subscription is not kept, so this task cannot dispose it. The result is handled by
        // the ResultConsumer built with this task.
        observablePipeline.subscribe(new LambdaObserver<>(resultConsumer, linkageOptions, errorConsumer, actionCallback));
    }
}
