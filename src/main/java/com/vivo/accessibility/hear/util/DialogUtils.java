/*
 * Builds the app's AlertDialogs: a confirmation for clearing all messages, a general confirm
 * dialog, permission dialogs, a desktop-shortcut prompt and a privacy-policy dialog with two
 * clickable text ranges. Layouts and titles are chosen by a flavor check, and the heavier button
 * styling also depends on RomVersionUtil.isRom13(). Button colors, backgrounds and font weights
 * are set in OnShowListener callbacks, because getButton only returns the buttons once the
 * dialog's views exist, which is true by the time it shows. A Dialog keeps one OnShowListener, so
 * calling setPositiveBtnStyle or setStoreDialogTextColor on a dialog from these creators replaces
 * the styling its creator installed. changeDialogWindow docks a dialog to the bottom of the screen
 * when the flavor check is false.
 */
package com.vivo.accessibility.hear.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.hear.R;
import com.vivo.accessibility.lib.avtivity.PrivacyActivity;
import com.vivo.accessibility.hear.db.model.MessageModel;
import com.vivo.accessibility.call.util.LogUtil;
import com.vivo.accessibility.lib.util.RomVersionUtil;
import app.util.SharedPrefsUtils;
import app.util.ScreenUtils;
import com.vivo.accessibility.lib.vcode.VCodeReportUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class DialogUtils {
    /**
     * Character offsets into the hear_user_privacy_policy_dialog_content string, end exclusive:
     * the first clickable range is [56, 61) and the second is [61, 67), so they touch but don't
     * overlap. The string must be at least 67 characters long, or setSpan throws
     * IndexOutOfBoundsException, and the offsets must follow any change to the text.
     */
    public static final int PRIVACY_TEXT_HIGHLIGHT_START_INDEX = 56;
    public static final int PRIVACY_TEXT_HIGHLIGHT_END_INDEX = 61;
    public static final int PERMISSION_TEXT_HIGHLIGHT_START_INDEX = 61;
    public static final int PERMISSION_TEXT_HIGHLIGHT_END_INDEX = 67;

    /**
     * The positive button deletes every message of messageModel and shows a success toast, while
     * the negative button only dismisses; back and outside taps are disabled by
     * setCancelable(false).
     */
    public static AlertDialog createClearConfirmDialog(final Context context, MessageModel messageModel) {
        // Computed once and used both for the layout choice and inside the show listener, so the
        // layout and the button styling always agree.
        final boolean isFlavorVivo = RomVersionUtil.isRom13() && FlavorUtil.isFlavorVivo();
        View view;
        if (isFlavorVivo) {
            view = LayoutInflater.from(context).inflate(R.layout.hear_dialog_msg_content_new, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.hear_dialog_msg_content, null);
        }
        AlertDialog clearDialog = new AlertDialog.Builder(context, R.style.SlideDialogTheme).setView(view)
                .setPositiveButton(context.getResources()
                        .getString(R.string.hear_dialog_clear_msg_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With a null model the positive button only closes the dialog, because
                        // AlertDialog buttons dismiss on click; nothing is deleted and no toast is
                        // shown.
                        if (messageModel != null) {
                            messageModel.delAllMsg(null);
                            ToastUtils.showToast(R.string.hear_settings_msg_clean_success, Toast.LENGTH_SHORT);
                        }
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.hear_common_word_dialog_btn_negative),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setCancelable(false)
                .create();
        clearDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (isFlavorVivo) {
                    clearDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                            context.getResources().getColorStateList(R.color.vigour_alert_dialog_btn_text_del, null));
                    clearDialog.getButton(AlertDialog.BUTTON_POSITIVE).setBackground(
                            context.getResources()
                                    .getDrawable(R.drawable.vigour_alert_dialog_btn_background_del, null));
                    // The string sets the font's weight axis: 700 for the positive button and 600
                    // for the negative one.
                    clearDialog.getButton(AlertDialog.BUTTON_POSITIVE).getPaint().setFontVariationSettings(
                            "'wght' " + 700);

                    clearDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                            context.getResources().getColorStateList(R.color.vigour_alert_dialog_btn_text_cancel, null));
                    clearDialog.getButton(AlertDialog.BUTTON_NEGATIVE).getPaint().setFontVariationSettings(
                            "'wght' " + 600);
                } else {
                    clearDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                            context.getResources().getColorStateList(R.color.vigour_alert_dialog_btn_text_del, null));
                    clearDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                            context.getResources().getColorStateList(R.color.vigour_alert_dialog_btn_text_cancel, null));
                }
            }
        });
        // Adjusts the window attributes right after create(), before the caller shows the dialog.
        changeDialogWindow(context, clearDialog.getWindow());
        return clearDialog;
    }

    /**
     * Returns a builder rather than a dialog, so callers add their own buttons; the title goes
     * through setDialogTitle with the bold option.
     */
    public static AlertDialog.Builder createPermissionDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.hear_dialog_permission_message, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.SlideDialogTheme)
                .setView(view);
        setDialogTitle(context, builder, context.getResources().getString(
                R.string.hear_dialog_permission_title), true);
        return builder;
    }

    /**
     * positiveButtonText must not be null because isEmpty is called on it; an empty string falls
     * back to the delete label. callback must not be null either, since the positive click calls
     * it directly.
     */
    public static AlertDialog createNewConfirmDialog(Context context, String title,
                                                     String positiveButtonText, int color,
                                                     boolean addGuiForFlavor,
                                                     DialogInterface.OnClickListener callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                context, R.style.SlideDialogTheme);
        // isPermission is false, so a custom title here isn't bold.
        setDialogTitle(context, builder, title, false);

        AlertDialog alertDialog = builder.setPositiveButton(positiveButtonText.isEmpty() ? context.getResources()
                        .getString(R.string.hear_common_word_dialog_btn_delete) : positiveButtonText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onClick(dialog, which);
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.hear_common_word_dialog_btn_negative),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setCancelable(false)
                .create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The styling depends on the ROM check and the caller's addGuiForFlavor only.
                // color 0 picks the delete text color and background, and any other value, for
                // example 1, picks the ok pair.
                if (RomVersionUtil.isRom13() && addGuiForFlavor) {
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                            context.getResources().getColorStateList((color == 0) ?
                                    R.color.vigour_alert_dialog_btn_text_del :
                                    R.color.vigour_alert_dialog_btn_text_ok, null));
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setBackground(
                            context.getResources().getDrawable((color == 0) ?
                                    R.drawable.vigour_alert_dialog_btn_background_del :
                                    R.drawable.vigour_alert_dialog_btn_background_ok, null));
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).getPaint().setFontVariationSettings(
                            "'wght' " + 700);
                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                            context.getResources().getColorStateList(R.color.vigour_alert_dialog_btn_text_cancel,
                                    null));
                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).getPaint().setFontVariationSettings(
                            "'wght' " + 600);
                }
            }
        });
        changeDialogWindow(context, alertDialog.getWindow());
        return alertDialog;
    }

    // 修改对话框样式
    public static void changeDialogWindow(Context context, Window window) {
        if (context == null || window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        if (!FlavorUtil.isFlavorVivo()) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            int navigationBarHeight = ScreenUtils.getNavigationBarHeight(context);
            lp.y = context.getResources().getDimensionPixelSize(R.dimen.hear_common_dimen_dp_58) - navigationBarHeight;
        }
        // Written back in both branches; when the flavor check is true the attributes are
        // unchanged.
        window.setAttributes(lp);
    }

    /**
     * 添加桌面快捷方式对话框
     */
    public static AlertDialog createShortCutCheckedDialog(final Activity activity) {
        // The button listeners hold the activity only through this weak reference and finish it
        // only if it still exists.
        final WeakReference<Activity> acRef = new WeakReference<>(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.hear_dialog_short_cut, null);
        final CheckBox checkBox = view.findViewById(R.id.checkbox_not_notify);
        final AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.SlideDialogTheme)
                .setView(view)
                .setTitle(R.string.hear_permission_dialog_title)
                .setPositiveButton(R.string.hear_short_cut_dialog_btn_positive,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // If adding the shortcut throws, the catch below skips the
                                    // event report, the preference write and finishing the
                                    // activity.
                                    ShortCutUtil.addShortcut2Launcher();
                                    // vcode上报添加快捷方式
                                    HashMap<String, String> params = new HashMap<>();
                                    // The event is reported with channel "1" and the event id
                                    // string as written.
                                    params.put("channel", "1");
                                    VCodeReportUtil.getInstance().reportTraceEvent(0,
                                            "A678|1|9|10",
                                            params, FlavorUtil.isFlavorVivo());

                                    if (checkBox.isChecked()) {
                                        // A checked box stores false under "sp_short_cut_notify";
                                        // an unchecked box leaves the stored value as it is.
                                        SharedPrefsUtils.commitBooleanPreference(Boolean.valueOf(false), "sp_short_cut_notify");
                                    }
                                    Activity acObj = acRef.get();
                                    if (acObj != null) {
                                        acObj.finish();
                                    }
                                } catch (Exception e) {
                                    LogUtil.e("DialogUtils", "error is ", e);
                                }
                            }
                        })
                .setNegativeButton(R.string.hear_short_cut_dialog_btn_negative,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The negative button dismisses first, then applies the same
                                // preference write and finish as the positive button, without
                                // adding a shortcut.
                                dialog.dismiss();
                                try {
                                    if (checkBox.isChecked()) {
                                        SharedPrefsUtils.commitBooleanPreference(Boolean.valueOf(false), "sp_short_cut_notify");
                                    }
                                    Activity acObj = acRef.get();
                                    if (acObj != null) {
                                        acObj.finish();
                                    }
                                } catch (Exception e) {
                                    LogUtil.e("DialogUtils", "error is ", e);
                                }
                            }
                        })
                .create();


        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // This styling depends only on the ROM check, not the flavor check, and takes
                // resources from the application context rather than the activity.
                if (RomVersionUtil.isRom13()) {
                    Context context = BaseApplication.getAppContext();
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                            context.getResources().getColorStateList(R.color.vigour_alert_dialog_btn_text_ok, null));
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setBackground(
                            context.getResources().getDrawable(R.drawable.vigour_alert_dialog_btn_background_ok,
                                    null));
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).getPaint().setFontVariationSettings(
                            "'wght' " + 700);

                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                            context.getResources().getColorStateList(R.color.vigour_alert_dialog_btn_text_cancel, null));
                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).getPaint().setFontVariationSettings(
                            "'wght' " + 600);
                }
            }
        });
        return alertDialog;
    }

    /**
     * 设置对话框标题
     */
    public static void setDialogTitle(Context context, AlertDialog.Builder builder,
                                      String title, boolean isPermission) {
        // A null or empty title leaves the builder untitled. When the flavor check is true the
        // platform title is used; otherwise a centered custom title view is used, in bold only
        // when isPermission is true.
        if (!TextUtils.isEmpty(title) && FlavorUtil.isFlavorVivo()) {
            builder.setTitle(title);
        } else if (!TextUtils.isEmpty(title)) {
            View titleView = LayoutInflater.from(context).inflate(R.layout.hear_store_dialog_title, null);
            TextView titleTextView = titleView.findViewById(R.id.tv_title);
            if (isPermission) {
                titleTextView.setTypeface(Typeface.DEFAULT_BOLD);
            }
            titleTextView.setGravity(Gravity.CENTER);
            titleTextView.setText(title);
            builder.setCustomTitle(titleView);
        }
    }

    /**
     * A null or empty message falls back to the default permission text. The lighter text color
     * and the bold title are applied only when the flavor check is false, so with the flavor check
     * true the dialog has no title.
     */
    public static AlertDialog.Builder setPermissionDialog(Context context,
                                                          String message) {
        View view = LayoutInflater.from(context).inflate(R.layout.hear_dialog_message_permission, null);
        TextView contentTv = view.findViewById(R.id.dialog_message_user_privacy);
        view.findViewById(R.id.ll_user_privacy);
        if (TextUtils.isEmpty(message)) {
            contentTv.setText(context.getResources().getString(R.string.hear_permission_dialog_content));
        } else {
            contentTv.setText(message);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(
                context, R.style.SlideDialogTheme)
                .setView(view);
        if (!FlavorUtil.isFlavorVivo()) {
            contentTv.setTextColor(context.getColor(R.color.common_color_user_privacy_policy_dialog_title_light));
            setDialogTitle(context, builder, context.getResources().getString(
                    R.string.hear_permission_dialog_title), true);
        }
        return builder;
    }

    public static void setPositiveBtnStyle(AlertDialog alertDialog) {
        // Styles both buttons, and only when the ROM check and the flavor check both hold; colors
        // come from the application context.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (RomVersionUtil.isRom13() && FlavorUtil.isFlavorVivo()) {
                    Context context = BaseApplication.getAppContext();
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                            context.getResources().getColorStateList(R.color.vigour_alert_dialog_btn_text_ok, null));
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setBackground(
                            context.getResources().getDrawable(R.drawable.vigour_alert_dialog_btn_background_ok,
                                    null));
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).getPaint().setFontVariationSettings(
                            "'wght' " + 700);

                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                            context.getResources().getColorStateList(R.color.vigour_alert_dialog_btn_text_cancel, null));
                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).getPaint().setFontVariationSettings(
                            "'wght' " + 600);
                }
            }
        });
    }

    /**
     * Delegates with a null privacySpan, so linkSpan is used as policySpan: only the second range
     * runs the caller's callback, and the first range still opens PrivacyActivity.
     */
    public static AlertDialog.Builder setPrivacyDialog(final Context context,
                                                       String title, String content,
                                                       final ClickableSpan linkSpan,
                                                       boolean bold) {
        return setPrivacyDialog(context, title, content, null, linkSpan, bold);
    }

    /**
     * Bolds and recolors both buttons every time the dialog shows, with no ROM or flavor
     * condition.
     */
    public static void setStoreDialogTextColor(final Context context, final AlertDialog alertDialog) {
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button negative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                negative.setTextColor(context.getColor(R.color.hear_store_privacy_negative_color));
                negative.setTypeface(Typeface.DEFAULT_BOLD);

                Button positive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positive.setTextColor(context.getColor(R.color.hear_store_privacy_positive_color));
                positive.setTypeface(Typeface.DEFAULT_BOLD);
            }
        });
    }

    /**
     * 隐私政策对话框
     */
    public static AlertDialog.Builder setPrivacyDialog(final Context context,
                                                       String title, String content,
                                                       final ClickableSpan privacySpan,
                                                       final ClickableSpan policySpan,
                                                       boolean bold) {
        View view = LayoutInflater.from(context).inflate(R.layout.hear_dialog_message_user_privacy, null);
        TextView contentTv = view.findViewById(R.id.dialog_message_user_privacy);
        String privacyContent = context.getResources().getString(R.string.hear_user_privacy_policy_dialog_content);

        // bold only chooses the content text color: false gives the lighter color. The title set
        // further down is bold either way.
        if (!bold) {
            contentTv.setTextColor(context.getColor(R.color.common_color_user_privacy_policy_dialog_title_light));
        }

        SpannableStringBuilder span = new SpannableStringBuilder();
        span.append(privacyContent);
        // The first range runs the caller's privacySpan, if any, and then always starts
        // PrivacyActivity. The intent has no FLAG_ACTIVITY_NEW_TASK, so context needs to be an
        // Activity for startActivity to succeed.
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (privacySpan != null) {
                    privacySpan.onClick(widget);
                }
                Intent intent = new Intent(context, PrivacyActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the link color and underline, the underline is then turned off,
                // and the caller's span, if any, may restyle the paint last.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                if (privacySpan != null) {
                    privacySpan.updateDrawState(ds);
                }
            }
        }, PRIVACY_TEXT_HIGHLIGHT_START_INDEX, PRIVACY_TEXT_HIGHLIGHT_END_INDEX, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.hear_btn_blue_color)),
                PRIVACY_TEXT_HIGHLIGHT_START_INDEX, PRIVACY_TEXT_HIGHLIGHT_END_INDEX,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The second range only forwards clicks and drawing to policySpan; with a null policySpan
        // it is a link with no effect.
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (policySpan != null) {
                    policySpan.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                if (policySpan != null) {
                    policySpan.updateDrawState(ds);
                }
            }
        }, PERMISSION_TEXT_HIGHLIGHT_START_INDEX, PERMISSION_TEXT_HIGHLIGHT_END_INDEX,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The subclass also turns off the underline while painting the second range in the blue
        // color.
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.hear_btn_blue_color)) {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                },
                PERMISSION_TEXT_HIGHLIGHT_START_INDEX, PERMISSION_TEXT_HIGHLIGHT_END_INDEX,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTv.setText(span);
        // LinkMovementMethod lets taps reach the ClickableSpan onClick methods, and the
        // transparent highlight color hides the press highlight on the tapped range.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        contentTv.setHighlightColor(context.getColor(android.R.color.transparent));

        boolean isFlavorVivo = FlavorUtil.isFlavorVivo();
        // When both checks hold, the layout's icon card is shown and no title is set. Otherwise
        // the title comes from setDialogTitle, which itself uses the platform title when the
        // flavor check is true: a ROM below 13 with the flavor check true gets a platform title.
        if (RomVersionUtil.isRom13() && isFlavorVivo) {
            CardView iconCardView = view.findViewById(R.id.dialog_title_user_icon);
            iconCardView.setVisibility(View.VISIBLE);
            return new AlertDialog.Builder(context, R.style.SlideDialogTheme).setView(view);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.SlideDialogTheme).setView(view);
            setDialogTitle(context, builder, context.getResources().getString(
                    R.string.hear_user_privacy_policy_dialog_title), true);
            return builder;
        }
    }
}
