/*
 * Runnable that performs one deferred UI or power action on a VoiceMsgActivity, chosen by the type
 * code fixed at construction. Every branch reads and writes the activity's own fields (layout
 * manager, adapters, scroll view, power manager, wake lock). Most branches touch views, so those
 * must run on the thread that owns them. Type 2 and the default branch (any type outside 0 to 4)
 * pair up: the default acquires the screen wake lock and type 2 releases it.
 */
package app.hear.listeners;

import android.os.PowerManager;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.accessibility.hear.ui.VoiceMsgEditView;

import app.util.Va11yLog;

public final class ActivityTask implements Runnable {

    /**
     * Selects the branch in run: 0 to 4 pick the numbered cases, and any other value acquires the
     * wake lock.
     */
    public final int type;
    public final VoiceMsgActivity activity;

    public ActivityTask(VoiceMsgActivity voiceMsgActivity, int i) {
        this.type = i;
        this.activity = voiceMsgActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VoiceMsgActivity voiceMsgActivity = this.activity;
        switch (this.type) {
            case 0:
                // The offset is scroll offset minus total scroll range, which is zero or negative.
                // For example, offset 300 and range 1200 give -900, placing the last item's top
                // 900 px above the list's top edge.
                voiceMsgActivity.layoutManager.scrollToPositionWithOffset(voiceMsgActivity.msgAdapter.getItemCount() - 1, voiceMsgActivity.recyclerView.computeVerticalScrollOffset() - voiceMsgActivity.recyclerView.computeVerticalScrollRange());
                break;
            case 1:
                VoiceMsgEditView voiceMsgEditView = voiceMsgActivity.editView;
                if (voiceMsgEditView != null) {
                    RecyclerView.Adapter commonWordAdapter = voiceMsgEditView.commonWordAdapter;
                    if (commonWordAdapter != null) {
                        commonWordAdapter.notifyDataSetChanged();
                    }
                }
                // The two adapters are refreshed independently; either may be null and is then
                // skipped.
                RecyclerView.Adapter msgAdapter = voiceMsgActivity.msgAdapter;
                if (msgAdapter != null) {
                    msgAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                PowerManager.WakeLock wakeLock = voiceMsgActivity.wakeLock;
                if (wakeLock != null && wakeLock.isHeld()) {
                    // Clearing the field makes the default branch build a fresh wake lock next
                    // time. A lock that exists but is not held stays in the field.
                    voiceMsgActivity.wakeLock.release();
                    voiceMsgActivity.wakeLock = null;
                    break;
                }
                break;
            case 3:
                voiceMsgActivity.enlargeScrollView.scrollTo(0, 0);
                break;
            case 4:
                ScrollView scrollView = voiceMsgActivity.enlargeScrollView;
                // ScrollView clamps scrollTo to its scrollable range, so the content height serves
                // as "scroll to the bottom".
                scrollView.scrollTo(0, scrollView.getChildCount() > 0 ? scrollView.getChildAt(0).getHeight() : 0);
                break;
            default:
                if (voiceMsgActivity.powerManager == null) {
                    voiceMsgActivity.powerManager = (PowerManager) BaseApplication.appContext.getSystemService("power");
                }
                PowerManager powerManager = voiceMsgActivity.powerManager;
                // Nothing is acquired while the screen is not interactive.
                if (powerManager != null && powerManager.isInteractive()) {
                    if (voiceMsgActivity.wakeLock == null) {
                        voiceMsgActivity.wakeLock = voiceMsgActivity.powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, voiceMsgActivity.getLocalClassName());
                    }
                    try {
                        PowerManager.WakeLock wakeLock2 = voiceMsgActivity.wakeLock;
                        if (wakeLock2 != null && !wakeLock2.isHeld()) {
                            // With reference counting off, the single release in type 2 frees the
                            // lock however many times acquire ran. Acquire has no timeout, so the
                            // lock stays held until that release.
                            voiceMsgActivity.wakeLock.setReferenceCounted(false);
                            voiceMsgActivity.wakeLock.acquire();
                        }
                        break;
                    } catch (Exception e) {
                        Va11yLog.errorWithThrowable("VoiceMsgActivity", "error is ", e);
                        break;
                    }
                }
                break;
        }
    }
}
