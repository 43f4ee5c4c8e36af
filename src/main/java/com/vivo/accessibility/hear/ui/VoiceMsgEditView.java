/*
 * A message input panel built from a text field, a common-words panel and the soft keyboard.
 * inputFilter caps the text at maxInputLength characters and shows a toast when nothing more fits.
 * hideMsgEditView closes the common-words panel, cancels any pending keyboard retry, hides the
 * keyboard and then hides the view itself. loadCommonWords runs the common-word query from the
 * store on the IO scheduler and delivers the result on the main thread. editText, commonWordView
 * and inputMethodManager are not set by the constructors shown, so they must be assigned before
 * any method that uses them is called.
 */
package com.vivo.accessibility.hear.ui;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.edittext.VEditText;
import com.vivo.accessibility.hear.R;

import app.database.CommonWordInitStep;
import app.database.CommonWordStore;
import app.util.KeyboardPopupWindow;
import app.util.ThreadPools;
import app.util.ToastUtils;
import app.util.Va11yLog;

import hear.ui.helpers.VoiceMsgDataObserver;

import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableMap;


import tts.TtsListener;
import tts.VoiceMsgView;

public class VoiceMsgEditView extends ConstraintLayout implements TtsListener {

    /**
     * The same limit is used by inputFilter and by setEnquireContent.
     */
    public final int maxInputLength = 1000;
    public final CommonWordStore inputHelper;
    public VoiceMsgView commonWordListener;
    public VEditText editText;
    public ImageView hintIcon;

    public View commonWordView;
    public RecyclerView commonWordRecycler;
    public CommonWordAdapter commonWordAdapter;

    public InputMethodManager inputMethodManager;

    /**
     * This no-argument Handler is bound to the looper of the thread that constructs the view.
     * Keyboard retries are posted through it.
     */
    public final Handler handler = new Handler();
    public static final int DEFAULT_VALUE = 0;
    public boolean stateFlag = false;
    public boolean inMultiWindow = false;

    public interface CommonWordsVisibilityListener {
    }

    public CommonWordsVisibilityListener visibilityListener;

    // Trims input so that the text never exceeds maxInputLength characters.
    public final InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> {
        // Works out how many characters can still go in after the replaced range is removed. For
        // example, with 995 characters present and a 2-character selection being replaced, 1000 -
        // (995 - 2) = 7 characters are allowed.
        int allowed = maxInputLength - (dest.length() - (dend - dstart));

        // When no room is left, the whole insertion is rejected by returning an empty string, and
        // the toast is shown.
        if (allowed <= 0) {
            ToastUtils.showToastById(R.string.hear_max_input_text, Toast.LENGTH_SHORT);
            return "";
        }

        // Returning null tells the framework to accept the source unchanged, because it fits.
        if (allowed >= end - start) {
            return null;
        }

        int keepEnd = start + allowed;
        if (keepEnd == start) {
            return "";
        }

        // Only the first allowed characters are kept. For example, pasting 10 characters with 7
        // allowed inserts just the first 7.
        return source.subSequence(start, keepEnd);
    };

    public ImageView clearButton;
    public VoiceMsgDataObserver dataObserver;
    public KeyboardPopupWindow keyBoardHelper;

    public VoiceMsgEditView(@NonNull Context context) {
        this(context, null);
    }

