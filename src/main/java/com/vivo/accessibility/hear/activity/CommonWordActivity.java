/*
 * Manages a list of common words: it shows them in a RecyclerView backed by a CommonWordStore,
 * adds a word through a dialog, and selects and deletes words in an edit mode. onCreate seeds the
 * store, loads the list through an RxJava pipeline and registers a content observer, which
 * onDestroy unregisters. The mode field is set by toggleEditMode and refreshEditState and decides
 * what onActionClick does with the shared action button: NORMAL_MODE opens the add dialog, DELETE
 * opens a confirm dialog, and NOT_DELETE does nothing. Dialogs are built once and cached, in one
 * of two styles chosen by CollectionUtils.isVigourStyle(). editText and textNumView belong to the
 * add dialog, so the counting and filter methods work only after that dialog exists.
 */
package com.vivo.accessibility.hear.activity;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.torviria.widget.dialog.VDialog;
import com.torviria.widget.dialog.CustomDialogBuilder;
import com.torviria.widget.dialog.Rom14DialogBuilder;
import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.hear.R;
import com.vivo.accessibility.hear.ui.CommonWordAdapter;
import com.vivo.accessibility.lib.view.CallNoDataView;
import com.vivo.accessibility.lib.view.CommonMarkUpView;
import com.vivo.accessibility.lib.view.ListItemAnimator;

import common.CollectionUtils;

import app.database.CommonWordInitStep;
import app.database.CommonWordStore;

import app.hear.dialog.AppConstants;
import app.hear.dialog.DialogUtils;
import app.hear.dialog.DismissDialogListener;
import app.hear.dialog.DismissThenForwardListener;
import app.hear.dialog.ForwardingClickListener;
import app.hear.dialog.NullSafeClickListener;

import drag.OnItemDragListener;

import hear.ui.helpers.CommonWordCancelListener;
import hear.ui.helpers.CommonWordDeleteAllListener;
import hear.ui.helpers.CommonWordDeleteConfirmListener;
import hear.ui.helpers.CommonWordDismissListener;

import app.obtedor.anim.TextInputFilter;

import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableMap;

import app.hear.listeners.AddWordDialogListener;
import app.hear.listeners.CommonWordInitCallback;
import app.hear.listeners.CommonWordMenuListener;
import app.hear.listeners.CommonWordObserver;
import app.hear.listeners.CommonWordSaveListener;
import app.hear.listeners.CommonWordTextWatcher;
import app.hear.listeners.DismissClickListener;
import app.hear.listeners.TitleDividerListener;


import app.list.rebound.OverscrollController;


import app.util.FontUtils;
import app.util.ThreadPools;
import app.util.ToastUtils;
import app.util.Va11yLog;

