/*
 * A tip popup built on PopupWindow. The constructor wraps a VTipsContainer as the content,
 * updateContent fills it and picks background and elevation by tipType, setTipGravity resolves the
 * arrow side, and showAnchored offsets the window so the arrow meets the anchor. Showing goes
 * through showAsDropDown or showAtLocation, which set showRequested and register a
 * TipsAttachListener that runs the enter path once the window attaches. dismiss plays a 300 ms
 * exit animator from the arrow tip, while dismissWindow closes at once. Call setTipGravity before
 * showAnchored, since the offsets read arrowGravity.
 */
package lorvovio;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Size;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.widget.tipspopupwindow.R;
import com.torviria.widget.tipspopupwindow.VTipsContainer;
import com.torviria.widget.tipspopupwindow.VTipsLayout;

import java.lang.reflect.Method;

public final class LorvoVioWindow extends PopupWindow {
    // Default edge offset
    public static final int EDGE_OFFSET = VResUtils.dp2Px(28);
    public final Context context;
    public VTipsContainer container = null;
    public VTipsLayout tipsLayout = null;

    /**
     * Resolved arrow side. After setTipGravity, relative START/END values are stored as absolute
     * LEFT/RIGHT. Read by showAnchored and the outline provider.
     */
    public int arrowGravity = Gravity.TOP;
    public RelativeLayout contentLayout = null;

    public TipsAttachListener attachListener = null;
    /**
     * True from a show call until a close path clears it. Together with dismissing, it makes
     * repeated show calls return without effect.
     */
    public boolean showRequested = false;
    /**
     * Set while the exit animator runs so dismiss is not restarted. Cleared on the no-animation
     * path and by the enter path in TipsAttachListener.
     */
    public boolean dismissing = false;

    public boolean followSystemColor = true;
    public final boolean followSystemRadius = true;
    /**
     * 0 is a transparent, shadowless tip. 1 is the tool style with background, elevation, outline
     * clip and a delayed reveal. -1 and other values get neither style.
     */
    public int tipType = -1;
    public final int fixedValue = -1;
    /**
     * Set by the constructor on a flip device whose first display has id 1. It lowers the
     * elevation that the light-source listener applies.
     */
    public boolean flipSecondaryScreen = false;

