/*
 * Ring painter that takes its stroke width from the dot info's size, and holds a vertical gradient
 * and a cell cache keyed by index.
 */
package ring.ui;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.SparseArray;

import app.cells.Cells;
import app.cells.DotInfo;

import com.vivo.accessibility.color.d15view.D15RingView;

/**
 * 环形图渐变绘制器
 */
public final class GradientRingPainter extends RingPainter {

    public final DotInfo config;
    public LinearGradient gradient;
    public final SparseArray<Cells> cache = new SparseArray<>();

    public GradientRingPainter(D15RingView view, DotInfo info) {
        super(view);
        this.config = info;
        paint.setStrokeWidth(info.size);
        if (cache.size() != 0) {
            Cells first = cache.get(0);
            // The gradient runs from y=0 to info.left. It fades the first cached cell's rightColor
            // to opaque white by 55% of that span and clamps beyond it.
            gradient = new LinearGradient(0, 0, 0, info.left, new int[]{first.rightColor, 0xffffffff}, new float[]{0f, 0.55f}, Shader.TileMode.CLAMP);
        }
    }
}
