/*
 * Shows stored common phrases in a RecyclerView, in one of two modes fixed by the constructor's
 * viewType. Mode 0 is a pick list of CommonWordViewHolder rows followed by one extra row that
 * opens CommonWordActivity. Mode 1 is a management list of CommonWordActivityViewHolder rows,
 * which can be checked in edit mode or reordered by dragging a handle. Callers fill commonWords,
 * set inEditMode, callback and dragListener, then notify the adapter. A drag starts when the
 * handle is touched and runs through the ItemTouchHelper built in the constructor, which swaps
 * rows and writes their exchanged orderTime values through wordStore; checked rows feed
 * selectedWords, which deleteSelectedWords turns into asynchronous store deletes.
 */
package com.vivo.accessibility.hear.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.hear.R;
import com.vivo.accessibility.hear.activity.CommonWordActivity;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.accessibility.hear.entity.CommonWord;
import com.vivo.accessibility.call.view.ListDragAnim;

import app.callback2.ActionCallback;
import drag.OnItemDragListener;
import common.CollectionUtils;
import data.model.DataMarkListener;
import data.model.UpdateCallback;
import app.database.CommonWordStore;
import tts.TtsListener;
import app.hear.dialog.AppConstants;
import report.ReportManager;
import app.call.NightModeUtil;
import app.util.SystemColorAdapter;
import app.util.TalkBackUtil;
import app.util.Va11yLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * The adapter itself is passed to the store as the listener for orderTime updates and as the
 * callback for deletes, and it only logs their results.
 */
public class CommonWordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        UpdateCallback, DataMarkListener {

    /**
     * Backing list in display order: position i binds commonWords.get(i). onMove swaps entries
     * here in place.
     */
    public final ArrayList<CommonWord> commonWords = new ArrayList<>();

    public final CommonWordStore wordStore;
    /**
     * Words whose check box is checked in edit mode. Membership is tested with contains and
     * remove, so CommonWord equality decides which entry matches.
     */
    public final ArrayList<CommonWord> selectedWords = new ArrayList<>();
    public final Context context;
    /**
     * Returned for every position. 0 adds a trailing manage row to the count; 1 makes
     * onCreateViewHolder inflate management rows.
     */
    public final int viewType;
    /**
     * Drives drag reordering. Because long-press drag is off, a drag starts only from the handle's
     * touch listener.
     */
    public final ItemTouchHelper touchHelper;
    public Dialog dialog;

    /**
     * Read only while binding, so a change shows once rows are bound again; when true, management
     * rows show check boxes instead of drag handles.
     */
    public boolean inEditMode = false;

    /**
     * When set, it is cast to VoiceMsgEditView: clicking a word row writes the word into that
     * view's edit text.
     */
    public TtsListener callback;

    public ActionCallback selectionListener = null;

    /**
     * When set, it is cast to CommonWordActivity, and every check change calls its
     * refreshEditState.
     */
    public OnItemDragListener dragListener = null;
    /**
     * Draws the lifted and moving row. It is created after touchHelper because it wraps it, and
     * the callbacks that use it run only once a drag is under way.
     */
    public final ListDragAnim dragAnim;

