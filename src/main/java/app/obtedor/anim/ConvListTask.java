/*
 * Runs one of several deferred jobs on the conversation panel, picked by mode. Mode 0 opens the
 * keyboard, 1 recentres the window, 2 updates the window layout, 3 scrolls to the bottom, and 4
 * plays an entry animation. Any other mode shows the dropdown.
 */
package app.obtedor.anim;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.WindowManager;
import android.view.animation.PathInterpolator;
import android.view.inputmethod.InputMethodManager;

import com.vivo.accessibility.call.win.ConvListView;
import com.vivo.accessibility.lib.widget.VivoEditText;

import common.CollectionUtils;

public final class ConvListTask implements Runnable {
 
    public final int mode;

    public final ConvListView view;
    
    public ConvListTask(ConvListView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        final ConvListView convLV = view;
        switch (mode) {
            case 0:
                Context ctx = convLV.getContext();
                VivoEditText input = convLV.inputEdit;
                if (input != null) {
                    try {
                        // The service lookup may return null, and any exception only logs, so a
                        // keyboard failure never escapes run.
                        InputMethodManager imm = (InputMethodManager) ctx.getSystemService("input_method");
                        if (imm != null) {
                            imm.showSoftInput(input, InputMethodManager.SHOW_FORCED);
                            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                        }
                    } catch (Exception e) {
                        CollectionUtils.log("ImKeyboardUtil", "showSoftInput error");
                    }
                }
                break;
            case 1:
                final WindowManager.LayoutParams lp = convLV.layoutParams;
                // Centres the window horizontally. For example, a screen width of 1080 and a
                // layout width of 1000 give x = 40.
                lp.x = (convLV.screenWidth - convLV.layoutWidth) >> 1;
                // The vertical position is computed from the current height, so height must
                // already be set in layoutParams.
                lp.y = convLV.computeWindowY(lp.height);
                WindowManager wm = convLV.windowManager;
                wm.updateViewLayout(convLV, convLV.layoutParams);
                break;
            case 2:
                ConvListView.updateWindowLayout(convLV);
                break;
            case 3:
                convLV.scrollToBottom();
                break;
            case 4:
                // Animates from 0 to 1 over 350 ms along a path curve. Progress drives
                // ContainerAnimUpdateListener in mode 1, and the tip listener receives start and
                // end callbacks.
                ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                animator.setDuration(350L);
                animator.setInterpolator(new PathInterpolator(0.3f, 0.97f, 0.32f, 1.0f));
                animator.addUpdateListener(new ContainerAnimUpdateListener(convLV, 1));
                animator.addListener(new ConvListFloatTipListener(convLV));

                animator.start();
                break;
            default:
                convLV.showDropDown();
                break;
        }
    }
}
