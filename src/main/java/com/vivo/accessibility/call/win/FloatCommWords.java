/*
 * Shows a popup list of saved common phrases and restyles it for night or day. queryWords opens a
 * cursor on the phrase table, readWords turns it into a list of strings and closes the cursor, and
 * updateWords hands that list to the adapter. The static helpers take and throw Exception, which
 * matches the RxJava Function and Consumer shapes, so a load can be chained as a stream whose
 * subscription is stored in disposable. Dismissing the popup cancels that subscription.
 */
package com.vivo.accessibility.call.win;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vivo.accessibility.call.R;
import com.vivo.accessibility.call.view.FloatWordArrayAdapter;
import com.vivo.accessibility.lib.util.AppUtils;
import com.vivo.accessibility.lib.util.BuildVersionUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class FloatCommWords extends PopupWindow {
    public ListView wordListView;
    public FloatWordArrayAdapter wordAdapter;
    public final Context context;
    public final AdapterView.OnItemClickListener itemClickListener;
    public Resources resources;
    public Disposable disposable;
    /**
     * In right-to-left layouts this is the RTL padding minus the shadow padding; otherwise it is
     * the padding plus the shadow padding, so the shadow sits on opposite sides.
     */
    public final int horizontalOffset;
    /**
     * Negative, the sum of the layout offset and the vertical shadow padding, so it moves the
     * popup upward.
     */
    public final int verticalOffset;
    public TextView titleView;
    public int maxHeight;
    public int maxWidth;
    public boolean nightMode = false;
    public boolean videoMode = false;
    public FloatCommWords(final Context context, AdapterView.OnItemClickListener listener) {
        super(context);
        this.context = context;
        this.resources = context.getResources();
        this.itemClickListener = listener;
        if (AppUtils.isRTL()) {
            this.horizontalOffset = context.getResources().getDimensionPixelSize(R.dimen.common_padding_rtl)
                    - context.getResources().getDimensionPixelSize(R.dimen.call_float_conv_layout_shadow_padding);
        } else {
            this.horizontalOffset =
                    context.getResources().getDimensionPixelSize(R.dimen.common_padding) +
                            context.getResources().getDimensionPixelSize(R.dimen.call_float_conv_layout_shadow_padding);
        }
        this.verticalOffset = -context.getResources().getDimensionPixelSize(R.dimen.call_float_words_layout_offset) -
                context.getResources().getDimensionPixelSize(R.dimen.call_float_conv_layout_shadow_padding_vertical);
        setAnimationStyle(R.style.call_popwin_anim_style);
    }

    /**
     * Asks the provider for the call_msg_content column only, sorted by order_time descending so
     * the most recent phrase comes first; readWords reads that single column by index 0.
     */
    public Cursor queryWords() throws Exception {
        return context.getContentResolver().query(
                Uri.parse("content://com.vivo.accessibility.call.provider.DatabaseProvider/call_common_word"),
                new String[]{"call_msg_content"},
                null, null, "order_time desc");
    }

    /**
     * wordListView, wordAdapter and titleView are used without null checks, so they must be
     * assigned before this is called. The popup is dismissed first, which also cancels any pending
     * load, and videoMode is reset, so a theme change always leaves non-video mode.
     */
    public void changeNightMode(boolean night) {
        nightMode = night;
        dismiss();
        videoMode = false;
        if (night) {
            setBackgroundDrawable(resources.getDrawable(R.drawable.call_bg_conv_comm_words_night));
            wordListView.setBackgroundDrawable(resources.getDrawable(R.drawable.call_bg_conv_comm_words_night));
            wordAdapter.setBackgroundColorId(R.color.call_comm_little_gray_night);
            wordAdapter.setDividerColorId(R.color.call_float_common_word_list_divider_night);
            wordAdapter.setBackgroundDrawableId(R.drawable.call_selector_word_night);
            // setVerticalScrollbarThumbDrawable exists only from Android 10 (API 29), so older
            // devices keep their default thumb.
            if (BuildVersionUtils.isQorLater()) {
                wordListView.setVerticalScrollbarThumbDrawable(context.getDrawable(R.drawable.call_float_comm_words_bar_night));
            }
            wordAdapter.setTextColorId(R.color.white);
            titleView.setTextColor(resources.getColor(R.color.white));
        } else {
            setBackgroundDrawable(resources.getDrawable(R.drawable.call_bg_conv_comm_words));
            wordListView.setBackgroundDrawable(resources.getDrawable(R.drawable.call_bg_conv_comm_words));
            wordAdapter.setBackgroundColorId(R.color.call_comm_little_gray);
            wordAdapter.setDividerColorId(R.color.call_float_common_word_list_divider);
            wordAdapter.setBackgroundDrawableId(R.drawable.call_selector_word);
            if (BuildVersionUtils.isQorLater()) {
                wordListView.setVerticalScrollbarThumbDrawable(context.getDrawable(R.drawable.call_flot_comm_words_scrollbars));
            }
            wordAdapter.setTextColorId(R.color.black);
            titleView.setTextColor(resources.getColor(R.color.call_notify_color));
        }
    }

    public void changeToVideoMode() {
        videoMode = true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Checking isDisposed avoids disposing twice when dismiss runs repeatedly, for example
        // once from changeNightMode and again from a close.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    // Reads the first column of every row and always closes the cursor
    public static ArrayList<String> readWords(Cursor cursor) throws Exception {
        ArrayList<String> data = null;
        try {
            // On an empty cursor moveToFirst returns false and getString(0) throws; the catch
            // swallows that, so the method returns the empty list built on the next line.
            cursor.moveToFirst();
            // The count sizes the list up front, e.g. 5 rows give capacity 5; data is set before
            // any getString call, so a read failure part way returns the rows gathered so far.
            data = new ArrayList<>(cursor.getCount());
            do {
                data.add(cursor.getString(0));
            } while (cursor.moveToNext());
        } catch (Exception ignore) {
        } finally {
            cursor.close();
        }
        return data;
    }

    public void updateWords(ArrayList<String> words) throws Exception {
        // Runs after readWords, replacing the adapter's list rather than appending to it.
        wordAdapter.setNewData(words);
    }

    // Errors while loading the words are ignored
    public static void ignoreError(Throwable e) throws Exception {
    }

}
