/*
 * Holds a dialog's content and the views it is bound to, and routes button clicks. Content arrives
 * through AlertParams.apply or the setters. The view fields stay null until onCreate fills them,
 * so setters that touch a view check for it first. Each button keeps a Message; clickListener
 * sends a copy of it and then always posts a dismiss to the same main-thread handler, where
 * ButtonHandler tells the two apart by the message's what.
 */
package com.torviria.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torviria.core.utils.VPixelUtils;
import com.torviria.widget.button.VButton;

/**
 * The controller of a VDialog: what the dialog shows (title, message, buttons, list, custom view) and the views
 * that onCreate binds it to. A button click sends the button's message and then dismisses the dialog.
 */
public final class RequestListener {
    public final Context context;
    public final VDialog dialog;
    public final Window window;
    public final int layoutRes = R.layout.torviria_vdialog_alert;
    public int maxFilletLevel = 3;
    public boolean titleEnabled = true;
    public final int iconSize = VPixelUtils.dp2Px(24);

    public CharSequence title;
    public CharSequence subTitle;
    public CharSequence message;
    public int iconResId;
    public Drawable iconDrawable;
    public View customTitleView;
    public View customView;
    public int customLayoutId;
    public boolean hasCustomPadding;
    public int customPaddingLeft;
    public int customPaddingTop;
    public int customPaddingRight;
    public int customPaddingBottom;

    public CharSequence positiveText;
    public CharSequence negativeText;
    public CharSequence neutralText;
    public Drawable positiveIcon;
    public Drawable negativeIcon;
    public Drawable neutralIcon;
    /**
     * Template messages built by setButton; they are never sent themselves, only copied on each
     * click.
     */
    private Message positiveMessage;
    private Message negativeMessage;
    private Message neutralMessage;

    public RecycleListView listView;
    public ArrayAdapter<CharSequence> adapter;
    /**
     * -1 means no row is checked.
     */
    public int checkedItem = -1;

    public VCustomRoundRectLayout backgroundLayout;
    public TextView titleView;
    public TextView subTitleView;
    public ImageView iconView;
    public TextView messageView;
    public VButton positiveButton;
    public VButton negativeButton;
    public VButton neutralButton;
    public VCustomScrollView topScrollView;
    public VCustomScrollView bottomScrollView;
    public VBoundsCoverView topCoverView;
    public View dividerView;
    public boolean hasInputView;
    public boolean hasTitlePanel;
    public boolean hasContentPanel;
    public boolean hasCustomPanel;
    public boolean hasButtonPanel;

