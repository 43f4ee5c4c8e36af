package drag;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import java.util.ArrayList;

/**
 * Keeps a floating window of the given size in step with the display it is dragged on: when the
 * display changes (rotation, size, density) each listener places itself again.
 */
public final class DragHelper implements DisplayManager.DisplayListener {
    public final ArrayList<DragListener> listeners = new ArrayList<>();
    public final WindowManager windowManager;
    public final DisplayManager displayManager;
    public int width;
    public int height;

    public DragHelper(Context context, WindowManager windowManager, int width, int height) {
        this.windowManager = windowManager;
        this.width = width;
        this.height = height;
        displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        displayManager.registerDisplayListener(this, new Handler(Looper.getMainLooper()));
    }

    @Override
    public void onDisplayAdded(int displayId) {
    }

    @Override
    public void onDisplayRemoved(int displayId) {
    }

    @Override
    public void onDisplayChanged(int displayId) {
        for (DragListener listener : new ArrayList<>(listeners)) {
            listener.onDisplayChanged();
        }
    }

    public void release() {
        displayManager.unregisterDisplayListener(this);
        listeners.clear();
    }
}
