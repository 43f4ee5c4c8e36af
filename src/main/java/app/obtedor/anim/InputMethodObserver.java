/*
 * Watches a system setting and, whenever it changes to any value other than 1, posts a task back
 * onto the conversation list view.
 */
package app.obtedor.anim;

import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import com.vivo.accessibility.call.win.ConvListView;

public final class InputMethodObserver extends ContentObserver {
    public final ConvListView listView;

    public InputMethodObserver(ConvListView listView, Handler handler) {
        super(handler);
        this.listView = listView;
    }

    @Override
    public final void onChange(boolean z) {
        super.onChange(z);
        ConvListView cl = this.listView;
        // A missing setting reads as 0, so in that case the task is posted too.
        if (!(Settings.System.getInt(cl.resolver, "input_method_state", 0) == 1)) {
            cl.post(new androidx.appcompat.widget.OpcodeTask(12, this));
        }
    }
}