public class CommonWordActivity extends BaseVigourCompactActivity implements View.OnClickListener
        , CommonMarkUpView.ActionClickListener, OnItemDragListener {
    public static final int DEFAULT_VALUE = 0;
    public TextView textNumView;
    public TextView hintText;
    public EditText editText;
    public InputMethodManager inputMethodManager;
    public Handler handler;
    public CommonWordStore wordStore;
    public AlertDialog alertDialog;
    public Dialog commonWordDialog;
    public CommonWordTextWatcher textWatcher;
    public TextView positiveButton;
    public boolean clicked = false;
    public CommonWordAdapter adapter;
    /**
     * The three mode values are passed to markUpView.setButtonState: NORMAL_MODE outside edit
     * mode, NOT_DELETE in edit mode with nothing selected, and DELETE in edit mode with at least
     * one word selected.
     */
    public static final int NORMAL_MODE = 0;
    public static final int NOT_DELETE = 1;
    public static final int DELETE = 2;
    public int mode = NORMAL_MODE;
    public CallNoDataView noDataView;
    public RecyclerView recyclerView;
    public OverscrollController overscrollController;
    public CommonMarkUpView markUpView;
    public CommonWordObserver observer;
    /** While set, a change of the stored words does not reload the list. */
    public boolean ignoreDataChange;

    /**
     * A single shared instance, so handler.removeCallbacks can cancel a pending retry before a new
     * one is posted and two retry chains never run at once.
     */
    public final ShowInputRunnable showInputRunnable = new ShowInputRunnable();

    private final class ShowInputRunnable implements Runnable {
        @Override
        public void run() {
            // editText stays null until the add dialog has been built once.
            if (editText != null) {
                boolean result = inputMethodManager.showSoftInput(editText, 0);
                // showSoftInput returns false when the keyboard could not be shown yet, so this
                // retries every 100 ms until it succeeds or onDestroy removes the callback.
                if (!result) {
                    handler.postDelayed(this, 100);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with the application context and placed into contentFrame, which comes from the
        // base activity.
        View view = View.inflate(BaseApplication.appContext, R.layout.hear_activity_common_word, null);
        contentFrame.addView(view);
        getWindow().setStatusBarColor(getColor(R.color.white));
        // 设置状态栏字体颜色为深色
        View decorView = getWindow().getDecorView();
        // The light-bar flags are ORed onto the current flags so that flags already set on the
        // decor view are kept.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        wordStore = new CommonWordStore();
        // Runs before subscribeWords, so the first load reads the store after this call.
        wordStore.ensureDefaultWords();
        // Bound to the main looper because the soft input retries must touch views on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());
        inputMethodManager = (InputMethodManager) BaseApplication.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        markUpView = findViewById(R.id.common_word_markup);
        markUpView.setActionClickListener(this);
        noDataView = findViewById(R.id.common_no_data_view);
        String title = getString(R.string.hear_add_common_word);
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
        String manage = getString(R.string.hear_common_word_manage);
        if (toolbar != null) {
            // Menu item id 100 is the same id that toggleEditMode reuses to switch the label
            // between manage and complete.
            toolbar.addMenuTextItem(manage, 100);
        }
        String addTextContentDescription = getString(R.string.talkback_manage_words);
        if (toolbar != null) {
            toolbar.setMenuItemContentDescription(100, addTextContentDescription);
        }
        CommonWordMenuListener menuListener = new CommonWordMenuListener(this);
        if (toolbar != null) {
            toolbar.setMenuItemClickListener(menuListener);
        }
        recyclerView  = findViewById(R.id.common_words_activity_recycler);
        // The adapter owns the ItemTouchHelper; attaching it to the RecyclerView below is what
        // enables dragging items.
        adapter = new CommonWordAdapter(wordStore, 1, this);
        adapter.dragListener = this;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        ItemTouchHelper touchHelper = adapter.touchHelper;
        touchHelper.attachToRecyclerView(recyclerView);
        ListItemAnimator itemAnimator = new ListItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        adapter.selectionListener = new CommonWordInitCallback(this);
        // onDestroy later cancels this controller's rebound animation.
        overscrollController = new OverscrollController(recyclerView,
                new TitleDividerListener(this));
        mode = NORMAL_MODE;
        markUpView.setButtonState(mode);
        subscribeWords();
        // The null check registers the observer only once; notifyForDescendants is true, so
        // changes to URIs below CONTENT_URI also notify it.
        if (observer == null) {
            observer = new CommonWordObserver(this);
            Uri uri = AppConstants.CommonWord.CONTENT_URI;
            wordStore.contentResolver.registerContentObserver(uri, true, observer);
        }
    }

    /**
     * 更新输入框中文字的数量
     *
     * @return 当前文字数量
     */
    public final int updateTextCount() {
        // Null text counts as 0; for example "hello" gives 5, which is written into the count
        // label through the format string and also returned so the caller can enable the positive
        // button.
        String summary = editText.getText() != null ? editText.getText().toString() : null;
        int num = TextUtils.isEmpty(summary) ? 0 : summary.length();
        String countString = "" + num;
        textNumView.setText(getString(R.string.hear_common_word_current_text_num,countString));
        return num;
    }

    /**
     * 更新常用语编辑状态
     */
    public final void toggleEditMode () {
        // Leaving edit mode clears the selection, so the next entry into edit mode starts with
        // none and sets NOT_DELETE. notifyDataSetChanged rebinds every row for the new state.
        adapter.inEditMode = !adapter.inEditMode;
        if (!adapter.inEditMode) {
            adapter.clearSelection();
        }
        adapter.notifyDataSetChanged();
        if (adapter.inEditMode) {
            String complete = getString(R.string.hear_common_word_complete);
            if (toolbar != null) {
                toolbar.addMenuTextItem(complete, 100);
            }
            String changeToCompleteContentDescription = getString(R.string.hear_common_word_complete);
            if (toolbar != null) {
                toolbar.setMenuItemContentDescription(100, changeToCompleteContentDescription);
            }
            // 编辑状态时，如果存在待删除的常用语，则按钮状态为 DELETE，否则为 NOT_DELETE
            mode = CollectionUtils.isEmpty(adapter.selectedWords) ? NOT_DELETE : DELETE;
            markUpView.setButtonState(mode);
        } else {
            // 退出删除状态，需要重置view的状态
            String manage = getString(R.string.hear_common_word_manage);
            if (toolbar != null) {
                toolbar.addMenuTextItem(manage, 100);
            }
            String editContentDescription = getString(R.string.talkback_manage_words);
            if (toolbar != null) {
                toolbar.setMenuItemContentDescription(100, editContentDescription);
            }
            // 退出编辑状态，需要重置view的状态
            mode = NORMAL_MODE;
            markUpView.setButtonState(mode);
        }
    }

    /**
     * In edit mode the action button deletes while some words are selected.
     */
    public final void refreshEditState() {
        // The rebind is posted to the view's queue, so it runs after this method returns; the mode
        // below is updated first. Outside edit mode the mode is left unchanged.
        recyclerView.post(adapter::notifyDataSetChanged);
        if (adapter.inEditMode) {
            mode = CollectionUtils.isEmpty(adapter.selectedWords) ? NOT_DELETE : DELETE;
            markUpView.setButtonState(mode);
        }
    }

    /**
     * 设置输入框字数限制规则
     */
    public final void setInputFilters() {
        int inputMode = 1;
        TextInputFilter filter = new TextInputFilter(inputMode, this);
        // setFilters replaces any earlier filters, including the plain LengthFilter set when the
        // styled dialog is built. Both dialog styles therefore end with TextInputFilter and a
        // 50-character cap, and longer input is cut at 50.
        editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(50)});
    }

    public final void subscribeWords() {
        // Observable.just(0) emits one trigger value that the map step turns into the word query
        // against wordStore.
        Observable source = Observable.just(0);
        CommonWordInitStep query = new CommonWordInitStep(wordStore, 2);
        // subscribeOn moves the subscription and the map step onto the IO scheduler wherever it
        // appears in the chain, while observeOn delivers the result to the main thread for the
        // consumer built with this activity.
        Observable pipeline = new ObservableMap<>(source, query)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(ThreadPools.getIoScheduler());
        pipeline.subscribe(new LambdaObserver<>(
                new androidx.constraintlayout.core.state.OpcodeTargetStep(8, this),
                new androidx.constraintlayout.core.state.OpcodeStep(13),
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer()));
    }

    /**
     * 设置确认按钮是否可用
     * @param enabled 设置是否可用的标志位，true可用，false不可用
     */
    public final void setPositiveEnabled(boolean enabled) {
        // The styled branch looks up the positive button from the cached dialog and returns
        // quietly when the dialog or the button does not exist yet.
        if (CollectionUtils.isVigourStyle()) {
            if (commonWordDialog == null) {
                return;
            }

            View btnPositiveView = null;
            if (commonWordDialog instanceof VDialog) {
                btnPositiveView = ((VDialog)commonWordDialog).getButton(AlertDialog.BUTTON_POSITIVE);
            } else if (commonWordDialog instanceof AlertDialog){
                btnPositiveView = ((AlertDialog)commonWordDialog).getButton(AlertDialog.BUTTON_POSITIVE);
            }

            if (btnPositiveView == null) {
                return;
            }

            btnPositiveView.setEnabled(enabled);
            if (enabled) {
                btnPositiveView.setAlpha(1.0f);
            } else {
                btnPositiveView.setAlpha(CollectionUtils.isVigourStyle() ? 0.3f : 1.0f);
            }
        } else {
            // positiveButton is assigned together with alertDialog, so the null check on
            // alertDialog also guards positiveButton.
            if (alertDialog == null) {
                return;
            }

            positiveButton.setEnabled(enabled);
            if (enabled) {
                positiveButton.setAlpha(1.0f);
            } else {
                positiveButton.setAlpha(0.3f);
            }
        }
    }

    @Override
    public void onActionClick(View view) {
        clicked = false;
        if (mode == NORMAL_MODE) {
            // With 49 items the add dialog opens; with 50 or more only the max-count toast is
            // shown.
            if (adapter.getItemCount() < 50) {
                if (CollectionUtils.isVigourStyle()) {
                    // The dialog and its watcher and filters are set up only on the first click.
                    // Later clicks show the same dialog, so the watcher is never added twice.
                    if (commonWordDialog == null) {
                        View contentView = LayoutInflater.from(this).inflate(R.layout.call_dialog_edit_common_word, null);
                        AddWordDialogListener dialogClick = new AddWordDialogListener(this);
                        CustomDialogBuilder builder = new CustomDialogBuilder(this, -2);
                        CustomDialogBuilder alertParams = builder;
                        alertParams.setView(contentView);
                        alertParams.setCancelable(true);
                        // The positive click goes through NullSafeClickListener to
                        // AddWordDialogListener, and the negative button only dismisses.
                        alertParams.setPositiveButton(getString(R.string.hear_dialog_btn_positive), new NullSafeClickListener(dialogClick));
                        alertParams.setNegativeButton(getString(R.string.hear_dialog_btn_negative), new DismissDialogListener());
                        DialogUtils.setDialogTitle(this, builder, getString(R.string.hear_common_word_dialog_tile), true);
                        Dialog dialog = builder.create();
                        // 如果是vigour风格就设置对话框背景色为透明
                        if (CollectionUtils.isVigourStyle()) {
                            Window window = dialog.getWindow();
                            window.setBackgroundDrawableResource(android.R.color.transparent);
                        } else {
                            DialogUtils.adjustDialogWindow(this, dialog.getWindow());
                        }
                        editText = contentView.findViewById(R.id.dialog_create_edit);
                        InputFilter inputFilter = new InputFilter.LengthFilter(50);
                        editText.setFilters(new InputFilter[] {inputFilter});
                        editText.setHint(getString(R.string.common_word_input_hint));
                        hintText = contentView.findViewById(R.id.edit_hint);
                        textNumView = contentView.findViewById(R.id.dialog_create_text_num);
                        if (textWatcher == null) {
                            textWatcher = new CommonWordTextWatcher(this);
                        }
                        // Must run after editText is assigned above, because it replaces the
                        // filter set just before it.
                        setInputFilters();
                        editText.addTextChangedListener(textWatcher);
                        // A failure to load the sized typeface is logged and the field keeps its
                        // default font.
                        try {
                            editText.setTypeface(FontUtils.getTypefaceBySize(55));
                        } catch (Exception e) {
                            Va11yLog.errorWithThrowable("CommonWordActivity", "getTypeface exception: ", e);
                        }
                        commonWordDialog = dialog;
                    }
                    commonWordDialog.show();
                } else {
                    if (alertDialog == null) {
                        View contentView = LayoutInflater.from(this).inflate(R.layout.hear_dialog_edit_common_word, null);
                        // This style is not cancelable and uses its own buttons from the layout.
                        // The message area routes taps to onClick, which refocuses the field and
                        // shows the keyboard again.
                        AlertDialog dialog = new AlertDialog.Builder(this, R.style.CommonWordCreate)
                                .setView(contentView)
                                .setCancelable(false)
                                .create();
                        Window window = dialog.getWindow();
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                        editText = contentView.findViewById(R.id.dialog_create_edit);
                        textNumView = contentView.findViewById(R.id.dialog_create_text_num);
                        if (textWatcher == null) {
                            textWatcher = new CommonWordTextWatcher(this);
                        }
                        setInputFilters();
                        editText.addTextChangedListener(textWatcher);
                        positiveButton = contentView.findViewById(R.id.dialog_create_positive);
                        TextView cancel = contentView.findViewById(R.id.dialog_create_negative);
                        contentView.findViewById(R.id.dialog_create_msg).setOnClickListener(this);
                        cancel.setOnClickListener(new DismissClickListener(dialog));
                        positiveButton.setOnClickListener(new CommonWordSaveListener(this, dialog));
                        alertDialog = dialog;
                    }
                    alertDialog.show();
                }
                // Runs on every show, so a dialog reopened with empty text starts with its
                // positive button disabled (0 gives false).
                int num = updateTextCount();

                setPositiveEnabled(num > 0);

                editText.requestFocus();
                // Any pending retry is removed before a new one is posted, so repeated opens never
                // stack keyboard retries.
                handler.removeCallbacks(showInputRunnable);
                handler.postDelayed(showInputRunnable, 100);
            } else {
                ToastUtils.showToast(0, getString(R.string.hear_common_word_max_hint));

            }
        } else if (mode == DELETE) {

            if (CollectionUtils.isVigourStyle()) {
                // The delete confirm dialog is cached on the adapter and its listeners are given
                // the adapter.
                if (adapter.dialog == null) {
                    Context context = adapter.context;
                    String hint = context.getString(R.string.hear_delete_dialog_hint);
                    CollectionUtils.isVigourStyle();
                    adapter.dialog = DialogUtils.createDeleteDialog(context, hint, "",
                            new CommonWordDeleteConfirmListener(adapter), new CommonWordDismissListener(adapter));
                }
                adapter.dialog.show();
            } else {
                if (adapter.dialog == null) {
                    Context context = adapter.context;
                    String hint = context.getString(R.string.hear_confirm_dialog_hint);
                    CollectionUtils.isVigourStyle();
                    CommonWordDeleteAllListener deleteListener = new CommonWordDeleteAllListener(adapter);
                    CommonWordCancelListener cancelListener = new CommonWordCancelListener(adapter);
                    Rom14DialogBuilder builder = new Rom14DialogBuilder(context, -3);
                    builder.setTitle(hint);
                    builder.setPositiveButton(context.getResources().getString(R.string.hear_common_word_dialog_btn_delete),
                            new ForwardingClickListener(deleteListener));
                    builder.setNegativeButton(context.getResources().getString(R.string.hear_common_word_dialog_btn_negative),
                            new DismissThenForwardListener(cancelListener));
                    // Back cannot cancel this dialog, but setCanceledOnTouchOutside below lets a
                    // touch outside it close it; a scrollable title keeps a long hint readable.
                    builder.setCancelable(false);
                    builder.create();
                    VDialog deleteDialog = builder.create();
                    deleteDialog.setTitleScrollable(true);
                    deleteDialog.setCanceledOnTouchOutside(true);
                    adapter.dialog = deleteDialog;
                }
                adapter.dialog.show();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // In edit mode back only leaves edit mode and the screen stays open; a second back closes
        // it.
        if(adapter.inEditMode){
            toggleEditMode();
        }else{
            finish();
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_create_msg) {
            editText.requestFocus();
            handler.removeCallbacks(showInputRunnable);
            handler.postDelayed(showInputRunnable, 100);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removing the pending retry stops showInputRunnable from touching editText after the
        // activity is gone.
        handler.removeCallbacks(showInputRunnable);
        // Clearing observer after unregistering prevents a second unregister on the same object.
        if (observer != null) {
            wordStore.contentResolver.unregisterContentObserver(observer);
            observer = null;
        }
        // 取消正在执行的回弹动画
        OverscrollController.ReboundAnimator reboundAnimation = overscrollController.reboundAnimator;
        // Both the rebound animator and its ValueAnimator may be absent; offset is reset to 0 only
        // when an animation was actually cancelled.
        if (reboundAnimation != null) {
            ValueAnimator animator = reboundAnimation.animator;
            if (animator != null) {
                animator.cancel();
                overscrollController.offset = 0.0F;
            }
        }
    }

}
