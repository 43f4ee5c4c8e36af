/*
 * Turns the shared dialog parameters into a platform AlertDialog.Builder, builds it, and hands the
 * result to applyCommon. For the delete type it adds a show hook that recolours the positive
 * button. Buttons and the item list are set only when their text or items are given, so a dialog
 * built with no texts has no buttons.
 */
package com.torviria.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** Builds a platform AlertDialog, as the app uses before ROM 13. */
public class Rom13DialogBuilder extends BaseDialogBuilder {
    public Rom13DialogBuilder(Context context, int type) {
        super(context, type);
    }

    @Override
    public AlertDialog create() {
        RequestListener.AlertParams p = params;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(p.title)
                .setMessage(p.message)
                .setCustomTitle(p.customTitleView)
                .setView(contentView());
        // A drawable icon takes precedence over a resource id. An iconId of 0 means no icon, so
        // neither branch runs.
        if (p.icon != null) {
            builder.setIcon(p.icon);
        } else if (p.iconId != 0) {
            builder.setIcon(p.iconId);
        }
        if (p.positiveText != null) {
            builder.setPositiveButton(p.positiveText, p.positiveListener);
        }
        if (p.negativeText != null) {
            builder.setNegativeButton(p.negativeText, p.negativeListener);
        }
        if (p.items != null) {
            builder.setSingleChoiceItems(p.items, p.checkedItem, p.itemListener);
        }
        AlertDialog dialog = applyCommon(builder.create());
        if (type == TYPE_DELETE) {
            // This wraps onShowListener so the caller's listener still runs after the recolour.
            // getButton is called inside onShow because an AlertDialog's buttons exist only once
            // the dialog has been shown.
            dialog.setOnShowListener(d -> {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getColor(R.color.torviria_dialog_btn_del));
                if (onShowListener != null) {
                    onShowListener.onShow(d);
                }
            });
        }
        return dialog;
    }
}
