/*
 * Opens or closes the common-words popup when a toggle changes. On check it builds the popup once,
 * sizes it from the list's current height, styles it for day, night or the video panel and shows
 * it below the list. It then starts an asynchronous load, and the popup keeps that load's
 * observer. On uncheck it dismisses the popup. The list's own drop-down is closed in both cases.
 */
package app.obtedor.anim;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.vivo.accessibility.call.R;
import com.vivo.accessibility.call.win.ConvListView;

import app.ui.callfloat.WordListAdapter;
import common.CollectionUtils;
import app.task.RecordingAndScoreTask;
import app.call.NightModeUtil;
import app.util.ThreadPools;

import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableFromCallable;
import io.reactivex.internal.operators.observable.ObservableMap;

import java.util.ArrayList;

public final class WordListToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ConvListView listView;

    public WordListToggleListener(ConvListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        ConvListView cl = this.listView;
        CollectionUtils.logD("ConvListView", "showWordsListView  " + checked);
        // The popup is built only on the first check and reused afterwards, so its item-click and
        // dismiss listeners are attached once.
        if (checked && cl.popupWindow == null) {
            cl.popupWindow = new WordPopupWindow(cl.getContext(), new WordItemClickListener(cl));
            cl.popupWindow.setOnDismissListener(new PopupDismissListener(cl));
        }
        WordPopupWindow wp = cl.popupWindow;
        if (wp != null) {
            if (checked) {
                cl.hideInputMethod();
                // Marking the theme as applied makes the code below pick the video-panel style
                // instead of calling applyTheme.
                if (cl.isVideoPanel) {
                    wp.themeApplied = true;
                }
                WordPopupWindow wp2 = cl.popupWindow;
                // A currentHeight of 0 or less falls back to minHeight. For example, a minHeight
                // of 400 and a portMaxHeight of 800 give a ratio of 0.5.
                int listHeight = cl.currentHeight <= 0 ? cl.minHeight : cl.currentHeight;
                float ratio = ((float) listHeight) / cl.portMaxHeight;
                WordListAdapter ad = wp2.style;
                Context context2 = wp2.context;
                // Content is inflated only while no adapter exists. The list starts empty and
                // shows the empty view until items arrive.
                if (ad == null) {
                    View view = LayoutInflater.from(context2).inflate(R.layout.call_float_words_layout, cl, false);
                    wp2.setContentView(view);
                    wp2.titleView = view.findViewById(android.R.id.empty);
                    wp2.wordList = (ListView) view.findViewById(R.id.list_common_words);
                    NightModeUtil.disableNightMode(wp2.wordList);
                    wp2.wordList.setScrollbarFadingEnabled(true);
                    wp2.wordList.setEmptyView(wp2.titleView);
                    wp2.style = new WordListAdapter(context2, new ArrayList<>());
                    wp2.wordList.setAdapter(wp2.style);
                    wp2.wordList.setOnItemClickListener(wp2.itemClickListener);
                }
                // The width field is read once from a dimension and kept as the base length for
                // scaling: a base of 600 and a ratio of 0.5 give a height of 300. The popup's
                // actual width comes from a separate dimension.
                if (wp2.width == 0) {
                    wp2.width = wp2.resources.getDimensionPixelSize(R.dimen.call_float_words_layout_height);
                    wp2.height = (int) (((float) wp2.width) * ratio);
                    wp2.setWidth(wp2.resources.getDimensionPixelSize(R.dimen.call_float_words_layout_width));
                    wp2.setHeight(wp2.height);
                } else {
                    wp2.height = (int) (((float) wp2.width) * ratio);
                    wp2.setHeight(wp2.height);
                }
                boolean nightModeEnabled = NightModeUtil.isNightModeEnabled();
                if (!wp2.themeApplied) {
                    wp2.applyTheme(nightModeEnabled);
                } else {
                    wp2.setBackgroundDrawable(new ColorDrawable(0));
                    wp2.wordList.setBackgroundDrawable(context2.getDrawable(R.drawable.call_bg_common_word_bg));
                    wp2.style.parentBgColorRes = R.color.transparent;
                    wp2.style.dividerColorRes = R.color.call_float_common_word_list_divider_video;
                    wp2.style.selectorRes = R.drawable.call_selector_word;
                    wp2.wordList.setVerticalScrollbarThumbDrawable(context2.getDrawable(R.drawable.call_float_comm_word_bar_video));
                    wp2.style.wordColorRes = R.color.black;
                }
                // The y offset grows as the popup gets shorter. A base of 600, a height of 300 and
                // an offsetY of 20 give 320, so the popup's lower edge stays in the same place
                // whatever the ratio.
                int offsetY = wp2.width - wp2.height + wp2.offsetY;
                wp2.showAsDropDown(cl, wp2.paddingStart, offsetY);
                // The callable runs on the IO scheduler, and results are delivered on the main
                // thread, where the popup's views can be changed.
                Observable pipeline = new ObservableMap<>(
                        new ObservableFromCallable<>(new RecordingAndScoreTask(2, wp2)),
                        new androidx.constraintlayout.core.state.OpcodeStep(11))
                        .subscribeOn(ThreadPools.getIoScheduler())
                        .observeOn(AndroidSchedulers.mainThread());
                LambdaObserver observer = new LambdaObserver<>(new androidx.constraintlayout.core.state.OpcodeTargetStep(6, wp2),
                        new androidx.constraintlayout.core.state.OpcodeStep(12), Functions.EMPTY_ACTION,
                        Functions.emptyConsumer());
                pipeline.subscribe(observer);
                // The observer is a Disposable, and the popup keeps it as its current
                // subscription.
                wp2.subscription = observer;
            } else {
                wp.dismiss();
            }
        }
        // Runs on both check and uncheck, after the popup has been shown or dismissed.
        cl.dismissDropDown();
    }
}
