/*
 * The setters write into one AlertParams and return this for chaining, and nothing reaches a
 * dialog until a subclass's create() runs. A subclass builds the dialog, takes its content from
 * contentView() so that any check box is included, and passes the dialog through applyCommon() for
 * the cancel, dismiss and show settings. The check box made during create() stays on the builder,
 * where getCheckBox() returns it.
 */
package com.torviria.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.torviria.core.utils.VPixelUtils;

/**
 * Collects a dialog's title, message, buttons, list or view; create() makes the dialog that the subclass stands
 * for. The type (-1 one button or none, -2 two buttons, -3 a destructive confirmation, -4 a single-choice list,
 * -5 a list view) picks the dialog's look, and a style resource may be given in its place.
 */
public abstract class BaseDialogBuilder {
    public static final int TYPE_DELETE = -3;

    public final Context context;
    public final int type;
    /**
     * Assigned, not copied, when CustomDialogBuilder hands it to the builder it delegates to, so
     * both builders then share one object.
     */
    public RequestListener.AlertParams params;
    /**
     * Set directly, with no setter; applyCommon installs it only when it is non-null.
     */
    public DialogInterface.OnShowListener onShowListener;
    /**
     * Non-null means contentView() adds a check box; it is set by setCheckBox and copied across by
     * CustomDialogBuilder.
     */
    CharSequence checkBoxText;
    VDialogCustomCheckBox checkBox;

    protected BaseDialogBuilder(Context context, int type) {
        this.context = context;
        this.type = type;
        this.params = new RequestListener.AlertParams(context);
    }

    public BaseDialogBuilder setTitle(CharSequence title) {
        params.title = title;
        return this;
    }

    public BaseDialogBuilder setTitle(int titleId) {
        // The int overloads resolve the resource at once through context.getText, so an unknown id
        // throws here rather than at create().
        return setTitle(context.getText(titleId));
    }

    public BaseDialogBuilder setMessage(CharSequence message) {
        params.message = message;
        return this;
    }

    public BaseDialogBuilder setMessage(int messageId) {
        return setMessage(context.getText(messageId));
    }

    public BaseDialogBuilder setIconResource(int iconId) {
        params.iconId = iconId;
        return this;
    }

    public BaseDialogBuilder setIconDrawable(Drawable icon) {
        params.icon = icon;
        return this;
    }

    public BaseDialogBuilder setCustomTitle(View view) {
        params.customTitleView = view;
        return this;
    }

    public BaseDialogBuilder setView(View view) {
        params.view = view;
        return this;
    }

    public BaseDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.positiveText = text;
        params.positiveListener = listener;
        return this;
    }

    public BaseDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(context.getText(textId), listener);
    }

    public BaseDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.negativeText = text;
        params.negativeListener = listener;
        return this;
    }

    public BaseDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(context.getText(textId), listener);
    }

    /**
     * checkedItem is the index of the row shown checked; -1, the AlertParams default, checks none.
     */
    public BaseDialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        params.items = items;
        params.checkedItem = checkedItem;
        params.itemListener = listener;
        return this;
    }

    public BaseDialogBuilder setCancelable(boolean cancelable) {
        params.cancelable = cancelable;
        return this;
    }

    public BaseDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        params.onDismissListener = listener;
        return this;
    }

    public BaseDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        params.onCancelListener = listener;
        return this;
    }

    /** Adds a check box with this text under the dialog's content (such as "don't ask again"). */
    public BaseDialogBuilder setCheckBox(CharSequence text) {
        checkBoxText = text;
        return this;
    }

    /** The check box of the last created dialog, or null when it has none. */
    public VDialogCustomCheckBox getCheckBox() {
        return checkBox;
    }

    /** The content view to show: the caller's view, with the check box under it when one is asked for. */
    protected View contentView() {
        // Cleared first, so a create() without a check box leaves getCheckBox() returning null
        // rather than the box of an earlier dialog.
        checkBox = null;
        if (checkBoxText == null) {
            return params.view;
        }
        checkBox = new VDialogCustomCheckBox(context);
        checkBox.setText(checkBoxText);
        if (params.view == null) {
            // With no caller view the check box is the whole content, so only its right padding is
            // changed, to 24 dp, and its other paddings are kept.
            int pad = VPixelUtils.dp2Px(24);
            checkBox.setPadding(checkBox.getPaddingLeft(), checkBox.getPaddingTop(), pad, checkBox.getPaddingBottom());
            return checkBox;
        }
        // A vertical column stacks the caller's view above the check box; the caller's view
        // becomes the column's child, so it must not already have a parent, or addView throws
        // IllegalStateException.
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(params.view);
        column.addView(checkBox);
        return column;
    }

    /** The listeners every dialog gets. */
    protected <D extends Dialog> D applyCommon(D dialog) {
        dialog.setCancelable(params.cancelable);
        // Cancelling by a touch outside is turned on only for cancelable dialogs; a non-cancelable
        // one gets no call here.
        if (params.cancelable) {
            dialog.setCanceledOnTouchOutside(true);
        }
        // Null dismiss and cancel listeners are set as well, which replaces any set before; the
        // show listener is set only when present.
        dialog.setOnDismissListener(params.onDismissListener);
        dialog.setOnCancelListener(params.onCancelListener);
        if (onShowListener != null) {
            dialog.setOnShowListener(onShowListener);
        }
        return dialog;
    }

    public abstract Dialog create();

    /** create(), typed as the caller's dialog. */
    @SuppressWarnings("unchecked")
    public <T extends Dialog> T build() {
        // T is not checked: asking for a type that create() does not return throws a
        // ClassCastException at the caller's assignment.
        return (T) create();
    }
}
