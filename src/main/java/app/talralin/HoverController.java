/*
 * Registers menu item views as hover targets with a platform hover manager, reached through
 * reflection. initHoverManager fetches the manager once from the activity decor view's tag and
 * caches it. A main-thread handler refreshes the targets when it receives message 255. Each
 * refresh clears the targets registered for parentView, then re-adds one target per attached child
 * that has an anchor view. Both steps are skipped unless the responsive state has deviceMode 2 and
 * hoverEnabled is true. recyclerView and parentView must be set before a refresh runs.
 */
package app.talralin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.vlinearmenu.R;
import com.torviria.widget.vlinearmenu.VTalraLinView;

import java.util.ArrayList;
import java.util.List;

public final class HoverController {
    public final VTalraLinView menuView;
    /**
     * A static field, so the resource identifier is looked up once and then shared by every
     * controller.
     */
    public static int shadowColorId;
    public boolean hoverEnabled = true;
    public VTalraLinView parentView;
    public RecyclerView recyclerView;
    /**
     * Holds the object found in the decor view tag, or null while none has been found. It is typed
     * Object because all calls on it go through reflection.
     */
    public Object hoverManager;

    public HoverController(VTalraLinView menuView) {
        this.menuView = menuView;
    }

    public final void initHoverManager() {
        boolean isTablet;
        // Once a manager is cached, later calls return at once. If none was found, later calls try
        // again.
        if (this.hoverManager != null) {
            return;
        } else {
            isTablet = this.menuView.getResponsiveState() != null && this.menuView.getResponsiveState().deviceMode == 2 && this.hoverEnabled;
            if (isTablet) {
                Context context = this.menuView.getContext();
                Activity activity = VViewUtils.getActivityFromContext(context);
                if (activity == null) {
                    return;
                }

                Window window = activity.getWindow();
                if (window == null) {
                    return;
                }

                View decorView = window.getDecorView();
                if (shadowColorId == 0) {
                    shadowColorId = VResUtils.getIdentifier(context, "vigour_shadow_light_background", "color", context.getPackageName());
                }

                // The tag keyed by the shadow color id holds the manager. If the tag is empty,
                // hoverManager stays null and later refreshes do nothing beyond this lookup.
                this.hoverManager = VViewUtils.getTag(decorView, shadowColorId);
            }
        }
    }

    public final void clearHoverTargets() {
        if (this.hoverManager == null) {
            return;
        }
        VReflectionUtils.invokeMethod(this.hoverManager, "clearTargetsByParent", new Class[]{View.class}, new Object[]{this.parentView});
    }
    /**
     * Bound to the main looper, so refreshes touch views on the UI thread whatever thread posts
     * the message.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (255 == msg.what) {
                // Clearing runs before the checks below, so the old targets are removed even if
                // the device check fails this time.
                HoverController.this.clearHoverTargets();
                if (HoverController.this.hoverManager != null) {
                    boolean isTablet = HoverController.this.menuView.getResponsiveState() != null && HoverController.this.menuView.getResponsiveState().deviceMode == 2 && HoverController.this.hoverEnabled;
                    if (isTablet) {
                        List<View> targetSet = new ArrayList();
                        List<Integer> widthList = new ArrayList();
                        List<Integer> heightList = new ArrayList();

                        // Only children currently attached to the RecyclerView are visited, so
                        // items scrolled off screen get no target.
                        for(int i = 0; i < HoverController.this.recyclerView.getChildCount(); ++i) {
                            View child = HoverController.this.recyclerView.getChildAt(i);
                            View item_root = child.findViewById(R.id.item_root);
                            View item_anchorview = child.findViewById(R.id.item_anchorview);
                            // When an anchor exists, item_root is expected in the same child, and
                            // its size caps the target.
                            if (item_anchorview != null) {
                                targetSet.add(item_anchorview);
                                // The anchor size is padded by 11 dp on each side horizontally and
                                // 5 dp on each side vertically, then capped by the root size. For
                                // example, a 40×20 dp anchor inside a 56×48 dp root gives 62
                                // capped to 56, and 30, which stays 30.
                                int w = VResUtils.px2Dp(item_anchorview.getMeasuredWidth()) + 11 + 11;
                                int h = VResUtils.px2Dp(item_anchorview.getMeasuredHeight()) + 5 + 5;
                                int iw = VResUtils.px2Dp(item_root.getMeasuredWidth());
                                int ih = VResUtils.px2Dp(item_root.getMeasuredHeight());
                                int finalW = Math.min(w, iw);
                                int finalH = Math.min(h, ih);
                                widthList.add(finalW);
                                heightList.add(finalH);
                            }
                        }

                        // Both the scene object and its parameter type are resolved by name at run
                        // time.
                        Object singleScene = VReflectionUtils.newInstance("com.vivo.widget.hover.scene.SingleScene", new Class[0], new Object[0]);
                        Class<?> scene = null;

                        try {
                            scene = Class.forName("com.vivo.widget.hover.base.Scene");
                        } catch (Exception ignored) {
                        }

                        // If the Scene class cannot be loaded, no targets are added, so the list
                        // stays cleared after this pass.
                        if (scene != null) {
                            // targetSet, widthList and heightList are filled together, so index i
                            // in each list describes the same anchor.
                            VReflectionUtils.invokeMethod(HoverController.this.hoverManager, "addHoverTargets", new Class[]{List.class, View.class, scene, List.class, List.class, Integer.TYPE}, new Object[]{targetSet, HoverController.this.parentView, singleScene, widthList, heightList, 8});
                            VReflectionUtils.invokeMethod(HoverController.this.hoverManager, "updateAllTargetsPosition", new Class[0], new Object[0]);
                        }
                    }
                }
            }

        }
    };

}
