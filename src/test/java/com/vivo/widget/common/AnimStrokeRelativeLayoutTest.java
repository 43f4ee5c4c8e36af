/*
 * Renders a plain activity whose content is a 100×100 AnimStrokeRelativeLayout with its stroke
 * enabled into a bitmap, then checks the colour of one pixel just inside the layout's left edge.
 */
package com.vivo.widget.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimStrokeRelativeLayoutTest {
    @Test
    public void anEnabledStrokeIsDrawnRoundALayoutWithoutABackground() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AnimStrokeRelativeLayout layout = new AnimStrokeRelativeLayout(activity);
        layout.setStrokeEnable(true);
        activity.setContentView(layout, new ViewGroup.LayoutParams(100, 100));
        // Running the pending layout pass gives the decor view its size; at zero width
        // createBitmap would throw.
        ShadowLooper.idleMainLooper();
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        int[] at = new int[2];
        // The layout's position in the window turns its own coordinates into bitmap coordinates;
        // at[1] + 50 is the vertical middle of the 100 px layout.
        layout.getLocationInWindow(at);
        // The stroke, 9 px wide and grey by default, runs 4 px inside the left edge.
        assertEquals(0xFFB2B2B2, bitmap.getPixel(at[0] + 4, at[1] + 50));
    }
}