    public CommonWordAdapter(CommonWordStore wordStore, int viewType, Context context) {
        this.wordStore = wordStore;
        this.viewType = viewType;
        this.context = context;

        // 创建 ItemTouchHelper.Callback用于处理拖动事件
        ItemTouchHelper.Callback dragCallback = new ItemTouchHelper.Callback() {

            // Allows vertical drags only. The swipe flags are 0, so onSwiped has nothing to
            // handle.
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView,
                    @NonNull RecyclerView.ViewHolder viewHolder) {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView,
                    @NonNull RecyclerView.ViewHolder viewHolder,
                    @NonNull RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                // While the row moves, its view carries tag value 100 under this key; clearView
                // puts 0 back.
                viewHolder.itemView.setTag(R.string.hear_app_name, 100);
                // 更新适配器中的数据并通知ItemMoved事件
                Collections.swap(commonWords, fromPosition, toPosition);
                notifyItemMoved(fromPosition, toPosition);

                // These are read after the swap, so fromWord is the word now at fromPosition.
                // Exchanging the two orderTime values keeps each slot's value fixed. For example,
                // dragging A(10) from 2 to 3 past B(20) leaves B at 2 with 10 and A at 3 with 20.
                // Both words are then written back, with this adapter receiving the results.
                CommonWord fromWord = commonWords.get(fromPosition);
                CommonWord toWord = commonWords.get(toPosition);
                // 更新数据库中的orderTime
                long fromOrderTime = fromWord.getOrderTime();
                fromWord.setOrderTime(toWord.getOrderTime());
                wordStore.updateOrderTime(fromWord, CommonWordAdapter.this);
                toWord.setOrderTime(fromOrderTime);
                wordStore.updateOrderTime(toWord, CommonWordAdapter.this);

                // Only management rows announce a move. The texts of the dragged row and the
                // target row fill a direction string chosen by comparing positions; for example,
                // moving from 2 to 3 uses talkback_slide_down. Any failure is logged, and the move
                // still returns true.
                if (viewHolder instanceof CommonWordActivityViewHolder) {
                    try {
                        String fromWords = ((CommonWordActivityViewHolder) viewHolder).wordsView.getText().toString();
                        String toWords = ((CommonWordActivityViewHolder) target).wordsView.getText().toString();
                        Context appContext = ((CommonWordActivityViewHolder) viewHolder).appContext;
                        String announceText = fromPosition < toPosition ? appContext.getString(
                                R.string.talkback_slide_down, new Object[]{fromWords, toWords})
                                : appContext.getString(R.string.talkback_slide_up,
                                        new Object[]{fromWords, toWords});
                        TalkBackUtil.announce(((CommonWordActivityViewHolder) viewHolder).checkBox,
                                announceText);

                    } catch (Exception e) {
                        Va11yLog.errorWithThrowable("CommonWordAdapter", "error is ", e);
                    }

                }

                // Returning true tells ItemTouchHelper the move was applied, so it keeps tracking
                // the drag from the new position.
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder,
                    int swipeDirection) {
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Disabled so that only touchHelper.startDrag, called on the handle's ACTION_DOWN,
                // can begin a drag.
                return false;
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView,
                    RecyclerView.ViewHolder viewHolder, float dX,
                    float dY, int actionState, boolean isCurrentlyActive) {
                dragAnim.onDrawItem(c, recyclerView, viewHolder.itemView, dX, dY, actionState, isCurrentlyActive);
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder,
                    int actionState) {
                // ItemTouchHelper passes a null holder when the drag ends, so a null view is
                // forwarded in that case.
                if (dragAnim != null) {
                    dragAnim.onSelected(viewHolder == null ? null : viewHolder.itemView, actionState);
                }
            }

            @Override
            public void clearView(RecyclerView recyclerView,
                    RecyclerView.ViewHolder viewHolder) {
                // Runs when the drag interaction finishes; it resets the row's drawing and the
                // move tag.
                dragAnim.clearView(viewHolder.itemView);
                viewHolder.itemView.setTag(R.string.hear_app_name, 0);
            }
        };
        touchHelper = new ItemTouchHelper(dragCallback);
        dragAnim = new ListDragAnim(this.touchHelper);
    }

    /**
     * Issues one asynchronous delete per selected word, matched by _id, with results going to this
     * adapter's onResult and onComplete. Neither commonWords nor selectedWords is changed here.
     */
    public static void deleteSelectedWords(CommonWordAdapter adapter) {
        for (CommonWord word : adapter.selectedWords) {
            CommonWordStore store = adapter.wordStore;
            store.deleteAsync(store.context, AppConstants.ModelUris.COMMON_WORD_URI, "_id = ?",
                    new String[]{String.valueOf(word.getId())}, adapter);
        }
    }

    /**
     * Result of updateOrderTime. It is only logged; the in-memory order has already changed.
     */
    @Override
    public void onDataMarkUpdated() {
        Va11yLog.debug("CommonWordAdapter", "update success");
    }

    @Override
    public void onDataMarkUpdateFail() {
        Va11yLog.debug("CommonWordAdapter", "update fail -1");
    }

    /**
     * Empties the selection without rebinding. Check boxes already on screen keep their state
     * until their rows are bound again.
     */
    public void clearSelection() {
        selectedWords.clear();
    }

    @Override
    public int getItemCount() {
        // In mode 0 one extra row follows the words: 3 words give 4 rows, and position 3 is the
        // manage entry. Mode 1 adds no row.
        return viewType == 0 ? commonWords.size() + 1 : commonWords.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // A position past the last word only occurs in mode 0, where it binds the manage entry.
        if (position < commonWords.size()) {
            CommonWord word = commonWords.get(position);
            if (holder instanceof CommonWordActivityViewHolder) {
                CommonWordActivityViewHolder tmpHolder = (CommonWordActivityViewHolder) holder;
                tmpHolder.wordsView.setText(word.getCommonWord());
                if (inEditMode) {
                    tmpHolder.checkBox.setVisibility(View.VISIBLE);
                    tmpHolder.orderButton.setVisibility(View.GONE);
                    // A new listener is attached on each bind so it refers to this position's
                    // word. A tap on the container flips the box, which runs the same listener.
                    CommonWordCheckListener listener = new CommonWordCheckListener(this, word,
                            tmpHolder);
                    tmpHolder.checkBox.setOnCheckedChangeListener(listener);
                    tmpHolder.itemContainer.setOnClickListener(
                            new CheckToggleClickListener(tmpHolder));
                } else {
                    // Outside edit mode, touching the handle starts the drag.
                    CommonWordDragTouchListener listener = new CommonWordDragTouchListener(this,
                            tmpHolder);
                    tmpHolder.orderButton.setOnTouchListener(listener);
                    tmpHolder.orderButton.setVisibility(View.VISIBLE);
                    tmpHolder.checkBox.setVisibility(View.GONE);
                }
                // Runs before setChecked. If setChecked then changes the box in edit mode, the
                // check listener refreshes this TalkBack text again.
                tmpHolder.updateTalkback(inEditMode);
                // Restores the check state from selectedWords, because a recycled holder keeps the
                // state of the row it showed before.
                boolean selected = selectedWords.contains(word);
                tmpHolder.checkBox.setChecked(selected);
            } else if (holder instanceof CommonWordViewHolder) {
                CommonWordViewHolder commonHolder = (CommonWordViewHolder) holder;
                commonHolder.wordsView.setText(word.getCommonWord());
                int textColor = context.getColor(R.color.common_word_text_color);
                commonHolder.wordsView.setTextColor(textColor);
                commonHolder.dividerView.setVisibility(View.VISIBLE);
                commonHolder.setTitleStyle(true);
                // The handler captures this bind's position and word. It reports the 1-based row,
                // fills the VoiceMsgEditView text, and places the cursor after the last character.
                View.OnClickListener listener = v -> {
                    reportClick("2", String.valueOf(position + 1));
                    if (CommonWordAdapter.this.callback != null) {
                        String words = word.getCommonWord();
                        VoiceMsgEditView view = (VoiceMsgEditView) callback;
                        view.editText.setText(words);
                        view.editText.setSelection(words.length());
                    }
                };
                commonHolder.itemContainer.setOnClickListener(listener);
                // Announces the word with its 1-based place among all words, for example 2 of 5.
                TalkBackUtil.setAccessibilityText(word.getCommonWord(),
                        context.getString(R.string.talkback_list_order,
                                new Object[]{position + 1, commonWords.size()}),
                        commonHolder.itemContainer);
            }
        } else {
            // The manage entry reuses the word row holder with different text, colour, divider and
            // padding.
            if (holder instanceof CommonWordViewHolder) {
                CommonWordViewHolder addWordHolder = (CommonWordViewHolder) holder;
                String name = context.getString(R.string.hear_common_word_recycler_manage);
                addWordHolder.wordsView.setText(name);

                SystemColorAdapter.INSTANCE.applyTextColor(addWordHolder.wordsView);

                TalkBackUtil.setAccessibilityText(context.getString(R.string.hear_common_word_recycler_manage),
                        context.getString(R.string.talkback_button),
                        addWordHolder.itemContainer);
                addWordHolder.dividerView.setVisibility(View.GONE);
                // false selects the add-button padding instead of the title padding.
                addWordHolder.setTitleStyle(false);
                // Closes the voice message screen first when the edit view has a visibility
                // listener, reports the click, then opens the management screen.
                View.OnClickListener addListener = v -> {
                    if (callback != null) {
                        VoiceMsgEditView.CommonWordsVisibilityListener viewListener = ((VoiceMsgEditView) callback).visibilityListener;
                        if (viewListener != null) {
                            ((VoiceMsgActivity) viewListener).closeView();
                        }
                    }
                    reportClick("3", "x");
                    Intent intent = new Intent(context, CommonWordActivity.class);
                    context.startActivity(intent);
                };
                addWordHolder.itemContainer.setOnClickListener(addListener);
            }
        }
    }

    /**
     * Sends one click event whose btn and info values come from the arguments. Word rows send 2
     * with the 1-based row; the manage row sends 3 with x.
     */
    public static void reportClick(String btn, String info) {
        HashMap<String, String> map = new HashMap<>();
        map.put("btn", btn);
        map.put("info", info);
        ReportManager.getInstance().report("A678|1|7|10", map, CollectionUtils.isSystemApp());
    }

    /**
     * Results of the deletes issued by deleteSelectedWords. Both only log, leaving the in-memory
     * lists unchanged.
     */
    @Override
    public void onComplete() {
        Va11yLog.debug("CommonWordAdapter", "delete fail");
    }

    @Override
    public <T> void onResult(T t) {
        Va11yLog.debug("CommonWordAdapter", "delete success");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        // The viewType argument equals the adapter's own field, since getItemViewType returns that
        // for every position. Mode 1 chooses between two management layouts by
        // CollectionUtils.isSystemApp(); any other value uses the pick-list layout.
        if (viewType == 1) {
            View view;
            if (CollectionUtils.isSystemApp()) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.hear_view_activity_common_word, parent, false);

            } else {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.hear_store_view_activity_common_word, parent, false);
            }
            holder = new CommonWordActivityViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hear_view_common_word, parent, false);
            holder = new CommonWordViewHolder(view);
        }

        return holder;
    }

    /**
     * Management row with word text, drag handle, check box and clickable container. Its strings
     * are read through the application context.
     */
    public static class CommonWordActivityViewHolder extends RecyclerView.ViewHolder {

        public TextView wordsView;
        public ImageView orderButton;

        public View itemContainer;
        public CheckBox checkBox;
        public final Context appContext = BaseApplication.appContext;

        public CommonWordActivityViewHolder(View itemView) {
            super(itemView);
            wordsView = itemView.findViewById(R.id.common_words);
            orderButton = itemView.findViewById(R.id.common_word_order);
            itemContainer = itemView.findViewById(R.id.common_word_item);
            checkBox = itemView.findViewById(R.id.cb_common_word);

            // The handle is described as a sort button whose long-click action reads the drag
            // hint.
            String sortText = appContext.getString(R.string.talkback_sort_button);
            String sortDesc = appContext.getString(R.string.talkback_common_word_drag);
            TalkBackUtil.setAccessibilityInfo(orderButton, sortText,
                    appContext.getString(R.string.talkback_button),
                    AccessibilityNodeInfo.ACTION_LONG_CLICK, sortDesc);
        }

        /**
         * In edit mode the container is labelled selected or unselected from the box's current
         * state, with a click hint to choose or stop choosing. Otherwise it gets the plain word
         * through setAccessibilityActions. Nothing is set when the text is null.
         */
        public void updateTalkback(boolean isEdit) {
            if (isEdit && wordsView.getText() != null) {
                if (checkBox.isChecked()) {
                    TalkBackUtil.setAccessibilityInfo(itemContainer,
                            appContext.getString(R.string.talkback_selected),
                            wordsView.getText().toString(), AccessibilityNodeInfo.ACTION_CLICK,
                            appContext.getString(R.string.talkback_quit_choose));
                } else {
                    TalkBackUtil.setAccessibilityInfo(itemContainer,
                            appContext.getString(R.string.talkback_unselected),
                            wordsView.getText().toString(), AccessibilityNodeInfo.ACTION_CLICK,
                            appContext.getString(R.string.talkback_choose));
                }
            } else if (wordsView.getText() != null) {
                TalkBackUtil.setAccessibilityActions(itemContainer, wordsView.getText().toString(),
                        true);
            }
        }
    }

    /**
     * Pick-list row, used both for words and for the trailing manage entry. The divider is shown
     * only under words.
     */
    public static class CommonWordViewHolder extends RecyclerView.ViewHolder {

        public TextView wordsView;
        public View itemContainer;
        public View dividerView;

        public CommonWordViewHolder(View itemView) {
            super(itemView);
            wordsView = itemView.findViewById(R.id.common_words);
            itemContainer = itemView.findViewById(R.id.common_word_item);
            dividerView = itemView.findViewById(R.id.divider);
            NightModeUtil.disableNightMode(itemView.findViewById(R.id.divider));
        }

        /**
         * 设置常用语 标题样式
         *
         * @param isTitle true 标题样式；false 添加按钮样式
         */
        public void setTitleStyle(Boolean isTitle) {
            // Keeps the current left and right padding and replaces top and bottom with the title
            // or add-button dimensions. The Rect only carries the four values.
            Rect marginRect = new Rect(wordsView.getPaddingLeft(), wordsView.getPaddingTop(),
                    wordsView.getPaddingRight(), wordsView.getPaddingBottom());
            if (isTitle) {
                marginRect.top = BaseApplication.appContext.getResources()
                        .getDimensionPixelSize(R.dimen.hear_common_word_title_margin_top);
                marginRect.bottom = BaseApplication.appContext.getResources()
                        .getDimensionPixelSize(R.dimen.hear_common_word_title_margin_bottom);
            } else {
                marginRect.top = BaseApplication.appContext.getResources()
                        .getDimensionPixelSize(R.dimen.hear_common_word_add_margin_top);
                marginRect.bottom = BaseApplication.appContext.getResources()
                        .getDimensionPixelSize(R.dimen.hear_common_word_add_margin_bottom);
            }
            wordsView.setPadding(marginRect.left, marginRect.top, marginRect.right,
                    marginRect.bottom);
        }
    }

    /**
     * Lets a tap anywhere on the row flip the check box, which then runs that row's
     * CommonWordCheckListener.
     */
    static class CheckToggleClickListener implements View.OnClickListener {

        CommonWordActivityViewHolder holder;

        CheckToggleClickListener(CommonWordActivityViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            holder.checkBox.setChecked(!holder.checkBox.isChecked());
        }
    }

    static class CommonWordDragTouchListener implements View.OnTouchListener {

        CommonWordAdapter adapter;
        CommonWordActivityViewHolder holder;

        CommonWordDragTouchListener(CommonWordAdapter adapter,
                CommonWordActivityViewHolder holder) {
            this.adapter = adapter;
            this.holder = holder;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Starts the drag on finger down only. Returning false leaves the event to the
            // handle's normal handling.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 当用户点击按钮时，启动拖动
                    adapter.touchHelper.startDrag(holder);
                    break;
            }
            return false;
        }
    }

    static class CommonWordCheckListener implements CompoundButton.OnCheckedChangeListener {

        CommonWordAdapter adapter;
        CommonWord commonWord;

        CommonWordActivityViewHolder holder;

        CommonWordCheckListener(CommonWordAdapter adapter,
                CommonWord commonWord, CommonWordActivityViewHolder holder) {
            this.adapter = adapter;
            this.commonWord = commonWord;
            this.holder = holder;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // A check adds the word only when it is absent, so repeated checks keep a single
            // entry; an uncheck removes it. Afterwards the activity refreshes its edit controls
            // and the row's TalkBack text follows the new state.
            if (isChecked) {
                if (!adapter.selectedWords.contains(commonWord)) {
                    adapter.selectedWords.add(commonWord);
                }
            } else {
                adapter.selectedWords.remove(commonWord);
            }
            if (adapter.dragListener != null) {
                ((CommonWordActivity) adapter.dragListener).refreshEditState();
            }
            holder.updateTalkback(adapter.inEditMode);
        }
    }
}
