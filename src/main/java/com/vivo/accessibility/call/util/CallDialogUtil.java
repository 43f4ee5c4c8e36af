/*
 * Builds the call feature's privacy-policy dialog. generateSpannable turns the consent sentence
 * into text whose privacy-policy phrase is coloured and clickable, and a click opens
 * PrivacyActivity. setPrivacyDialog loads every string and list from resources and passes them,
 * with that spannable, to setCallPrivacyDialog. setCallPrivacyDialog inflates the dialog layout,
 * fills one or two titled RecyclerView lists and returns an AlertDialog.Builder for the caller to
 * finish and show. When RomVersionUtil reports ROM 13, the view is restyled with custom typefaces,
 * a header icon and different margins, and it gets no dialog title; otherwise dialogTitle becomes
 * the title.
 */
package com.vivo.accessibility.call.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.task.ErrorLogger;

import com.vivo.accessibility.call.R;
import com.vivo.accessibility.call.activity.PrivacyActivity;
import com.vivo.accessibility.lib.util.DensityUtils;
import com.vivo.accessibility.lib.util.FontsUtil;
import com.vivo.accessibility.lib.util.RomVersionUtil;
import com.vivo.accessibility.lib.view.PrivacyDialogAdapter;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class CallDialogUtil {
    /**
     * Start and exclusive end of the highlighted phrase within the consent text. They are public
     * and mutable, and every generateSpannable call rewrites them, so they hold the range from the
     * latest call.
     */
    public static int PRIVACY_TEXT_HIGHLIGHT_START_INDEX = 17;
    public static int PRIVACY_TEXT_HIGHLIGHT_END_INDEX = 21;


    /**
     * Returns a builder holding the whole consent string, with click and colour spans over the
     * privacy phrase when that range can be set. clickableSpan may be null; when present, it sees
     * each click and each draw pass before the built-in behaviour.
     */
    public static SpannableStringBuilder generateSpannable(final Context context, ClickableSpan clickableSpan) {
        String agreeStr = context.getResources().getString(R.string.call_user_privacy_policy_dialog_content_agree);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(agreeStr);
        // Wrapping span. onClick runs the caller's handler first and then always launches
        // PrivacyActivity. updateDrawState clears the underline before delegating, so a caller
        // span can still turn the underline back on or change the colour.
        ClickableSpan googleGreement = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if(clickableSpan != null) {
                    clickableSpan.onClick(widget);
                }
                Intent intent = new Intent(context, PrivacyActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                if(clickableSpan != null) {
                    clickableSpan.updateDrawState(ds);
                }
            }
        };
        String userPrivacyPolicyTxt = context.getResources().getString(R.string.call_settings_privacy);
        int questionHighlightLength = userPrivacyPolicyTxt.length();
        // indexOf gives -1 when the phrase is absent. For example, a 6-char phrase missing from
        // the text yields start -1 and end 5. When the phrase is found at 12, the span covers 12
        // to 18.
        PRIVACY_TEXT_HIGHLIGHT_START_INDEX = agreeStr.indexOf(userPrivacyPolicyTxt);
        PRIVACY_TEXT_HIGHLIGHT_END_INDEX = PRIVACY_TEXT_HIGHLIGHT_START_INDEX + questionHighlightLength;
        try {
            // Fall back to fixed offsets when the privacy text is not found at a positive index
            if (PRIVACY_TEXT_HIGHLIGHT_START_INDEX <= 0) {
                // Index 0 also counts as not found here, so a phrase that opens the sentence takes
                // the fixed offsets as well.
                PRIVACY_TEXT_HIGHLIGHT_START_INDEX = 76;
                PRIVACY_TEXT_HIGHLIGHT_END_INDEX = 104;
            }
            // setSpan throws when the range lies outside the text, for example when the fixed
            // offsets run past the end of a short string. The catch then logs it, and the text is
            // returned with no link or colour.
            spannableStringBuilder.setSpan(googleGreement, PRIVACY_TEXT_HIGHLIGHT_START_INDEX, PRIVACY_TEXT_HIGHLIGHT_END_INDEX, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.call_btn_blue_color)), PRIVACY_TEXT_HIGHLIGHT_START_INDEX, PRIVACY_TEXT_HIGHLIGHT_END_INDEX, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            LogUtil.d("CallDialogUtil", "Exception is " + e);
        }
        return spannableStringBuilder;
    }

    /**
     * Fills every argument of setCallPrivacyDialog from resources: the tips text, the heading and
     * lists for the required group, the heading and lists for the optional group, the title, and a
     * spannable built around clickableSpan.
     */
    public static AlertDialog.Builder setPrivacyDialog(Context context, String desMsg, ClickableSpan clickableSpan) {
        return setCallPrivacyDialog(context, context.getResources().getString(R.string.call_user_privacy_policy_dialog_content),
                desMsg, context.getResources().getString(R.string.common_select_must),
                Arrays.asList(context.getResources().getStringArray(R.array.call_user_main_privacy_policy_dialog_list_title_must)),
                Arrays.asList(context.getResources().getStringArray(R.array.call_user_main_privacy_policy_dialog_list_content_must)),
                context.getResources().getString(R.string.common_select_per),
                Arrays.asList(context.getResources().getStringArray(R.array.call_user_main_privacy_policy_dialog_list_title_per)),
                Arrays.asList(context.getResources().getStringArray(R.array.call_user_main_privacy_policy_dialog_list_content_per)),
                context.getResources().getString(R.string.call_privacy_dialog_title),
                generateSpannable(context, clickableSpan));
    }
    /**
     * Inflates call_privacy_dialog and fills it. The first list gets an adapter when either of its
     * lists is non-null. The second heading and list are filled only when secondListText is
     * non-empty and both second lists are non-null. The builder comes back unshown, with no
     * buttons.
     */
    public static AlertDialog.Builder setCallPrivacyDialog(Context context, String tipsText, String agreeText, String firstListText, List<String> firstListTitle,
                                                           List<String> firstListContent, String secondListText, List<String> secondListTitle,
                                                           List<String> secondListContent, String dialogTitle, SpannableStringBuilder spannableStringBuilder) {
        View messageView = LayoutInflater.from(context).inflate(R.layout.call_privacy_dialog, null);
        TextView dialogMessagePrivacyTips = messageView.findViewById(R.id.dialog_message_user_privacy);
        RecyclerView privacyTipsRecyclerView = messageView.findViewById(R.id.rv_dialog_message_user_privacy);
        View llUserPrivacy = messageView.findViewById(R.id.ll_user_privacy);
        dialogMessagePrivacyTips.setText(tipsText);
        TextView dialogMessageAgree = messageView.findViewById(R.id.dialog_message_agree);
        TextView dialogMessageFirstListText = messageView.findViewById(R.id.dialog_message_author_privacy);
        dialogMessageFirstListText.setText(firstListText);

        if (firstListTitle != null || firstListContent != null) {
            // The list is vertical, fixed-size and left out of nested scrolling with its parent.
            // Change animations are off so updated rows do not cross-fade. requireNonNull throws
            // if the RecyclerView has no item animator.
            privacyTipsRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            privacyTipsRecyclerView.setHasFixedSize(true);
            privacyTipsRecyclerView.setNestedScrollingEnabled(false);
            ((SimpleItemAnimator) Objects.requireNonNull(privacyTipsRecyclerView.getItemAnimator())).setSupportsChangeAnimations(false);
            PrivacyDialogAdapter privacyDialogAdapter = new PrivacyDialogAdapter(firstListTitle, firstListContent, 0, true, context);
            privacyTipsRecyclerView.setAdapter(privacyDialogAdapter);
        }

        // Stays null unless the second section is filled; the ROM 13 block checks it before
        // styling the second heading.
        TextView dialogMessageSecondListText = null;
        if (TextUtils.isEmpty(secondListText) || secondListTitle == null || secondListContent == null) {
        } else {
            dialogMessageSecondListText = messageView.findViewById(R.id.dialog_message_author_privacy_choose);
            dialogMessageSecondListText.setText(secondListText);
            RecyclerView secondPrivacyTipsRecyclerView = messageView.findViewById(R.id.rv_dialog_message_user_privacy_choose);
            secondPrivacyTipsRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            secondPrivacyTipsRecyclerView.setHasFixedSize(true);
            secondPrivacyTipsRecyclerView.setNestedScrollingEnabled(false);
            ((SimpleItemAnimator) Objects.requireNonNull(secondPrivacyTipsRecyclerView.getItemAnimator())).setSupportsChangeAnimations(false);
            PrivacyDialogAdapter secondPrivacyDialogAdapter = new PrivacyDialogAdapter(secondListTitle, secondListContent, 0, true, context);
            secondPrivacyTipsRecyclerView.setAdapter(secondPrivacyDialogAdapter);

        }

        dialogMessageAgree.setText(spannableStringBuilder);
        // LinkMovementMethod is what lets the ClickableSpan receive taps. The transparent
        // highlight hides the press background on the tapped phrase.
        dialogMessageAgree.setMovementMethod(LinkMovementMethod.getInstance());
        dialogMessageAgree.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        final int padding = (int) context.getResources().getDimension(com.vivo.accessibility.lib.R.dimen.privacy_dialog_padding_side);
        // This runs after the method has returned, so this bottom margin replaces the bottom
        // margin that either branch below sets with setMargins. llUserPrivacy must have
        // FrameLayout params, or the cast throws.
        dialogMessageAgree.post(() -> ((FrameLayout.LayoutParams) llUserPrivacy.getLayoutParams()).bottomMargin = padding);

        // ROM 13 style: custom typefaces, a visible header icon, 28 dp side padding, icons beside
        // the headings, custom margins, and no AlertDialog title.
        if(RomVersionUtil.isRom13()) {
            Typeface typeface;
            try {
                // Each typeface load has its own try, so a failure leaves only that view on its
                // default font. The text size set after each try is applied either way.
                typeface = FontsUtil.setHanYiTypeface(55, 0);
                dialogMessagePrivacyTips.setTypeface(typeface);

            }catch (Exception e){
                ErrorLogger.logException(e, new StringBuilder("getTypeface exception: "), "CallDialogUtil");
            }
            dialogMessagePrivacyTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_small));

            try {
                typeface = FontsUtil.setHanYiTypeface(70, 0);
                dialogMessageFirstListText.setTypeface(typeface);
            }catch (Exception e){
                ErrorLogger.logException(e, new StringBuilder("getTypeface exception: "), "CallDialogUtil");
            }
            dialogMessageFirstListText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_small));
            ImageView dialogTitleIcon = messageView.findViewById(R.id.dialog_title_user_icon);
            dialogTitleIcon.setVisibility(View.VISIBLE);
            messageView.setPadding(DensityUtils.dp2px(context, 28), 0, DensityUtils.dp2px(context, 28), 0);

            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
            // its minimum size first. The same instance is reused for the second heading.
            Drawable drawable = context.getDrawable(R.drawable.call_privacy_txt);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            dialogMessageFirstListText.setCompoundDrawables(drawable,null,null,null);
            dialogMessageFirstListText.setCompoundDrawablePadding(DensityUtils.dp2px(context, 4));
            // Headings must have LinearLayout params for this cast. The first heading gets 24 dp
            // above and 6 dp below it, and the second heading gets 16 dp above.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dialogMessageFirstListText.getLayoutParams();
            layoutParams.setMargins(0,DensityUtils.dp2px(context, 24),0,DensityUtils.dp2px(context, 6));
            dialogMessageFirstListText.setLayoutParams(layoutParams);
            // Edits the container's existing params object in place, setting a 26 dp top margin.
            FrameLayout.LayoutParams userPrivacyLayoutParams = (FrameLayout.LayoutParams) llUserPrivacy.getLayoutParams();
            userPrivacyLayoutParams.setMargins(0,DensityUtils.dp2px(context, 26),0,0);

            if(dialogMessageSecondListText != null) {
                try {
                    typeface = FontsUtil.setHanYiTypeface(70, 0);
                    dialogMessageSecondListText.setTypeface(typeface);
                }catch (Exception e){
                    ErrorLogger.logException(e, new StringBuilder("getTypeface exception: "), "CallDialogUtil");
                }
                dialogMessageSecondListText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_small));
                dialogMessageSecondListText.setCompoundDrawables(drawable,null,null,null);
                dialogMessageSecondListText.setCompoundDrawablePadding(DensityUtils.dp2px(context, 4));
                LinearLayout.LayoutParams layoutSecondParams = (LinearLayout.LayoutParams) dialogMessageSecondListText.getLayoutParams();
                layoutSecondParams.setMargins(0,DensityUtils.dp2px(context, 16),0,DensityUtils.dp2px(context, 6));
                dialogMessageSecondListText.setLayoutParams(layoutSecondParams);
            }

            return new AlertDialog.Builder(context, R.style.SlideDialogTheme)
                    .setView(messageView);
        } else {
            // The default style clears all margins on the list container and shows dialogTitle as
            // the AlertDialog title.
            FrameLayout.LayoutParams userPrivacyLayoutParams = (FrameLayout.LayoutParams) llUserPrivacy.getLayoutParams();
            userPrivacyLayoutParams.setMargins(0,0,0,0);
            return new AlertDialog.Builder(context, R.style.SlideDialogTheme)
                    .setTitle(dialogTitle)
                    .setView(messageView);
        }
    }
}
