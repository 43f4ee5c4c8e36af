/*
 * On showing the page-select dialog, raises the soft keyboard for its input and fills the input's
 * hint and spoken text with the current and total page counts.
 */
package app.music.pagedialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.vivo.accessibility.music.R;
import com.vivo.accessibility.music.entity.MusicPlayState;

import java.util.concurrent.TimeUnit;

import app.model.ShowSoftInputRunnable;
import app.util.TaskScheduler;

public final class PageSelectShowListener implements DialogInterface.OnShowListener {
    public final Context context;
    public final EditText inputText;
    public final InputMethodManager inputMethodManager;
    public final MusicPlayState playState;

    public PageSelectShowListener(EditText inputText, InputMethodManager inputMethodManager, MusicPlayState playState, Context context) {
        this.inputText = inputText;
        this.inputMethodManager = inputMethodManager;
        this.playState = playState;
        this.context = context;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Keyboard request is deferred 100 ms through the shared TaskScheduler, with mode 1 for
        // ShowSoftInputRunnable.
        TaskScheduler.getInstance().schedule(new ShowSoftInputRunnable(inputText, inputMethodManager, 1), 100, TimeUnit.MILLISECONDS);
        int totalPage = 0;
        int curPage = 0;
        // A missing play state leaves both counts at 0.
        if (playState != null) {
            curPage = playState.getCurrentPage();
            totalPage = playState.getTotalPage();
        }
        inputText.setHint(context.getString(R.string.music_page_select_hint, curPage, totalPage));
        // Final copies are needed because the anonymous delegate can only capture effectively
        // final locals, and curPage and totalPage are reassigned above.
        final int currentPage = curPage;
        final int total = totalPage;
        // A new delegate replaces the previous one on each showing, so the spoken counts are those
        // read at show time and do not follow later page changes.
        inputText.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Replaces the node text, so accessibility services read this sentence, e.g. page
                // 3 of 12, instead of the hint or typed text.
                info.setText(context.getString(R.string.music_page_select_talkback, currentPage, total));
            }
        });
    }
}
