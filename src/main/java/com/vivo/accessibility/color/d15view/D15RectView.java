/*
 * Draws a grid of circles from the cell cache held by an IndexedRingPainter. The constructor reads
 * spacing, diameter, ring width, colour and row and column counts from XML attributes into the
 * painter's RingInfo. onLayout recomputes cell positions through CellLayoutKt.layoutRectCells when
 * the bounds change. onDraw strokes empty cells as rings and fills filled cells with each cell's
 * own colour. State reads and writes go to the D15Layout set through setD15Layout, and
 * layoutRectCells gets whatever layout reference is held at that moment, which is null until the
 * setter runs.
 */
package com.vivo.accessibility.color.d15view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;

import common.CollectionUtils;

import app.cells.Cells;
import app.cells.RingInfo;

import com.vivo.accessibility.color.R;
import com.vivo.accessibility.color.d15view.base.D15BaseView;
import com.vivo.accessibility.color.d15view.constant.D15State;
import com.vivo.accessibility.color.d15view.constant.PointArea;

import anim.AnimConfig;

import ring.ui.CellLayoutKt;
import ring.ui.IndexedRingPainter;

import java.util.HashMap;

public class D15RectView extends D15BaseView {

    public IndexedRingPainter cellController;
    public D15Layout layout;

    public D15RectView(Context context) {
        this(context, null);
    }

    public D15RectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public D15RectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayerType(LAYER_TYPE_HARDWARE, null);
        cellController = new IndexedRingPainter(this, new RingInfo());
        // Attribute values are written into the painter's RingInfo, and onDraw later reads them
        // back through cellController.source.
        RingInfo ringInfo = cellController.source;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.D15RectView, defStyle, 0);
        // Each dimension default is passed through dpToPx: 20 for row_space, 22 for col_space, 36
        // for smallDiam and 2 for ringWidth.
        ringInfo.posY = array.getDimension(R.styleable.D15RectView_row_space, CollectionUtils.dpToPx(context, 20f));
        ringInfo.posX = array.getDimension(R.styleable.D15RectView_col_space, CollectionUtils.dpToPx(context, 22f));
        ringInfo.speed = array.getDimension(R.styleable.D15RectView_smallDiam, CollectionUtils.dpToPx(context, 36f));
        // The ring colour attribute is stored in the int field count, and onDraw uses it as the
        // stroke colour of empty cells.
        ringInfo.count = array.getInt(R.styleable.D15RectView_ringDefaultColor, AnimConfig.defaultRingColor);
        ringInfo.scale = array.getDimension(R.styleable.D15RectView_ringWidth, CollectionUtils.dpToPx(context, 2f));
        // Row and column counts default to 3 and 5 when the attributes are absent.
        ringInfo.startIndex = array.getInt(R.styleable.D15RectView_row, 3);
        ringInfo.endIndex = array.getInt(R.styleable.D15RectView_col, 5);
        // The TypedArray must not be read after it is recycled, so every attribute is read before
        // this call.
        array.recycle();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Positions are recomputed only when the bounds changed, not on every layout pass.
        if (changed) {
            CellLayoutKt.layoutRectCells(cellController, layout);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public SparseArray<Cells> getCellsList() {
        // Returns the painter's cache field itself, so callers share the SparseArray that onDraw
        // iterates.
        return cellController.cache;
    }

    @Override
    public HashMap<PointArea, SparseArray<Cells>> getCellsMap() {
        // This view keeps no area-keyed map, so callers always get null.
        return null;
    }

    @Override
    public void setState(D15State state) {
        // With no layout attached, the state change is dropped without notice.
        if (null != layout) {
            layout.setState(state);
        }
    }

    @Override
    public D15State getState() {
        if (null != layout) {
            return layout.getState();
        }
        // A null result means no layout has been attached yet.
        return null;
    }

    @Override
    public void setD15Layout(D15Layout layout) {
        this.layout = layout;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An empty cache draws nothing instead of reaching the size check below.
        if (cellController.source == null || cellController.cache.size() == 0) {
            return;
        }
        // A cache that is not empty must hold exactly 16 cells. Any other size aborts drawing with
        // an exception.
        if (cellController.cache.size() != 16) {
            throw new UnsupportedOperationException("color size not same to cells length");
        }
        // get(i) looks a cell up by key, not by position, so the cells are expected under keys 0
        // to 15. Key 0 is skipped, which leaves 15 circles drawn.
        for (int i = 0; i < cellController.cache.size(); i++) {
            if (i == 0) {
                // 第一个点不画
                continue;
            }
            Cells cells = cellController.cache.get(i);
            // Only EMPTY_CELLS and FILLED_CELLS produce output here. Every other CellsState draws
            // nothing.
            switch (cells.state) {
                case EMPTY_CELLS:
                    // The shared paint is reset for each cell, so each branch sets the properties
                    // it relies on.
                    cellController.paint.setStrokeWidth(cells.ringWidth);
                    cellController.paint.setColor(cellController.source.count);
                    cellController.paint.setStyle(Paint.Style.STROKE);
                    // A stroke is centred on the circle's path, so the radius is pulled in by half
                    // the ring width to keep the ring inside smallDiam. For example, smallDiam 36
                    // and ringWidth 2 give a radius of 17, with the outer edge at 18.
                    canvas.drawCircle(cells.xy[0], cells.xy[1], cells.smallDiam / 2f - cells.ringWidth / 2f, cellController.paint);
                    break;
                case FILLED_CELLS:
                    cellController.paint.setColor(cells.dynColor);
                    cellController.paint.setStyle(Paint.Style.FILL);
                    // Filled cells use the full radius, smallDiam / 2, and the cell's own
                    // dynColor.
                    canvas.drawCircle(cells.xy[0], cells.xy[1], cells.smallDiam / 2f, cellController.paint);
                    break;
                default:
                    break;
            }
        }
    }
}
