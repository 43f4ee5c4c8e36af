/*
 * Shows a tooltip popup whose rounded background has a small triangle on its top edge pointing at
 * the anchor. The constructor reads the corner and arrow sizes, then initView inflates the layout,
 * pushes the tip box down to make room for the arrow, and applies a Material shape drawable built
 * from a custom top edge. Touching the tip tells the guide listener to dismiss. The popup is
 * placed below its anchor with a fixed vertical offset, both when first shown and when moved.
 */
package com.vivo.accessibility.call.win;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.ShapePath;
import com.vivo.accessibility.call.R;

public class FloatTip extends PopupWindow {
    public Context context;
    public Resources resources;
    public View contentView;
    public RelativeLayout tipLayout;
    public int cornerRadius;
    public int arrowSize;
    public float arrowPosition;

    public OnGuideListener guideListener;

    public FloatTip(Context context) {
        this.context = context;
        resources = context.getResources();
        cornerRadius = resources.getDimensionPixelSize(R.dimen.call_float_tip_corner);
        arrowSize = resources.getDimensionPixelSize(R.dimen.call_float_tip_arrow_size);
        // arrow position as a fraction of the top edge length
        arrowPosition = 0.1f;

        // Must come after the three size fields are set, because initView builds the background
        // from cornerRadius, arrowSize and arrowPosition.
        initView();
        setAnimationStyle(R.style.call_poptip_anim_style);
    }

    public void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.call_float_tip_layout, null, false);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        tipLayout = contentView.findViewById(R.id.layout_tip);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tipLayout.getLayoutParams();
        // The arrow is drawn above the box's top edge, outside its bounds, so the box is moved
        // down by the arrow height to keep the arrow inside the popup's content.
        lp.topMargin += arrowSize;
        tipLayout.setLayoutParams(lp);

        tipLayout.setBackground(obtainShapeDrawable());

        setContentView(contentView);
        setFocusable(false);
        setOutsideTouchable(false);

        // Returns false so the touch is not consumed and still reaches the view's normal handling
        // after the listener is told.
        tipLayout.setOnTouchListener((v, event) -> {
            if (guideListener != null) {
                guideListener.onDismiss();
            }
            return false;
        });
    }

    public Drawable obtainShapeDrawable() {
        ShapeAppearanceModel.Builder builder = ShapeAppearanceModel.builder();
        builder.setAllCornerSizes(cornerRadius);
        // Only the top edge is replaced; the other edges stay straight between the rounded
        // corners.
        builder.setTopEdge(new ToolTriangleEdgeTreatment(arrowSize, arrowPosition));

        ShapeAppearanceModel appearanceModel = builder.build();
        MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable(appearanceModel);
        //底纹样式
        shapeDrawable.setPaintStyle(Paint.Style.FILL_AND_STROKE);
        //底纹颜色
        shapeDrawable.setTint(context.getColor(R.color.call_tts_msg_bg_end_color));
        shapeDrawable.setShadowCompatibilityMode(MaterialShapeDrawable.SHADOW_COMPAT_MODE_ALWAYS);
        return shapeDrawable;
    }

    /**
     * The listener is read on every touch, so it can be set after construction; while it is null,
     * touches do nothing extra.
     */
    public void setmOnGuideListener(OnGuideListener mOnGuideListener) {
        this.guideListener = mOnGuideListener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Any offsets a caller might pass to the two-argument form are replaced by x 0 and the
        // dimen's y offset.
        super.showAsDropDown(anchor, 0, resources.getDimensionPixelSize(R.dimen.call_float_tip_y));
    }

    public void updateLocation(View anchor) {
        // Moves an already showing tip to the same place showAsDropDown would use, for example
        // after the anchor has moved.
        update(anchor, 0, resources.getDimensionPixelSize(R.dimen.call_float_tip_y),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public class ToolTriangleEdgeTreatment extends EdgeTreatment {
        public final float arrowSize;
        //箭头距离开始位置百分比
        public final float arrowPosition;

        public ToolTriangleEdgeTreatment(float size, float position) {
            this.arrowSize = size;
            this.arrowPosition = position;
        }

        @Override
        public void getEdgePath(float edgeLength, float center, float interpolation, @NonNull ShapePath shapePath) {
            float centerX = edgeLength * arrowPosition;
            shapePath.lineTo(centerX - arrowSize * interpolation, 0);
            shapePath.lineTo(centerX, -arrowSize * interpolation);
            shapePath.lineTo(centerX + arrowSize * interpolation, 0);
            shapePath.lineTo(edgeLength, 0);
        }
    }
}