    public VoiceMsgEditView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inputHelper = new CommonWordStore();
    }

    // Retries showing the soft keyboard until the input method accepts the request.
    public final Runnable showKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            boolean shown = inputMethodManager.showSoftInput(editText, 0);
            if (!shown) {
                // The retry reposts itself every 100 ms until showSoftInput returns true or
                // hideMsgEditView removes it.
                handler.postDelayed(this, 100);
            }
        }
    };

    public final void hideMsgEditView() {
        Va11yLog.info("VoiceMsgEditView", "exitVoiceMsgEditView");
        // Passing false closes the panel without giving focus back to the text field.
        setCommonWordsShown(false);
        Va11yLog.debug("VoiceMsgEditView", "hideInputKeyBoard");
        // The pending retry is removed before the keyboard is hidden. Otherwise a queued retry
        // could open the keyboard again after the view is gone.
        handler.removeCallbacks(showKeyboardRunnable);
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        setVisibility(GONE);
    }

    /**
     * This only ever hides the panel. If the panel is on screen, it is set to GONE, and with flag
     * true the text field regains focus and the keyboard is requested. If the panel is not shown,
     * nothing happens.
     */
    public final void setCommonWordsShown(boolean flag) {
        if (commonWordView.isShown()) {
            commonWordView.setVisibility(GONE);
            if (flag) {
                editText.requestFocus();
                inputMethodManager.showSoftInput(editText, 0);
            }
        }
    }

    public final boolean isCommonWordShown() {
        // View.isShown is true only when this view and all of its ancestors are visible.
        return commonWordView.isShown();
    }

    // Runs the common-word query on the IO scheduler and handles the result on the main thread.
    public final void loadCommonWords() {
        CommonWordStore store = this.inputHelper;
        // A single dummy item starts the pipeline. CommonWordInitStep, built with the store, does
        // the actual work in the map step.
        Observable source = Observable.just(0);
        CommonWordInitStep mapper = new CommonWordInitStep(store, 2);
        // subscribeOn moves the map step onto the IO scheduler, and observeOn sends the result and
        // any error back to the main thread.
        Observable pipeline = new ObservableMap<>(source, mapper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(ThreadPools.getIoScheduler());
        androidx.constraintlayout.core.state.OpcodeTargetStep onNext = new androidx.constraintlayout.core.state.OpcodeTargetStep(12, this);
        androidx.constraintlayout.core.state.OpcodeStep onError = new androidx.constraintlayout.core.state.OpcodeStep(26);
        // Completion and subscription use RxJava's no-op defaults, so only the result and error
        // handlers do any work.
        Action onComplete = Functions.EMPTY_ACTION;
        Consumer onSubscribe = Functions.emptyConsumer();
        pipeline.subscribe(new LambdaObserver<>(onNext, onError, onComplete, onSubscribe));
    }

    public int getCommonWordHeight() {
        // Returns 0 until the recycler has been assigned.
        return this.commonWordRecycler != null ? this.commonWordRecycler.getHeight() : 0;
    }

    public RecyclerView getCommonWordRecycler() {
        return this.commonWordRecycler;
    }

    public int getSoftKeyboardHeight() {
        // Returns 0 when no keyboard helper has been set.
        return this.keyBoardHelper != null ? this.keyBoardHelper.keyboardHeight : 0;
    }

    public void setCommonWordHeight(int height) {
        // Writes the new height into the panel's existing layout params object in place.
        ViewGroup.LayoutParams layoutParams = this.commonWordView.getLayoutParams();
        layoutParams.height = height;
    }

    public void setCommonWordVisible(boolean visible) {
        this.commonWordView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCommonWordsVisibilityListener(@NonNull CommonWordsVisibilityListener listener) {
        this.visibilityListener = listener;
    }

    public void setEnquireContent(String content) {
        // New content is appended to any text already in the field rather than replacing it.
        if (!TextUtils.isEmpty(this.editText.getText())) {
            content = this.editText.getText() + content;
        }
        this.editText.setText(content);

        int maxLength = content.length();
        // If the combined text fits, the trailing part is selected. For example, with 22
        // characters in total and a 10-character placeholder string, the selection runs from 22 -
        // 10 + 4 = 16 to 22.
        if (maxLength <= maxInputLength) {
            int end = maxLength;
            int placeholderLen = getResources().getString(R.string.hear_msg_enquire_default).length();
            int start = end - placeholderLen + 4;
            this.editText.setSelection(start, end);
        } else {
            // If the combined text is too long, a toast is shown and the cursor is placed at
            // position maxInputLength.
            ToastUtils.showToastById(R.string.hear_max_input_text, Toast.LENGTH_SHORT);
            this.editText.setSelection(maxInputLength);
        }
    }

    public void setIsInMultiWindow(boolean inMultiWindow) {
        this.inMultiWindow = inMultiWindow;
    }

    public void setKeyBoardHelper(KeyboardPopupWindow helper) {
        this.keyBoardHelper = helper;
    }
}
