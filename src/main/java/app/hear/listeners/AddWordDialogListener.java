package app.hear.listeners;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.net.Uri;

import com.vivo.accessibility.hear.R;
import com.vivo.accessibility.hear.activity.CommonWordActivity;
import com.vivo.accessibility.hear.entity.CommonWord;
import com.vivo.accessibility.hear.ui.CommonWordAdapter;

import common.CollectionUtils;
import app.database.CommonWordStore;
import app.hear.dialog.AppConstants;
import app.hear.dialog.DialogUtils;
import data.model.ResultCallback;
import app.util.ToastUtils;
import app.util.Va11yLog;

/**
 * Click listener for the 'Add Word' dialog in the CommonWordActivity.
 * This class implements the DialogInterface.OnClickListener interface to handle user interaction with the dialog.
 */
public final class AddWordDialogListener implements DialogInterface.OnClickListener {
    /**
     * Reference to the CommonWordActivity instance associated with this click listener.
     */
    public final CommonWordActivity activity;

    /**
     * Constructor for AddWordDialogListener.
     *
     * @param activity The CommonWordActivity instance to be associated with this click listener.
     */
    public AddWordDialogListener(CommonWordActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when a button is clicked in the dialog.
     *
     * @param dialog The dialog that received the click.
     * @param which  The button that was clicked.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
// If the 'OK' button is not clicked, do nothing.
        if (which != -1) {
            return;
        }
// Get the text input by the user.
        String inputWord = activity.editText.getText().toString();
// Check if the input word matches the regular expression for valid characters.
        boolean matches = CollectionUtils.matches(".*[a-zA-z0-9\\u4e00-\\u9fa5].*", inputWord);
        // The input must contain at least one character from the pattern's class anywhere in it.
        if (matches) {
// Increment the item count by 1 to account for the new word being added.
            int wordCount = activity.adapter.getItemCount() + 1;
            // The reported count already includes the word being added, so 3 items gives 4.
            CommonWordAdapter.reportClick("4", String.valueOf(wordCount));
            CommonWord commonWord = new CommonWord();
            // The same timestamp is used for both the order time and the creation time.
            long currentTimeMillis = System.currentTimeMillis();
            commonWord.setCommonWord(inputWord);
            commonWord.setOrderTime(currentTimeMillis);
            commonWord.setCreateTime(currentTimeMillis);
            CommonWordStore commonWordStore = activity.wordStore;
            AddWordCallback addWordCallback = new AddWordCallback();
            Uri uri = AppConstants.ModelUris.COMMON_WORD_URI;
            ContentValues contentValues = CommonWordStore.toContentValues(commonWord);
            // The insert is asynchronous, and its outcome is only logged by AddWordCallback.
            commonWordStore.insertAsync(commonWordStore.context, uri, contentValues, addWordCallback);
            activity.editText.setText("");
            DialogUtils.setDialogShowing(dialog, true);
            dialog.dismiss();
        } else {
            // On invalid input the dialog is flagged false so that the OK click's own dismiss passes
            // it by, and flagged true again after that, so Cancel and back still close it. The
            // entered text is kept.
            DialogUtils.setDialogShowing(dialog, false);
            activity.editText.post(() -> DialogUtils.setDialogShowing(dialog, true));
            ToastUtils.showToast(0, activity.getString(R.string.hear_none_support_character));
        }
    }

    /**
     * Callback class to handle the result of adding a common word.
     */
    public static final class AddWordCallback implements ResultCallback {

        /**
         * Called when an error occurs during the operation.
         */
        @Override
        public void onError() {
            // A failed insert gives the user no feedback here; it is only logged.
            Va11yLog.debug("CommonWordActivity", "add fail");
        }

        /**
         * Called when the operation is successful.
         *
         * @param result The result of the operation.
         * @param <T>    The type of the result.
         */
        @Override
        public <T> void onResult(T result) {
            Va11yLog.debug("CommonWordActivity", "add success");
        }
    }


}
