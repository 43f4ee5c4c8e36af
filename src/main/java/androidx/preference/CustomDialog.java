/*
 * The constructor keeps the context but ignores its DialogParams; a subclass gets them again in
 * initDialog, which returns the Dialog it builds.
 */
package androidx.preference;

import android.app.Dialog;
import android.content.Context;

/**
 * A preference dialog that a subclass builds from DialogParams in initDialog.
 */
abstract class CustomDialog {
    protected final Context mContext;

    CustomDialog(Context context, DialogParams dialogParams) {
        mContext = context;
    }

    public abstract Dialog initDialog(Context context, DialogParams dialogParams);
}
