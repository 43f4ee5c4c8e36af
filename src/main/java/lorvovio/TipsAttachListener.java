/*
 * Handles the popup window's attach and detach. On attach it stores the container's parent as
 * parentView. For tipType 1 it hides that view and, on SDK 34 and later, installs the light-source
 * listener and an outline clip whose corner radius follows the system fillet level. After 36 ms it
 * either runs a 300 ms enter animator pivoted on the arrow tip or, when system animations are off,
 * shows the content directly. On detach it unregisters itself and closes the popup immediately.
 */
package lorvovio;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.PathInterpolator;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.tipspopupwindow.VTipsLayout;

public final class TipsAttachListener implements ViewTreeObserver.OnWindowAttachListener {

    public final LorvoVioWindow popup;

    public TipsAttachListener(LorvoVioWindow lorvoVio) {
        this.popup = lorvoVio;
    }

    @Override
    public void onWindowAttached() {
        final LorvoVioWindow popup = this.popup;
        // Stored on the popup because dismiss needs it to animate out.
        popup.parentView = (View) popup.container.getParent();
        if (popup.parentView != null && popup.tipType == 1) {
            // Starts fully transparent; the no-animation path below restores alpha 1.
            popup.parentView.setAlpha(0);
            if (Build.VERSION.SDK_INT >= 34) {
                popup.parentView.addOnLayoutChangeListener(popup.layoutChangeListener);
                // Default is 12 dp. When the radius follows the system on ROM 14 or later, fillet
                // level 0 gives 4 dp, 2 gives 17 dp and 3 gives 24 dp, while level 1 or any other
                // value keeps 12 dp.
                int popupRadius = VResUtils.dp2Px(12);
                if (popup.followSystemRadius && VRomVersionUtils.getMergedRomVersion(popup.context) >= 14) {
                    int glbFontLevel = VThemeIconUtils.getSystemFilletLevel();
                    switch (glbFontLevel) {
                        case 0:
                            popupRadius = VResUtils.dp2Px(4);
                            break;
                        case 1:
                            break;
                        case 2:
                            popupRadius = VResUtils.dp2Px(17);
                            break;
                        case 3:
                            popupRadius = VResUtils.dp2Px(24);
                            break;
                    }
                }
                final TipsOutlineProvider outlineProvider = new TipsOutlineProvider(popup, popupRadius);
                popup.parentView.setOutlineProvider(outlineProvider);
                // Clips the window to the rounded body joined with the arrow.
                popup.parentView.setClipToOutline(true);
            }
        }
        final Runnable postAnimTask = new Runnable() {
            @Override
            public void run() {
                // An animator duration scale of "0" means system animations are disabled.
                boolean closeAnim = TextUtils.equals("0", Settings.Global.getString(popup.context.getContentResolver(), "animator_duration_scale"));
                final VTipsLayout tipsLayout = popup.tipsLayout;
                if (!closeAnim) {
                    View parentView = popup.parentView;
                    if (parentView == null) return;
                    // Clears any leftover exit flag before the enter animation.
                    popup.dismissing = false;
                    PointF pointF = tipsLayout.getArrowTopPoint();
                    parentView.setPivotX(pointF.x);
                    parentView.setPivotY(pointF.y);

                    // Progress runs from 0 to 1 over 300 ms on an ease-out curve. The enter
                    // listeners receive it.
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
                    valueAnimator.setDuration(300);
                    PathInterpolator pathInterpolator = new PathInterpolator(0.28f, 0.85f, 0.3f, 1f);
                    valueAnimator.setInterpolator(pathInterpolator);
                    valueAnimator.setRepeatCount(0);
                    PopupEnterUpdateListener enterUpdateListener = new PopupEnterUpdateListener(popup);
                    valueAnimator.addUpdateListener(enterUpdateListener);
                    PopupEnterAnimatorListener enterAnimatorListener = new PopupEnterAnimatorListener(popup);
                    valueAnimator.addListener(enterAnimatorListener);
                    valueAnimator.start();
                } else {
                    // Without animation, the content is made visible and opaque directly.
                    if (tipsLayout != null) {
                        tipsLayout.setVisibility(View.VISIBLE);
                    }
                    if (popup.parentView != null) {
                        popup.parentView.setAlpha(1.0f);
                    }
                }
            }
        };
        // The task runs 36 ms after attach rather than inside this callback.
        popup.container.postDelayed(postAnimTask, 36);
    }

    @Override
    public void onWindowDetached() {
        final LorvoVioWindow popup = this.popup;
        // Unregisters before closing. dismissWindow clears showRequested so the popup can be shown
        // again.
        popup.container.getViewTreeObserver().removeOnWindowAttachListener(popup.attachListener);
        popup.dismissWindow();
    }

}
