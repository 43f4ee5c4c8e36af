/*
 * Sends the tapped common word as a message and then closes the words popup.
 */
package app.obtedor.anim;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.accessibility.call.win.ConvListView;

public final class WordItemClickListener implements AdapterView.OnItemClickListener {
    public final ConvListView listView;

    public WordItemClickListener(ConvListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ConvListView cl = this.listView;
        // Each row must be a RelativeLayout whose first child is a TextView, or the cast throws.
        String selectedWord = ((TextView) ((RelativeLayout) view).getChildAt(0)).getText().toString();
        cl.sendMessage(selectedWord, true);
        // When the popup was built by WordListToggleListener, this dismiss also unchecks the
        // common-words box through its PopupDismissListener.
        cl.popupWindow.dismiss();
    }
}
