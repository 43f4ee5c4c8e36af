/*
 * Starts text selection on a message when its text view is long-pressed. Each press replaces the
 * attach, pre-draw and scroll listeners on the text view, clears any old highlight, creates the
 * two selection handles if needed, selects the whole text and shows the handles. When a selection
 * listener is set and the adapter is not in multi-select mode, it also clears the selection of the
 * message the adapter last tracked, makes the pressed row's holder current, copies its selected
 * range into the adapter and tells the activity about the long click.
 */
package voice.ui;

import android.text.Spannable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.accessibility.hear.ui.VoiceMsgRecyclerAdapter;
import com.vivo.accessibility.hear.ui.VoiceMsgRecyclerAdapter.LongClickCallback;

public final class SelectionLongClickListener implements View.OnLongClickListener {
    /**
     * Selection state of one message, shared with the listeners this class creates.
     */
    public final MessageHolder selection;
    private View.OnAttachStateChangeListener attachListener;

    public SelectionLongClickListener(MessageHolder selection) {
        this.selection = selection;
    }

    @Override
    public final boolean onLongClick(View paramView)
    {
        // Returning false leaves the long press unconsumed when selection is turned off.
        if (!this.selection.selectionEnabled) {
            return false;
        }
        // Listeners from an earlier long click are removed before new ones are added.
        if (this.attachListener != null) {
            this.selection.textView.removeOnAttachStateChangeListener(this.attachListener);
        }
        if (this.selection.preDrawListener != null) {
            this.selection.textView.getViewTreeObserver().removeOnPreDrawListener(this.selection.preDrawListener);
        }
        if (this.selection.scrollListener != null) {
            this.selection.textView.getViewTreeObserver().removeOnScrollChangedListener(this.selection.scrollListener);
        }
        // The new listeners are bound to the same MessageHolder; the pre-draw and scroll listeners
        // are stored on the holder so the next press can find and remove them.
        this.attachListener = new SelectionAttachListener(this.selection);
        this.selection.textView.addOnAttachStateChangeListener(this.attachListener);
        this.selection.preDrawListener = new SelectionPreDrawListener(this.selection);
        this.selection.textView.getViewTreeObserver().addOnPreDrawListener(this.selection.preDrawListener);
        this.selection.scrollListener = new SelectionScrollListener(this.selection);
        this.selection.textView.getViewTreeObserver().addOnScrollChangedListener(this.selection.scrollListener);
        // hide existing handles and clear the previous highlight
        this.selection.handlesHidden = true;
        if (this.selection.startHandle != null) {
            this.selection.startHandle.popupWindow.dismiss();
        }
        if (this.selection.endHandle != null) {
            this.selection.endHandle.popupWindow.dismiss();
        }
        this.selection.selectionInfo.selectedText = null;
        if ((this.selection.spannable != null) && (this.selection.selectionSpan != null))
        {
            this.selection.spannable.removeSpan(this.selection.selectionSpan);
            this.selection.selectionSpan = null;
        }
        // handlesHidden is cleared only after the old handles were dismissed and before the new
        // ones are shown.
        this.selection.handlesHidden = false;
        if (this.selection.startHandle == null) {
            this.selection.startHandle = this.selection.new SelectionHandle(true);
        }
        if (this.selection.endHandle == null) {
            this.selection.endHandle = this.selection.new SelectionHandle(false);
        }
        // spannable is refreshed only when the text is a Spannable; otherwise an earlier value is
        // kept, and if there is none, no selection or handles appear.
        if ((this.selection.textView.getText() instanceof Spannable)) {
            this.selection.spannable = ((Spannable)this.selection.textView.getText());
        }
        if (this.selection.spannable != null)
        {
            // Selects the full text, e.g. from 0 to 12 for a 12-character message.
            this.selection.setSelection(0, this.selection.textView.getText().length());
            this.selection.showHandle(this.selection.startHandle);
            this.selection.showHandle(this.selection.endHandle);
        }
        if (this.selection.selectListener != null)
        {
            LongClickCallback callback = (LongClickCallback) this.selection.selectListener;
            VoiceMsgRecyclerAdapter adapter = callback.this$0;
            // In multi-select mode the adapter's single-selection state is left alone, though the
            // whole-text selection above has already been made.
            if (!adapter.multiSelectMode)
            {
                callback.longClicked = true;
                adapter.selectedItem = callback.val$f;
                // clear the selection of the previously selected message
                MessageHolder previous = adapter.currentSelection;
                if (previous != null)
                {
                    // This reset mirrors the one done above for this message, so the earlier
                    // message loses its highlight and handles.
                    previous.handlesHidden = true;
                    if (previous.startHandle != null) {
                        previous.startHandle.popupWindow.dismiss();
                    }
                    if (previous.endHandle != null) {
                        previous.endHandle.popupWindow.dismiss();
                    }
                    previous.selectionInfo.selectedText = null;
                    if ((previous.spannable != null) && (previous.selectionSpan != null))
                    {
                        previous.spannable.removeSpan(previous.selectionSpan);
                        previous.selectionSpan = null;
                    }
                }
                RecyclerView.ViewHolder holder = callback.val$e;
                // The cast expects the row behind val$e to be a TextHolder; its messageHolder
                // becomes the adapter's current selection.
                MessageHolder current = ((VoiceMsgRecyclerAdapter.TextHolder) holder).messageHolder;
                adapter.currentSelection = current;
                current.handlesHidden = true;
                if (current.startHandle != null) {
                    current.startHandle.popupWindow.dismiss();
                }
                if (current.endHandle != null) {
                    current.endHandle.popupWindow.dismiss();
                }
                current.setSelection(0, current.textView.getText().length());
                if (current.selectListener != null)
                {
                    SelectionInfo info = current.selectionInfo;
                    VoiceMsgRecyclerAdapter currentAdapter = ((LongClickCallback) current.selectListener).this$0;
                    // Copies the range just set by setSelection so the adapter holds the selected
                    // span.
                    currentAdapter.selectionStart = info.start;
                    currentAdapter.selectionEnd = info.end;
                }
                current.handlesHidden = false;
                current.showHandle(current.startHandle);
                current.showHandle(current.endHandle);
                // Whether the row is a SendHolder is passed to the activity together with val$g.
                boolean isSend = holder instanceof VoiceMsgRecyclerAdapter.SendHolder;
                ((VoiceMsgActivity) adapter.context).onMessageLongClick(callback.val$g, isSend);
            }
        }
        // Consuming the press keeps a click from also firing when the finger is lifted.
        return true;
    }
}
