/*
 * Builds the clip outline of a tip: a rounded body rectangle joined with a triangular arrow. The
 * arrow side comes from the popup's arrowGravity and its size from getArrowWidth and
 * getArrowHeight. Corner gravities place the arrow tip EDGE_OFFSET from the nearer side, matching
 * the offsets in showAnchored.
 */
package lorvovio;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class TipsOutlineProvider extends ViewOutlineProvider {
    public final LorvoVioWindow tips;
    public final int cornerRadius;

    public TipsOutlineProvider(LorvoVioWindow tips, int cornerRadius) {
        this.tips = tips;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Tip of the arrow, relative to the view
        PointF point = new PointF(0, 0);
        int width = view.getWidth();
        int height = view.getHeight();
        // For any gravity outside these cases the point stays at (0, 0) and neither path gets a
        // shape.
        int arrowGravity = tips.arrowGravity;
        switch (arrowGravity) {
            case Gravity.LEFT:
                point.x = 0;
                point.y = height / 2f;
                break;
            case Gravity.RIGHT:
                point.x = width;
                point.y = height / 2f;
                break;
            case Gravity.TOP:
                // For example, a 300-wide view puts the tip at (150, 0).
                point.x = width / 2f;
                point.y = 0;
                break;
            case Gravity.TOP | Gravity.LEFT:
                // EDGE_OFFSET from the left edge, the same distance showAnchored uses to line the
                // arrow up with the anchor centre.
                point.x = LorvoVioWindow.EDGE_OFFSET;
                point.y = 0;
                break;
            case Gravity.TOP | Gravity.RIGHT:
                point.x = width - LorvoVioWindow.EDGE_OFFSET;
                point.y = 0;
                break;
            case Gravity.BOTTOM:
                point.x = width / 2f;
                point.y = height;
                break;
            case Gravity.BOTTOM | Gravity.LEFT:
                point.x = LorvoVioWindow.EDGE_OFFSET;
                point.y = height;
                break;
            case Gravity.BOTTOM | Gravity.RIGHT:
                point.x = width - LorvoVioWindow.EDGE_OFFSET;
                point.y = height;
                break;
        }
        if (arrowGravity == Gravity.LEFT || arrowGravity == Gravity.RIGHT) {
            point.y += 0;
        } else if (arrowGravity == Gravity.TOP || arrowGravity == (Gravity.TOP | Gravity.LEFT)
                || arrowGravity == (Gravity.TOP | Gravity.RIGHT) || arrowGravity == Gravity.BOTTOM
                || arrowGravity == (Gravity.BOTTOM | Gravity.LEFT) || arrowGravity == (Gravity.BOTTOM | Gravity.RIGHT)) {
            point.x += 0;
        }

        Path path = new Path();
        Path arrowPath = new Path();
        // The same radius is used for x and y, giving circular corners.
        int factor = cornerRadius;
        switch (arrowGravity) {
            case Gravity.TOP | Gravity.LEFT:
            case Gravity.TOP | Gravity.RIGHT:
            case Gravity.TOP: {
                // The body starts below the arrow strip, and the triangle base sits 3 px inside it
                // so the union has no seam. Width 300 with a 20 by 10 arrow gives a body from y
                // 10, a base from (140, 13) to (160, 13) and the tip at (150, 0).
                path.addRoundRect(new RectF(0, tips.getArrowHeight(), view.getWidth(), view.getHeight()), factor, factor, Path.Direction.CW);
                arrowPath.moveTo(point.x - tips.getArrowWidth() / 2f, tips.getArrowHeight() + 3);
                arrowPath.lineTo(point.x, point.y);
                arrowPath.lineTo(point.x + tips.getArrowWidth() / 2f, tips.getArrowHeight() + 3);
                break;
            }

            case Gravity.BOTTOM | Gravity.LEFT:
            case Gravity.BOTTOM | Gravity.RIGHT:
            case Gravity.BOTTOM: {
                // Mirror of TOP: the body ends an arrow height above the bottom, and the base sits
                // 3 px above that line.
                path.addRoundRect(new RectF(0, 0, view.getWidth(), view.getHeight() - tips.getArrowHeight()), factor, factor, Path.Direction.CW);
                arrowPath.moveTo(point.x - tips.getArrowWidth() / 2f, point.y - tips.getArrowHeight() - 3);
                arrowPath.lineTo(point.x, point.y);
                arrowPath.lineTo(point.x + tips.getArrowWidth() / 2f, point.y - tips.getArrowHeight() - 3);
                break;
            }

            case Gravity.LEFT: {
                // The body starts an arrow height in from the left. The vertical base lies 3 px
                // inside it, centred on half the height.
                path.addRoundRect(new RectF(tips.getArrowHeight(), 0, view.getWidth(), view.getHeight()), factor, factor, Path.Direction.CW);
                arrowPath.moveTo(tips.getArrowHeight() + 3, point.y - tips.getArrowWidth() / 2f);
                arrowPath.lineTo(point.x, point.y);
                arrowPath.lineTo(tips.getArrowHeight() + 3, point.y + tips.getArrowWidth() / 2f);
                break;
            }

            case Gravity.RIGHT: {
                // The body stops an arrow height from the right, and the base sits 3 px inside
                // that edge.
                path.addRoundRect(new RectF(0, 0, view.getWidth() - tips.getArrowHeight(), view.getHeight()), factor, factor, Path.Direction.CW);
                arrowPath.moveTo(view.getWidth() - tips.getArrowHeight() - 3, point.y - tips.getArrowWidth() / 2f);
                arrowPath.lineTo(point.x, point.y);
                arrowPath.lineTo(view.getWidth() - tips.getArrowHeight() - 3, point.y + tips.getArrowWidth() / 2f);
                break;
            }

        }
        arrowPath.close();
        // The union merges body and arrow into one path, which becomes the outline.
        path.op(arrowPath, Path.Op.UNION);
        outline.setPath(path);
    }

}