    /**
     * Registered on parentView for tipType 1 on SDK 34 and later, so each layout pass reapplies
     * elevation and light settings.
     */
    public final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            LorvoVioWindow popup = LorvoVioWindow.this;
            try {
                // The light-source setters are looked up by reflection. If either is missing or
                // the call fails, the catch falls back to resource elevation and a fixed spot
                // shadow colour, and logs the error.
                Class<?> viewClass = Class.forName("android.view.View");
                Method setLightSourceGeometry = viewClass.getMethod("setLightSourceGeometry", float.class, float.class, float.class, float.class);
                Method setLightSourceAlpha = viewClass.getMethod("setLightSourceAlpha", float.class, float.class);

                v.setElevation(popup.flipSecondaryScreen ? 150.0f : 208.0f);
                // The light sits above the origin at z 10000 with radius 2650. Ambient alpha 0 and
                // spot alpha 0.13 mean only a faint spot shadow is cast.
                float lightX = 0;
                float lightY = 0;
                float lightZ = 10000;
                float lightRadius = 2650;
                setLightSourceGeometry.setAccessible(true);
                setLightSourceGeometry.invoke(v, lightX, lightY, lightZ, lightRadius);

                float ambientShadowAlpha = 0.0f;
                float spotShadowAlpha = 0.13f;
                setLightSourceAlpha.setAccessible(true);
                setLightSourceAlpha.invoke(v, ambientShadowAlpha, spotShadowAlpha);
                v.invalidate();
            } catch (Exception e) {
                v.setElevation(VResUtils.getDimensionPixelSize(popup.context, R.dimen.torviria_vtipspopupwindow_elevation_rom14_0));
                v.setOutlineSpotShadowColor(Color.parseColor("#64000000"));
                VLogUtils.e("VLorvoVioWindow", "setLightSourceGeometry: ", e);
            }
        }
    };

    /**
     * Added to the anchor by showAnchored. When the anchor leaves its window, the listener
     * unregisters itself and closes the popup at once, without animation.
     */
    public final View.OnAttachStateChangeListener attachStateListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View view) {
            // Ignore
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            view.removeOnAttachStateChangeListener(this);
            dismissWindow();
        }
    };

    public View parentView;
    public TipsViewHolder viewWrap;
    private static final int MSG_DISMISS = 0;
    /**
     * Main-thread handler whose MSG_DISMISS message runs the animated dismiss. dismiss removes any
     * message still queued, so a pending close does not run a second time.
     */
    public final Handler dismissHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DISMISS:
                    dismiss();
                    break;
            }
        }
    };

    public LorvoVioWindow(Context context) {
        VLogUtils.d("vtipspopupwindow_4.1.0.1", "new instance");
        this.context = context;
        // Display lookup may throw. Any failure leaves flipSecondaryScreen false.
        try {
            DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            if (VDeviceUtils.isFlip() && displayManager.getDisplays()[0].getDisplayId() == 1) {
                flipSecondaryScreen = true;
            }
        } catch (Exception e) {
            // Ignore
        }

        container = new VTipsContainer(context);
        tipsLayout = container.getVTips();
        contentLayout = container.getVTipsContent();

        tipsLayout.updateBackground();
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches and focus let PopupWindow close the popup on an outside tap or the back
        // key. Both routes call the overridden dismiss, so they animate.
        setOutsideTouchable(true);
        setFocusable(true);

        setContentView(container);
        // Window animations are off. The enter and exit animators drive appearance instead.
        setAnimationStyle(0);

        VResUtils.dp2Px(VDeviceUtils.isPad() ? 438 : 312);
    }

    /**
     * Static entry point that closes immediately through dismissWindow, clearing showRequested.
     */
    public static void finishDismiss(LorvoVioWindow popup) {
        popup.dismissWindow();
    }

    /**
     * Same immediate close as finishDismiss.
     */
    public static void forceDismiss(LorvoVioWindow popup) {
        popup.dismissWindow();
    }

    /**
     * A null context counts as left-to-right.
     */
    public static boolean isRtl(Context context) {
        if (context == null) {
            return false;
        }
        final Configuration config = context.getResources().getConfiguration();
        return config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Replaces any existing content with view and pushes tipType and viewWrap to the container, so
     * set both fields first. tipType 1 uses a solid colour on SDK 34 and later, else a
     * ShadowColorDrawable, plus resource elevation. Values other than 0 and 1 only update the
     * radius setting.
     */
    public final void updateContent(View view) {
        ViewGroup contentLayout = this.contentLayout;
        contentLayout.removeAllViews();
        contentLayout.addView(view);
        container.setTipType(tipType);
        container.setViewWrap(viewWrap);
        if (tipType == 0) {
            container.setFollowSystemColor(followSystemColor);
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setElevation(0);
        } else if (tipType == 1) {
            container.setFollowSystemColor(followSystemColor);
            Context ctx = this.context;
            if (Build.VERSION.SDK_INT >= 34) {
                setBackgroundDrawable(new ColorDrawable(ctx.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0)));
            } else {
                setBackgroundDrawable(new ShadowColorDrawable(ctx.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_shadow_color_rom_14_0)));
            }
            setElevation(VResUtils.getDimensionPixelSize(ctx, R.dimen.torviria_vtipspopupwindow_elevation_rom14_0));
        }
        container.setFollowSystemRadius(followSystemRadius);
    }

    /**
     * Closes at once with no animator and clears showRequested. The dismissing flag is left as it
     * is.
     */
    public final void dismissWindow() {
        showRequested = false;
        super.dismiss();
    }

    @Override
    public final void dismiss() {
        // Returns if the popup is not shown or an exit is already running, so repeated calls start
        // at most one animator.
        if (!isShowing() || dismissing) {
            return;
        }
        VTipsLayout tipsLayout = this.tipsLayout;
        if (tipsLayout == null) {
            return;
        }
        dismissing = true;
        dismissHandler.removeMessages(MSG_DISMISS);

        // With the system animator duration scale set to "0", animation is skipped: both flags are
        // reset before closing.
        if (TextUtils.equals("0", Settings.Global.getString(context.getContentResolver(), "animator_duration_scale"))) {
            showRequested = false;
            dismissing = false;
            super.dismiss();
            return;
        }
        View parentView = this.parentView;
        // parentView is assigned by TipsAttachListener when the window attaches. Without it there
        // is no view to animate.
        if (parentView == null) {
            return;
        }
        // Pivot at the arrow tip, so any scaling during the exit is anchored there.
        PointF pointF = tipsLayout.getArrowTopPoint();
        parentView.setPivotX(pointF.x);
        parentView.setPivotY(pointF.y);

        // Progress runs from 1 to 0 over 300 ms. The update and end listeners receive it.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0f);
        valueAnimator.setDuration(300);
        PathInterpolator pathInterpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);
        valueAnimator.setInterpolator(pathInterpolator);
        valueAnimator.setRepeatCount(0);
        valueAnimator.addUpdateListener(new PopupExitUpdateListener(this));
        valueAnimator.addListener(new PopupExitAnimatorListener(this));
        // showRequested is cleared now. While the animator runs, the dismissing flag and isShowing
        // alone block a new show.
        showRequested = false;
        valueAnimator.start();
    }

    /**
     * Returns 0 when no layout exists, so offset and outline math then leaves out the arrow.
     */
    public final int getArrowHeight() {
        final VTipsLayout layout = tipsLayout;
        return layout != null ? layout.getArrowHeight() : 0;
    }

    public final int getArrowWidth() {
        final VTipsLayout layout = tipsLayout;
        return layout != null ? layout.getArrowWidth() : 0;
    }

    /**
     * Maps relative START/END to absolute LEFT/RIGHT by layout direction and stores the same value
     * here and in the layout. For example, START|TOP becomes RIGHT|TOP in RTL and LEFT|TOP
     * otherwise.
     */
    public final void setTipGravity(int arrowGravity) {
        final Context ctx = context;
        VTipsLayout tipsLayout = this.tipsLayout;
        switch (arrowGravity) {
            case Gravity.TOP: {
                this.arrowGravity = (arrowGravity);
                if (tipsLayout != null) tipsLayout.setArrowGravity(arrowGravity);
                break;
            }
            case Gravity.START | Gravity.TOP: {
                if (isRtl(ctx)) {
                    this.arrowGravity = (Gravity.RIGHT | Gravity.TOP);
                    tipsLayout.setArrowGravity(Gravity.RIGHT | Gravity.TOP);
                } else {
                    this.arrowGravity = (Gravity.LEFT | Gravity.TOP);
                    tipsLayout.setArrowGravity(Gravity.LEFT | Gravity.TOP);
                }
                break;
            }
            case Gravity.END | Gravity.TOP: {
                if (isRtl(ctx)) {
                    this.arrowGravity = (Gravity.LEFT | Gravity.TOP);
                    tipsLayout.setArrowGravity(Gravity.LEFT | Gravity.TOP);
                } else {
                    this.arrowGravity = (Gravity.RIGHT | Gravity.TOP);
                    tipsLayout.setArrowGravity(Gravity.RIGHT | Gravity.TOP);
                }
                break;
            }

            case Gravity.BOTTOM: {
                this.arrowGravity = (arrowGravity);
                if (tipsLayout != null) tipsLayout.setArrowGravity(arrowGravity);
                break;
            }
            case Gravity.START | Gravity.BOTTOM: {
                if (isRtl(ctx)) {
                    this.arrowGravity = (Gravity.RIGHT | Gravity.BOTTOM);
                    tipsLayout.setArrowGravity(Gravity.RIGHT | Gravity.BOTTOM);
                } else {
                    this.arrowGravity = (Gravity.LEFT | Gravity.BOTTOM);
                    tipsLayout.setArrowGravity(Gravity.LEFT | Gravity.BOTTOM);
                }
                break;
            }
            case Gravity.END | Gravity.BOTTOM: {
                if (isRtl(ctx)) {
                    this.arrowGravity = (Gravity.LEFT | Gravity.BOTTOM);
                    tipsLayout.setArrowGravity(Gravity.LEFT | Gravity.BOTTOM);
                } else {
                    this.arrowGravity = (Gravity.RIGHT | Gravity.BOTTOM);
                    tipsLayout.setArrowGravity(Gravity.RIGHT | Gravity.BOTTOM);
                }
                break;
            }

            case Gravity.START: {
                if (isRtl(ctx)) {
                    this.arrowGravity = (Gravity.RIGHT);
                    tipsLayout.setArrowGravity(Gravity.RIGHT);
                } else {
                    this.arrowGravity = (Gravity.LEFT);
                    tipsLayout.setArrowGravity(Gravity.LEFT);
                }
                break;
            }
            case Gravity.END: {
                if (isRtl(ctx)) {
                    this.arrowGravity = (Gravity.LEFT);
                    tipsLayout.setArrowGravity(Gravity.LEFT);
                } else {
                    this.arrowGravity = (Gravity.RIGHT);
                    tipsLayout.setArrowGravity(Gravity.RIGHT);
                }
                break;
            }

            // Unlisted values, including absolute LEFT/RIGHT combinations, are stored as given.
            default:
                this.arrowGravity = (arrowGravity);
                if (tipsLayout != null) tipsLayout.setArrowGravity(arrowGravity);
        }

    }

    /**
     * Turns arrowGravity into offsets for showAsDropDown, whose origin lies below the anchor's
     * left edge in left-to-right layouts. The caller's offsetX and offsetY are added on top.
     */
    public final void showAnchored(View anchorView, int offsetX, int offsetY) {
        anchorView.addOnAttachStateChangeListener(attachStateListener);
        // Measured sizes are read, so the anchor must already be measured or the offsets use
        // zeros.
        final int anchorWidth = anchorView.getMeasuredWidth();
        final int anchorHeight = anchorView.getMeasuredHeight();
        final VTipsLayout layout = this.tipsLayout;
        Size tipSize = null;
        if (layout != null) {
            Size contentSize = layout.getContentSize();
            int tipHeight = contentSize.getHeight();
            int tipWidth = contentSize.getWidth();
            tipSize = new Size(tipWidth, tipHeight);
        }

        int deltaX = 0;
        int deltaY = 0;
        // Gravities not listed here leave both deltas at 0.
        switch (arrowGravity) {
            // Arrow on the left: the tip starts at the anchor's right edge and is raised by half
            // of tip height plus anchor height.
            case Gravity.LEFT:
                deltaX = (anchorWidth);
                deltaY = -(tipSize.getHeight() + anchorHeight) / 2;
                break;
            // Shifts left by the tip width plus the arrow height.
            case Gravity.RIGHT:
                deltaX = -(tipSize.getWidth() + getArrowHeight());
                deltaY = -(tipSize.getHeight() + anchorHeight) / 2;
                break;

            // Centres the tip on the anchor. A 100-wide anchor and 300-wide tip give (-300 + 100)
            // / 2 = -100.
            case Gravity.TOP: {
                deltaX = ((-(tipSize.getWidth()) + (anchorWidth)) / 2);
                break;
            }
            // The arrow tip sits EDGE_OFFSET from the tip's left edge, so this puts it over the
            // anchor centre. A 100-wide anchor gives 50 - EDGE_OFFSET.
            case Gravity.TOP | Gravity.LEFT: {
                deltaX = ((anchorWidth) / 2 - EDGE_OFFSET);
                break;
            }
            // The arrow sits EDGE_OFFSET from the right edge, so the tip's left edge lands at
            // anchorWidth / 2 + EDGE_OFFSET - tipWidth.
            case Gravity.TOP | Gravity.RIGHT: {
                deltaX = (-(tipSize.getWidth() - (anchorWidth) / 2 - EDGE_OFFSET));
                break;
            }

            case Gravity.BOTTOM: {
                // -(tip.width - anchorWidth) / 2
                deltaX = ((-(tipSize.getWidth()) + (anchorWidth)) / 2);
                // Raises the tip above the anchor by anchor, tip and arrow heights. For example,
                // 48 + 120 + 10 moves it up 178.
                deltaY = (-anchorHeight - tipSize.getHeight() - getArrowHeight());
                break;
            }
            case Gravity.BOTTOM | Gravity.LEFT: {
                deltaX = ((anchorWidth) / 2 - EDGE_OFFSET);
                deltaY = (-anchorHeight - tipSize.getHeight() - getArrowHeight());
                break;
            }
            case Gravity.BOTTOM | Gravity.RIGHT: {
                deltaX = (-(tipSize.getWidth() - (anchorWidth) / 2 - EDGE_OFFSET));
                deltaY = (-anchorHeight - tipSize.getHeight() - getArrowHeight());
                break;
            }
        }
        // In right-to-left layouts the horizontal offset moves a further anchor width to the left.
        if (isRtl(context)) {
            deltaX -= anchorWidth;
        }

        // On tablets the window width is set to the content width, widened by the arrow height
        // when the arrow is on a side.
        if (VDeviceUtils.isPad()) {
            if (arrowGravity == Gravity.LEFT || arrowGravity == Gravity.RIGHT) {
                int width = tipSize.getWidth() + getArrowHeight();
                setWidth(width);
            } else {
                setWidth(tipSize.getWidth());
            }
        }

        showAsDropDown(anchorView, offsetX + deltaX, offsetY + deltaY);
    }

    @Override
    public final void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // PopupWindow routes the three-argument showAsDropDown here, so every drop-down show
        // passes this guard.
        if (isShowing() || showRequested || dismissing) return;
        VTipsLayout tipsLayout = this.tipsLayout;
        if (tipsLayout == null) return;
        showRequested = true;
        // A fresh listener is made for each show. It handles the attach and detach of this window.
        attachListener = new TipsAttachListener(this);
        container.getViewTreeObserver().addOnWindowAttachListener(attachListener);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public final void showAtLocation(View parent, int gravity, int x, int y) {
        // Same guard and attach listener as showAsDropDown.
        if (isShowing() || showRequested || dismissing) return;
        VTipsLayout tipsLayout = this.tipsLayout;
        if (tipsLayout == null) return;
        showRequested = true;
        attachListener = new TipsAttachListener(this);
        container.getViewTreeObserver().addOnWindowAttachListener(attachListener);
        super.showAtLocation(parent, gravity, x, y);
    }
}
