/*
 * LiveData observer that reports a usage event each time a list value arrives, carrying the list
 * size as "num" and mode "2" or "1" depending on whether TalkBackUtil reports the screen reader
 * enabled.
 */
package ai.music.listeners;

import androidx.lifecycle.Observer;

import com.vivo.accessibility.BaseApplication;

import report.ReportManager;
import app.util.TalkBackUtil;

import java.util.HashMap;
import java.util.List;

public final class MusicLeadCountReporter implements androidx.lifecycle.Observer {
    public MusicLeadCountReporter() {
    }

    @Override
    public final void onChanged(Object o) {
        // The value must be a non-null List; null throws on size().
        java.util.List list = (java.util.List) o;
        int count;
        count = list.size();
        HashMap<String, String> map = new HashMap<>();
        String mode = TalkBackUtil.isTalkBackEnabled(BaseApplication.appContext.getContentResolver()) ? "2" : "1";
        map.put("mode", mode);
        map.put("num", String.valueOf(count));
        ReportManager.getInstance().report(2, "A678|10067", map);
    }
}
