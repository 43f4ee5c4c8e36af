/*
 * Static helpers that build and style the app's dialogs. Several of them read the display mode
 * from CollectionUtils.isNormalMode. Outside normal mode, dialogs get a full-width window anchored
 * at the bottom and a custom title view, and the clear-messages dialog is recolored black on
 * white. createDeleteDialog combines title setup, wrapped button listeners and window adjustment.
 * buildPrivacyDialog turns two highlighted phrases of the privacy text into blue links.
 * setDialogShowing changes a dialog's showing flag through reflection on its superclass.
 */
package app.hear.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torviria.widget.dialog.VDialog;
import com.torviria.widget.dialog.CustomDialogBuilder;
import com.torviria.widget.dialog.Rom14DialogBuilder;
import com.vivo.accessibility.hear.R;

import common.CollectionUtils;
import app.database.HearMessageStore;
import hear.ui.helpers.CommonWordDismissListener;
import app.privacy.PrivacyDialog;
import app.util.ActivitySplitUtils;
import app.util.ScreenUtils;
import app.util.Va11yLog;

import java.lang.reflect.Field;

public final class DialogUtils {

    /**
     * Holds the field found by the latest setDialogShowing call; the lookup runs again on every
     * call instead of reusing this value.
     */
    public static Field mShowingField;

    /**
     * Writes z into the mShowing field declared on the dialog's direct superclass.
     * getDeclaredField searches only that one class, so a field declared anywhere else makes the
     * lookup throw. The exception is logged and the dialog is left unchanged.
     */
    public static void setDialogShowing(DialogInterface dialogInterface, boolean z) {
        try {
            mShowingField = dialogInterface.getClass().getSuperclass().getDeclaredField("mShowing");
            mShowingField.setAccessible(true);
            mShowingField.set(dialogInterface, Boolean.valueOf(z));
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("DialogUtils", "error is ", e);
        }
    }

