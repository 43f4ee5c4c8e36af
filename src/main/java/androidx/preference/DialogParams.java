/*
 * Plain holder filled by direct field writes within the package and read through getters that hand
 * back the stored references themselves, so a caller changing the items array changes what the
 * dialog later shows.
 */
package androidx.preference;

import android.content.DialogInterface;
import android.view.View;

/**
 * What a preference dialog shows: its style (1 a single-choice list, 2 a custom view), title,
 * items or view, and buttons with their listeners.
 */
class DialogParams {
    /**
     * Starts at 0, which is neither style 1 nor 2, until something sets it.
     */
    int style;
    CharSequence dialogTitle;
    CharSequence[] singleChoiceItems;
    /**
     * Defaults to -1 rather than 0, so an unset index never points at the first item.
     */
    int defaultSingleChoiceIndex = -1;
    /**
     * Listener for taps on a list item, kept apart from the two button listeners below.
     */
    DialogInterface.OnClickListener onClickListener;
    View view;
    CharSequence positiveButtonText;
    DialogInterface.OnClickListener positiveOnClickListener;
    CharSequence negativeButtonText;
    DialogInterface.OnClickListener negativeOnClickListener;

    int getStyle() {
        return style;
    }

    CharSequence getDialogTitle() {
        return dialogTitle;
    }

    CharSequence[] getSingleChoiceItems() {
        return singleChoiceItems;
    }

    int getDefaultSingleChoiceIndex() {
        return defaultSingleChoiceIndex;
    }

    DialogInterface.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    View getView() {
        return view;
    }

    CharSequence getPositiveButtonText() {
        return positiveButtonText;
    }

    DialogInterface.OnClickListener getPositiveOnClickListener() {
        return positiveOnClickListener;
    }

    CharSequence getNegativeButtonText() {
        return negativeButtonText;
    }

    DialogInterface.OnClickListener getNegativeOnClickListener() {
        return negativeOnClickListener;
    }
}
