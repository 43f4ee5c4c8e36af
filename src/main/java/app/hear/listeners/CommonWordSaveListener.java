/*
 * Checks the text typed into the activity's common-word dialog. When the text passes, it reports
 * the click, builds a CommonWord and queues an asynchronous insert through the activity's
 * wordStore, then clears the field and closes the dialog. The nested callback only logs the
 * outcome, so a failed insert is never shown to the user.
 */
package app.hear.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.vivo.accessibility.hear.R;
import com.vivo.accessibility.hear.activity.CommonWordActivity;
import com.vivo.accessibility.hear.entity.CommonWord;
import com.vivo.accessibility.hear.ui.CommonWordAdapter;

import data.model.ResultCallback;
import common.CollectionUtils;
import app.hear.dialog.AppConstants;
import app.database.CommonWordStore;
import app.util.ToastUtils;
import app.util.Va11yLog;

public final class CommonWordSaveListener implements View.OnClickListener
{
    public final CommonWordActivity activity;
    public final AlertDialog dialog;

    public CommonWordSaveListener(CommonWordActivity activity, AlertDialog addDialog)
    {
        this.activity = activity;
        this.dialog = addDialog;
    }

    @Override
    public void onClick(View v)
    {
        String commonWord = activity.editText.getText().toString();
        // Text with no character from the pattern's class, such as only spaces or emoji, is not
        // saved and a toast is shown instead.
        if (CollectionUtils.matches(".*[a-zA-z0-9\\u4e00-\\u9fa5].*", commonWord))
        {
            // 上报保存编辑当前写的常用语添加到常用语列表
            CommonWordAdapter.reportClick("4", String.valueOf(activity.adapter.getItemCount() + 1));

            CommonWord word = new CommonWord();
            // One timestamp serves as both order time and creation time, so the two fields agree
            // for a new entry.
            long currentTimeMillis = System.currentTimeMillis();
            word.setCommonWord(commonWord);
            word.setOrderTime(currentTimeMillis);
            word.setCreateTime(currentTimeMillis);
            activity.wordStore.insertAsync(activity.wordStore.context, AppConstants.ModelUris.COMMON_WORD_URI, CommonWordStore.toContentValues(word), new CommonWordAddCallback());
            // The field is cleared and the dialog dismissed right after the insert is queued,
            // without waiting for its result.
            activity.editText.setText("");
            dialog.dismiss();
        } else
        {
            ToastUtils.showToast(0, activity.getString(R.string.hear_none_support_character));
        }
    }

    /**
     * Receives the insert outcome and only logs it under the activity's tag; neither path touches
     * the UI.
     */
    public static final class CommonWordAddCallback implements ResultCallback
    {
        @Override
        public <T> void onResult(T result)
        {
            Va11yLog.debug("CommonWordActivity", "add success");
        }

        @Override
        public void onError()
        {
            Va11yLog.debug("CommonWordActivity", "add fail");
        }
    }
}
