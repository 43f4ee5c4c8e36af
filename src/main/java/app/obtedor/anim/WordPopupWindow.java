/*
 * Builds a popup listing common words for the floating call panel. The constructor fixes the
 * horizontal padding and a negative vertical offset from dimension resources, according to the
 * default locale's layout direction. applyTheme closes the popup and then swaps the drawables,
 * colours and adapter resource ids between night and day sets. dismiss also disposes any live
 * subscription. titleView, wordList and style are not assigned here and must be set before
 * applyTheme is called, because it dereferences all three.
 */
package app.obtedor.anim;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vivo.accessibility.call.R;

import app.ui.callfloat.WordListAdapter;
import io.reactivex.internal.observers.LambdaObserver;

import java.util.Locale;

public final class WordPopupWindow extends PopupWindow {

    public static final int NO_OFFSET = 0;

    /**
     * The constructor takes a WordItemClickListener and stores it here, so that type must
     * implement the item click interface.
     */
    public final AdapterView.OnItemClickListener itemClickListener;
    public final Context context;
    public final Resources resources;

    public TextView titleView;
    public ListView wordList;
    /**
     * Word list adapter. applyTheme writes resource ids into it, not resolved colours.
     */
    public WordListAdapter style;

    public int height;
    /**
     * Left-to-right: common padding plus shadow padding. Right-to-left: the rtl padding minus
     * shadow padding. Example with 16 and 4: 20 left-to-right, and 12 if the rtl padding is also
     * 16.
     */
    public final int paddingStart;
    /**
     * The negated sum of the words layout offset and the vertical shadow padding. Offsets of 8 and
     * 6 give -14.
     */
    public final int offsetY;
    public int width;
    /**
     * Disposed whenever the popup is dismissed.
     */
    public LambdaObserver subscription;
    public boolean themeApplied = false;

    public WordPopupWindow(Context context, WordItemClickListener itemClickListener) {
        super(context);
        this.context = context;
        Resources resources = context.getResources();
        this.resources = resources;
        this.itemClickListener = itemClickListener;
        Locale locale = Locale.getDefault();

        // The direction is read once from the default locale at construction. A later locale
        // change does not update the padding.
        int textDirection = TextUtils.getLayoutDirectionFromLocale(locale);
        boolean isRtl = (textDirection == android.util.LayoutDirection.RTL);

        Resources res = context.getResources();
        int dim;
        if (isRtl) {
            int padRtl = res.getDimensionPixelSize(R.dimen.common_padding_rtl);
            int shadowPadding = res.getDimensionPixelSize(R.dimen.call_float_conv_layout_shadow_padding);
            dim = padRtl - shadowPadding;
        } else {
            int pad = res.getDimensionPixelSize(R.dimen.common_padding);
            int shadowPadding = res.getDimensionPixelSize(R.dimen.call_float_conv_layout_shadow_padding);
            this.paddingStart = pad + shadowPadding;
            int offset = res.getDimensionPixelSize(R.dimen.call_float_words_layout_offset);
            int shadowPaddingVertical = res.getDimensionPixelSize(R.dimen.call_float_conv_layout_shadow_padding_vertical);
            this.offsetY = -offset - shadowPaddingVertical;
            setAnimationStyle(R.style.call_popwin_anim_style);
            // The left-to-right path returns early after assigning both final fields and the
            // animation style. The shared tail below runs only for right-to-left, so each final
            // field is assigned exactly once on each path.
            return;
        }
        this.paddingStart = dim;
        int offset = res.getDimensionPixelSize(R.dimen.call_float_words_layout_offset);
        int shadowPaddingVertical = res.getDimensionPixelSize(R.dimen.call_float_conv_layout_shadow_padding_vertical);
        this.offsetY = -offset - shadowPaddingVertical;
        setAnimationStyle(R.style.call_popwin_anim_style);
    }

    public final void applyTheme(boolean nightMode) {
        // Dismissing first also disposes the subscription, so a theme change always leaves the
        // popup closed and themeApplied false.
        dismiss();
        themeApplied = false;
        Context ctx = context;
        Resources res = resources;
        if (nightMode) {
            Drawable bgNight = res.getDrawable(R.drawable.call_bg_conv_comm_words_night);
            setBackgroundDrawable(bgNight);
            ListView list = wordList;
            // getDrawable is called twice, so the popup window and the list each hold their own
            // Drawable object.
            Drawable bgNight2 = res.getDrawable(R.drawable.call_bg_conv_comm_words_night);
            list.setBackgroundDrawable(bgNight2);
            // The adapter gets night resource ids only. No data-set refresh is triggered here.
            WordListAdapter adapter = style;
            adapter.parentBgColorRes = R.color.call_comm_little_gray_night;
            adapter.dividerColorRes = R.color.call_float_common_word_list_divider_night;
            adapter.selectorRes = R.drawable.call_selector_word_night;
            Drawable thumbNight = ctx.getDrawable(R.drawable.call_float_comm_words_bar_night);
            // The vertical scrollbar thumb setter exists only from API level 29.
            list.setVerticalScrollbarThumbDrawable(thumbNight);
            adapter.wordColorRes = R.color.white;
            int white = res.getColor(R.color.white);
            titleView.setTextColor(white);
        } else {
            Drawable bg = res.getDrawable(R.drawable.call_bg_conv_comm_words);
            setBackgroundDrawable(bg);
            ListView list = wordList;
            Drawable bg2 = res.getDrawable(R.drawable.call_bg_conv_comm_words);
            list.setBackgroundDrawable(bg2);
            WordListAdapter adapter = style;
            adapter.parentBgColorRes = R.color.call_comm_little_gray;
            adapter.dividerColorRes = R.color.call_float_common_word_list_divider;
            adapter.selectorRes = R.drawable.call_selector_word;
            Drawable thumb = ctx.getDrawable(R.drawable.call_flot_comm_words_scrollbars);
            list.setVerticalScrollbarThumbDrawable(thumb);
            adapter.wordColorRes = R.color.black;
            int notifyColor = res.getColor(R.color.call_notify_color);
            titleView.setTextColor(notifyColor);
        }
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        LambdaObserver sub = subscription;
        // The null and isDisposed checks let dismiss run repeatedly, as applyTheme does, without
        // disposing twice.
        if (sub != null && !sub.isDisposed()) {
            subscription.dispose();
        }
    }
}
