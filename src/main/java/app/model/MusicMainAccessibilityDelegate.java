/*
 * An accessibility delegate for the main screen. When a focus-cleared event is initialized on the
 * host, it has the activity recompute its accessibility order. The default initialization then
 * runs for every event.
 */
package app.model;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.AccessibilityDelegateCompat;

import com.vivo.accessibility.music.activity.MusicMainActivity;

public final class MusicMainAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final MusicMainActivity activity;

    public MusicMainAccessibilityDelegate(MusicMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        // 65536: accessibility focus cleared
        if (event.getEventType() == 65536) {
            int i = MusicMainActivity.INITIAL_POSITION;
            MusicMainActivity activity = this.activity;
            activity.updateAccessibilityOrder();
        }
        // This runs after any reorder, so the event is still filled in as usual whatever its type.
        super.onInitializeAccessibilityEvent(host, event);
    }
}
