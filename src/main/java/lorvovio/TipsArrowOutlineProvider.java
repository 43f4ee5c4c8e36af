/*
 * Builds a view outline shaped like a tip bubble. It starts from a rounded body rectangle, leaving
 * an arrowHeight strip free on the arrow's side, and joins it with a triangle pointing to the
 * container's arrow tip. The arrow's side, height, width and tip are read from the container's
 * VTips on every call, while cornerRadius is fixed at construction. The view uses the result for
 * its shadow and, when clipping to its outline, for clipping.
 */
package lorvovio;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.torviria.widget.tipspopupwindow.VTipsContainer;

public final class TipsArrowOutlineProvider extends ViewOutlineProvider {
    public final VTipsContainer container;
    public final int cornerRadius;

    public TipsArrowOutlineProvider(VTipsContainer container, int cornerRadius) {
        super();
        this.container = container;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        PointF arrowConcaveTopPoint = container.getVTips().getArrowTopPoint();
        Path path = new Path();
        Path trianglePath = new Path();
        // Only exact gravity values are matched. Any other value, such as Gravity.START or a
        // centered gravity, leaves both paths empty.
        switch (container.getVTips().getArrowGravity()) {
            case Gravity.LEFT:
                path.addRoundRect(new RectF(container.getVTips().getArrowHeight(), 0.0F, view.getWidth(), view.getHeight()), cornerRadius, cornerRadius, Path.Direction.CW);
                trianglePath.moveTo(container.getVTips().getArrowHeight(), arrowConcaveTopPoint.y - container.getVTips().getArrowWidth() / 2.0F);
                trianglePath.lineTo(arrowConcaveTopPoint.x, arrowConcaveTopPoint.y);
                trianglePath.lineTo(container.getVTips().getArrowHeight(), arrowConcaveTopPoint.y + container.getVTips().getArrowWidth() / 2.0F);
                break;
            case Gravity.RIGHT:
                path.addRoundRect(new RectF(0, 0, view.getWidth() - container.getVTips().getArrowHeight(), view.getHeight()), cornerRadius, cornerRadius, Path.Direction.CW);
                trianglePath.moveTo(view.getWidth() - container.getVTips().getArrowHeight(), arrowConcaveTopPoint.y - container.getVTips().getArrowWidth() / 2.0F);
                trianglePath.lineTo(arrowConcaveTopPoint.x, arrowConcaveTopPoint.y);
                trianglePath.lineTo(view.getWidth() - container.getVTips().getArrowHeight(), arrowConcaveTopPoint.y + container.getVTips().getArrowWidth() / 2.0F);
                break;
            case Gravity.TOP:
            case (Gravity.TOP | Gravity.LEFT):
            case (Gravity.TOP | Gravity.RIGHT):
                // Example: for a 200x100 view with arrowHeight 10, arrowWidth 20 and tip (100,0),
                // the body is (0,10,200,100) and the triangle runs (90,10), (100,0), (110,10). Its
                // base therefore sits on the body's top edge.
                path.addRoundRect(new RectF(0, container.getVTips().getArrowHeight(), view.getWidth(), view.getHeight()), cornerRadius, cornerRadius, Path.Direction.CW);
                trianglePath.moveTo(arrowConcaveTopPoint.x - container.getVTips().getArrowWidth() / 2.0F, container.getVTips().getArrowHeight());
                trianglePath.lineTo(arrowConcaveTopPoint.x, arrowConcaveTopPoint.y);
                trianglePath.lineTo(arrowConcaveTopPoint.x + container.getVTips().getArrowWidth() / 2.0F, container.getVTips().getArrowHeight());
                break;
            case Gravity.BOTTOM:
            case Gravity.BOTTOM | Gravity.LEFT:
            case Gravity.BOTTOM | Gravity.RIGHT:
                // Unlike TOP, the base here is placed arrowHeight above the tip's y rather than at
                // a fixed edge. It meets the body only when the tip lies on the view's bottom
                // edge.
                path.addRoundRect(new RectF(0, 0, view.getWidth(), view.getHeight() - container.getVTips().getArrowHeight()), cornerRadius, cornerRadius, Path.Direction.CW);
                trianglePath.moveTo(arrowConcaveTopPoint.x - container.getVTips().getArrowWidth() / 2.0F, arrowConcaveTopPoint.y - container.getVTips().getArrowHeight());
                trianglePath.lineTo(arrowConcaveTopPoint.x, arrowConcaveTopPoint.y);
                trianglePath.lineTo(arrowConcaveTopPoint.x + container.getVTips().getArrowWidth() / 2.0F, arrowConcaveTopPoint.y - container.getVTips().getArrowHeight());
                break;
        }
        // Closing the triangle first makes it a filled shape, and Path.op then merges it with the
        // body into a single outline path.
        trianglePath.close();
        path.op(trianglePath, Path.Op.UNION);
        outline.setPath(path);
    }
}
