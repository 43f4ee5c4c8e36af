/*
 * The collapsed overlay button, built on AbsFloatContainer. After inflation it finds its views,
 * reads its width and shadow dimensions and listens to its own clicks. Its window is a
 * non-focusable overlay sized to its content. moveTo pins it to the left or right edge and clamps
 * y. A click reaches the owning FloatWindow through the callback and expands the panel.
 */
package com.vivo.accessibility.call.win;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.vivo.accessibility.call.R;

/**
 * The caption panel collapsed to a small button at a screen edge. A tap opens the panel again
 * from where the button sits.
 */
public class FloatButton extends AbsFloatContainer implements View.OnClickListener {
    public static int unusedFlag;
    public View contentView;
    public View backgroundView;
    public ImageView icon;
    public ViewGroup.LayoutParams containerParams;
    public int baseWidth;
    public int slideDistance;
    /**
     * Starts true, so the button sits at the right edge until this is changed.
     */
    public boolean rightSide = true;
    public boolean resizing;
    public boolean shown;

    public FloatButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = findViewById(R.id.float_button_content);
        backgroundView = findViewById(R.id.float_button_bg);
        icon = findViewById(R.id.float_button_icon);
        containerParams = backgroundView.getLayoutParams();
        baseWidth = getResources().getDimensionPixelSize(R.dimen.call_float_button_bg_width);
        slideDistance = getResources().getDimensionPixelSize(R.dimen.call_float_button_shadow_x);
        setOnClickListener(this);
    }

    @Override
    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        params.format = 1;
        // Not focusable, so key input stays with the app underneath. No-limits lets the window
        // extend past the screen edges.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.gravity = 8388659;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    @Override
    public void updatePosition(int x, int y) {
        layoutParams.x = x;
        layoutParams.y = y;
        // Without a window token the view has not been added yet, and updateViewLayout would
        // reject it. The new x and y still go into layoutParams and take effect when show adds the
        // view.
        if (getWindowToken() != null) {
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    /** The button keeps to its side of the screen; only y follows, kept on screen. */
    @Override
    public int[] computeBallPosition(int x, int y) {
        int height = getResources().getDimensionPixelSize(R.dimen.call_float_button_bg_height);
        // Centres the button on y, then clamps it between 0 and screenHeight minus height minus
        // statusBarHeight. With height 200, screen height 2400 and status bar 100: y=50 gives 0,
        // y=1200 gives 1100, and y=2400 gives 2100 instead of 2300.
        int top = Math.max(0, Math.min(y - height / 2, screenHeight - height - statusBarHeight));
        // The incoming x is ignored. On the right x is screenWidth minus baseWidth, for example
        // 1080 - 120 = 960; on the left it is 0.
        return new int[]{rightSide ? screenWidth - baseWidth : 0, top};
    }

    @Override
    public void onClick(View view) {
        // Clicks do nothing unless the callback given to setFloatCallback is a
        // ConvListStateCallback.
        if (floatCallback instanceof ConvListStateCallback) {
            ((ConvListStateCallback) floatCallback).owner().expandFloatView();
        }
    }
}
