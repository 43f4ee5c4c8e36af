/*
 * Builds the dialog for a CustomDialog from the style code in DialogParams, picking one of two
 * builder classes by the merged ROM version read from the inherited mContext. Style 1 gives a
 * single-choice list dialog, and style 2 gives a dialog that hosts the caller's view with
 * caller-supplied button listeners. The result is kept in a field and returned, so any other style
 * code returns whatever that field already holds, null if nothing was built before.
 */
package androidx.preference;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.dialog.BaseDialogBuilder;
import com.torviria.widget.dialog.Rom13DialogBuilder;
import com.torviria.widget.dialog.Rom14DialogBuilder;
import com.torviria.widget.dialog.VDialog;

class VCustomDialog extends CustomDialog {


    public VCustomDialog(Context context, DialogParams dialogParams) {
        super(context, dialogParams);
    }

    /**
     * The last dialog built by initDialog, which is also the value it returns.
     */
    private Dialog mVDialog;

    @Override
    public Dialog initDialog(Context context, DialogParams dialogParams) {

        switch (dialogParams.getStyle()) {
            case 1:
                BaseDialogBuilder builder;
                // Merged ROM version 13.0 or above picks the Rom14DialogBuilder; anything lower
                // falls back to Rom13DialogBuilder.
                if (VRomVersionUtils.getMergedRomVersion(mContext) >= 13.0f) {
                    builder = new Rom14DialogBuilder(mContext, -4);
                } else {
                    builder = new Rom13DialogBuilder(mContext, -4);
                }

                // A default index of -1 is mapped to 0, so the first item starts checked; for
                // example -1 gives 0, while 2 stays 2. Item taps go to the params' click listener.
                builder.setSingleChoiceItems(dialogParams.getSingleChoiceItems(), dialogParams.getDefaultSingleChoiceIndex() == -1 ? 0 : dialogParams.getDefaultSingleChoiceIndex(),
                        dialogParams.getOnClickListener());

                builder.setTitle(dialogParams.getDialogTitle());
                if (!TextUtils.isEmpty(dialogParams.getNegativeButtonText())) {
                    // The negative button only dismisses the dialog; the params' negative listener
                    // is used only by style 2.
                    builder.setNegativeButton(dialogParams.getNegativeButtonText(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int id) {
                            di.dismiss();
                        }
                    });
                }
                if (!TextUtils.isEmpty(dialogParams.getPositiveButtonText())) {
                    builder.setPositiveButton(dialogParams.getPositiveButtonText(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                }
                mVDialog = builder.create();
                break;
            case 2:
                // Builder type is -2 when both button texts are non-empty and -1 otherwise; for
                // example negative "Cancel" with an empty positive text gives -1.
                int type = -2;
                if ((TextUtils.isEmpty(dialogParams.getNegativeButtonText()) || TextUtils.isEmpty(dialogParams.getPositiveButtonText()))) {
                    type = -1;
                }
                BaseDialogBuilder editBuilder;
                if (VRomVersionUtils.getMergedRomVersion(mContext) >= 13.0f) {
                    editBuilder = new Rom14DialogBuilder(mContext, type);
                } else {
                    editBuilder = new Rom13DialogBuilder(mContext, type);
                }
                editBuilder.setTitle(dialogParams.getDialogTitle());
                if (!TextUtils.isEmpty(dialogParams.getNegativeButtonText())) {
                    editBuilder.setNegativeButton(dialogParams.getNegativeButtonText(), dialogParams.getNegativeOnClickListener());
                }
                if (!TextUtils.isEmpty(dialogParams.getPositiveButtonText())) {
                    editBuilder.setPositiveButton(dialogParams.getPositiveButtonText(), dialogParams.getPositiveOnClickListener());
                }
                mVDialog = editBuilder.create();
                // The view is set after create() and only on a VDialog or an AlertDialog; any
                // other Dialog type is returned without the caller's view.
                if (mVDialog instanceof VDialog) {
                    ((VDialog) mVDialog).setView(dialogParams.getView());
                } else if (mVDialog instanceof AlertDialog) {
                    ((AlertDialog) mVDialog).setView(dialogParams.getView());
                }
                break;
        }
        return mVDialog;
    }
}