    /**
     * One main-looper handler carries both button messages and the dismiss message, so they run in
     * the order they were posted.
     */
    private final Handler handler;

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Message m = null;
            if (v == positiveButton && positiveMessage != null) {
                // Message.obtain copies the template, because a sent message is recycled after it
                // is handled; sending the stored one would leave nothing valid for the next click.
                m = Message.obtain(positiveMessage);
            } else if (v == negativeButton && negativeMessage != null) {
                m = Message.obtain(negativeMessage);
            } else if (v == neutralButton && neutralMessage != null) {
                m = Message.obtain(neutralMessage);
            }
            if (m != null) {
                m.sendToTarget();
            }
            // The dismiss is posted even when the button has no message, so every button click
            // closes the dialog; a button message that targets this handler is queued first, so
            // its listener runs before the dismiss.
            handler.obtainMessage(MSG_DISMISS, dialog).sendToTarget();
        }
    };

    /**
     * The button ids carried in what are BUTTON_POSITIVE -1, BUTTON_NEGATIVE -2 and BUTTON_NEUTRAL
     * -3, so none equals 1; that is how handleMessage tells a dismiss from a listener call.
     */
    private static final int MSG_DISMISS = 1;

    public RequestListener(Context context, VDialog dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
        this.handler = new ButtonHandler(dialog);
    }

    /** Runs a button's listener, or dismisses the dialog. */
    private static final class ButtonHandler extends Handler {
        private final DialogInterface dialog;

        ButtonHandler(DialogInterface dialog) {
            super(Looper.getMainLooper());
            this.dialog = dialog;
        }

        @Override
        public void handleMessage(Message msg) {
            // For a positive click, what is -1 and obj is the caller's listener, which gets
            // onClick(dialog, -1); a dismiss message carries the dialog itself in obj.
            if (msg.what == MSG_DISMISS) {
                ((DialogInterface) msg.obj).dismiss();
            } else {
                ((DialogInterface.OnClickListener) msg.obj).onClick(dialog, msg.what);
            }
        }
    }

    public void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener, Message msg, Drawable icon) {
        // A message passed in wins over the listener; with neither, the button keeps its text and
        // a click only dismisses the dialog.
        if (msg == null && listener != null) {
            msg = handler.obtainMessage(which, listener);
        }
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                positiveText = text;
                positiveMessage = msg;
                positiveIcon = icon;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                negativeText = text;
                negativeMessage = msg;
                negativeIcon = icon;
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                neutralText = text;
                neutralMessage = msg;
                neutralIcon = icon;
                break;
            default:
                // Only the three DialogInterface button ids are accepted.
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    public void setIcon(int resId) {
        // Clearing iconDrawable makes the resource the icon in use; resId 0 means no icon and
        // hides the view.
        iconDrawable = null;
        iconResId = resId;
        // Before onCreate binds iconView, only the id is stored.
        if (iconView != null) {
            if (resId != 0) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(resId);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }
    }

    /** The panel of the custom view when it brings its own, else the dialog's; the one not used is removed. */
    public static ViewGroup mergePanel(View customPanel, View defaultPanel) {
        if (customPanel == null) {
            return (ViewGroup) defaultPanel;
        }
        // The default panel is removed from its parent only when it has one, so the unused panel
        // leaves the layout.
        if (defaultPanel != null && defaultPanel.getParent() instanceof ViewGroup) {
            ((ViewGroup) defaultPanel.getParent()).removeView(defaultPanel);
        }
        return (ViewGroup) customPanel;
    }

    /** The only button of a dialog is drawn outlined. */
    public static void setSingleButtonStyle(VButton button) {
        button.setDrawType(VButton.DRAW_TYPE_STROKE);
    }

    /** What a builder collects, applied to the dialog's controller when the dialog is created. */
    public static final class AlertParams {
        public final Context context;
        public CharSequence title;
        public CharSequence message;
        public int iconId;
        public Drawable icon;
        public View customTitleView;
        public View view;
        public CharSequence positiveText;
        public DialogInterface.OnClickListener positiveListener;
        public CharSequence negativeText;
        public DialogInterface.OnClickListener negativeListener;
        public CharSequence neutralText;
        public DialogInterface.OnClickListener neutralListener;
        public CharSequence[] items;
        /**
         * -1 leaves every row unchecked.
         */
        public int checkedItem = -1;
        public DialogInterface.OnClickListener itemListener;
        /**
         * Not applied by apply(); BaseDialogBuilder.applyCommon sets cancelability and the dismiss
         * and cancel listeners on the dialog.
         */
        public boolean cancelable = true;
        public DialogInterface.OnDismissListener onDismissListener;
        public DialogInterface.OnCancelListener onCancelListener;

        public AlertParams(Context context) {
            this.context = context;
        }

        public void apply(RequestListener alert) {
            alert.title = title;
            alert.message = message;
            // A drawable wins over a resource id; with neither, setIcon(0) hides the icon view.
            if (icon != null) {
                alert.iconDrawable = icon;
            } else {
                alert.setIcon(iconId);
            }
            alert.customTitleView = customTitleView;
            alert.customView = view;
            // A button is set only when it has text; a listener given without text is dropped.
            if (positiveText != null) {
                alert.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener, null, null);
            }
            if (negativeText != null) {
                alert.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener, null, null);
            }
            if (neutralText != null) {
                alert.setButton(DialogInterface.BUTTON_NEUTRAL, neutralText, neutralListener, null, null);
            }
            if (items != null) {
                createSingleChoiceList(alert);
            }
        }

        /** A single-choice list: a tap checks the row and tells the item listener; the dialog stays open. */
        private void createSingleChoiceList(final RequestListener alert) {
            RecycleListView list = new RecycleListView(context);
            // Single-choice mode keeps at most one row checked at a time.
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            // The adapter uses the platform's single-choice row layout and its text1 view; it is
            // stored on the controller together with the checked index.
            alert.adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, android.R.id.text1, items);
            alert.checkedItem = checkedItem;
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    if (itemListener != null) {
                        // The listener receives the tapped row's position, 0 for the first item.
                        itemListener.onClick(alert.dialog, position);
                    }
                }
            });
            alert.listView = list;
        }
    }
}