    /**
     * Does nothing if the context or window is null. In normal mode the attributes are written
     * back unchanged.
     */
    public static void adjustDialogWindow(Context context, Window window) {
        if (context == null || window == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (!CollectionUtils.isNormalMode()) {
            // -1 is MATCH_PARENT, -2 is WRAP_CONTENT and 80 is Gravity.BOTTOM, so the window spans
            // the width and sits at the bottom.
            attributes.width = -1;
            attributes.height = -2;
            attributes.gravity = 80;
            int i = ScreenUtils.getNavigationBarHeight(context);
            // Example: a 58 dp dimension of 174 px and a 126 px navigation bar give y = 48. A bar
            // taller than the dimension makes y negative.
            attributes.y = context.getResources().getDimensionPixelSize(R.dimen.hear_common_dimen_dp_58) - i;
        }
        window.setAttributes(attributes);
    }

    /**
     * Builds and shows a dialog asking whether to clear all messages. The positive button deletes
     * through the given store, the negative button only dismisses, and a touch outside cancels the
     * dialog.
     */
    public static void showClearMessagesDialog(Context context, final HearMessageStore messageStore) {
        Rom14DialogBuilder builder = new Rom14DialogBuilder(context, -3);
        builder.setTitle(context.getString(R.string.hear_dialog_clear_msg));
        String format = context.getString(R.string.hear_dialog_clear_msg_hint);
        builder.setMessage(format);
        ClearMessagesListener clearMessagesListener = new ClearMessagesListener(messageStore);
        Resources resources = context.getResources();
        int i = R.string.hear_dialog_clear_msg_confirm;
        builder.setPositiveButton(resources.getString(i), clearMessagesListener);
        CancelDialogListener cancelDialogListener = new CancelDialogListener();
        Resources resources2 = context.getResources();
        int i2 = R.string.hear_common_word_dialog_btn_negative;
        builder.setNegativeButton(resources2.getString(i2), cancelDialogListener);
        VDialog dialog = builder.create();
        dialog.setTitleScrollable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Outside normal mode, the background turns white and the title, message and
        // negative-button text turn black; -2 is DialogInterface.BUTTON_NEGATIVE.
        if (!CollectionUtils.isNormalMode()) {
            dialog.getBackgroundView().setBackgroundColor(context.getColor(R.color.white));
            dialog.getMessageView().setTextColor(context.getColor(R.color.black));
            dialog.getTitleView().setTextColor(context.getColor(R.color.black));
            dialog.getButton(-2).setTextColor(context.getColor(R.color.black));
        }
    }

    /**
     * Builds a delete confirmation but does not show it. rightBtn must not be null; an empty value
     * falls back to the default delete label. The positive button forwards to clickListener, and
     * the negative button dismisses the dialog and then notifies dismissListener.
     */
    public static Dialog createDeleteDialog(Context context, String title, String rightBtn, DialogInterface.OnClickListener clickListener, CommonWordDismissListener dismissListener) {
        CustomDialogBuilder builder = new CustomDialogBuilder(context, -2);
        setDialogTitle(context, builder, title, false);
        if (rightBtn.isEmpty()) {
            rightBtn = context.getResources().getString(R.string.hear_common_word_dialog_btn_delete);
        }
        ForwardingListener forwardingListener = new ForwardingListener(clickListener);
        CustomDialogBuilder params = builder;
        params.setPositiveButton(rightBtn, forwardingListener);
        params.setNegativeButton(context.getResources().getString(R.string.hear_common_word_dialog_btn_negative), new DismissThenNotifyListener(dismissListener));
        // The dialog is not cancelable, so the back key cannot close it and one of the two buttons
        // must be used.
        params.setCancelable(false);
        Dialog dialog = builder.create();
        // The window is adjusted on the created dialog, so the caller gets it already positioned
        // before showing it.
        adjustDialogWindow(context, dialog.getWindow());
        return dialog;
    }

    /**
     * Uses the builder's plain title only when the title is non-empty, the mode is normal and
     * multi-window is off. In every other case it inflates a centered title view, bold if isBold
     * is set. The one exception is an empty title in multi-window, which sets no title at all.
     */
    public static void setDialogTitle(Context context, CustomDialogBuilder builder, String title, boolean isBold) {
        if (TextUtils.isEmpty(title) || !CollectionUtils.isNormalMode() || ActivitySplitUtils.isMultiWindowEnabled()) {
            // Example: an empty title with multi-window on returns here with no title. An empty
            // title with multi-window off still gets an empty custom title view.
            if (TextUtils.isEmpty(title) && ActivitySplitUtils.isMultiWindowEnabled()) {
                return;
            }
            View view = LayoutInflater.from(context).inflate(R.layout.hear_store_dialog_title, null);
            TextView textView = view.findViewById(R.id.tv_title);
            if (isBold) {
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }
            textView.setGravity(Gravity.CENTER);
            textView.setText(title);
            builder.setCustomTitle(view);
            return;
        }
        builder.setTitle(title);
    }

    /**
     * Returns a privacy dialog builder whose message is the privacy text with up to two phrases
     * turned into links; the caller must still build and show it. Each phrase is found by its
     * first occurrence and is left plain if it does not occur.
     */
    public static PrivacyDialog.PrivacyDialogBuilder buildPrivacyDialog(Context context) {
        PrivacyDialog.PrivacyDialogBuilder builder = new PrivacyDialog.PrivacyDialogBuilder(context);
        String agreementContent = context.getString(R.string.user_privacy_policy_dialog_content_call_hear);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(agreementContent);
        String loginServiceProtocolTips = context.getResources().getString(R.string.user_privacy_policy_dialog_content_call_hear_highlight);
        // Both spans cover start to start plus the phrase length: a phrase of 8 characters found
        // at index 12 is spanned over [12, 20).
        int loginServiceProtocolStart = agreementContent.indexOf(loginServiceProtocolTips, 0);
        if (loginServiceProtocolStart > -1) {
            // SPAN_EXCLUSIVE_EXCLUSIVE: text typed at either edge is not included in the
            // span.
            spannableStringBuilder.setSpan(new PrivacyPolicySpan(context), loginServiceProtocolStart, loginServiceProtocolTips.length() + loginServiceProtocolStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.hear_btn_blue_color)), loginServiceProtocolStart, loginServiceProtocolTips.length() + loginServiceProtocolStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        String loginServiceProtocolTips2 = context.getResources().getString(R.string.user_privacy_policy_dialog_content_call_hear_highlight_user_deal);
        int loginServiceProtocolStart2 = agreementContent.indexOf(loginServiceProtocolTips2, 0);
        if (loginServiceProtocolStart2 > -1) {
            // 33 is the same SPAN_EXCLUSIVE_EXCLUSIVE flag used for the first phrase; this link
            // opens the privacy screen with the user-intro extra set.
            spannableStringBuilder.setSpan(new UserIntroLinkSpan(context), loginServiceProtocolStart2, loginServiceProtocolTips2.length() + loginServiceProtocolStart2, 33);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.hear_btn_blue_color)), loginServiceProtocolStart2, loginServiceProtocolTips2.length() + loginServiceProtocolStart2, 33);
        }
        builder.message = spannableStringBuilder;
        builder.icon = R.drawable.common_app_ic;
        return builder;
    }
}
