/*
 * Builds a VDialog with a chosen theme, copies the shared parameters into its alert, sets the
 * content view, and applies the common settings.
 */
package com.torviria.widget.dialog;

import android.content.Context;

/** Builds the ROM's own VDialog, as the app uses from ROM 13 on. */
public class Rom14DialogBuilder extends BaseDialogBuilder {
    public Rom14DialogBuilder(Context context, int type) {
        super(context, type);
    }

    private int theme() {
        // A positive type whose top byte is nonzero is taken as a style resource id. For example,
        // 0x7f0e0010 has top byte 0x7f, so it is used as the theme. A small type such as 1 falls
        // through to the fixed styles.
        if (((type >>> 24) & 255) >= 1 && type > 0) {
            return type;
        }
        return type == TYPE_DELETE ? R.style.Vigour_VDialog_Alert_Delete : R.style.Vigour_VDialog_Alert;
    }

    @Override
    public VDialog create() {
        VDialog dialog = new VDialog(context, theme());
        RequestListener.AlertParams p = params;
        p.apply(dialog.mAlert);
        dialog.setView(contentView());
        return applyCommon(dialog);
    }
}
