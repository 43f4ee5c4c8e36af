/*
 * Draws a speech-bubble tooltip around a single content child, with a triangular arrow on one side
 * or corner chosen by `gravity`. The content child gets a rounded-rectangle drawable as its
 * background, which `updateBackground` sets up. `onMeasure` reserves an extra strip of
 * `arrowHeight` on the arrow side. `onLayout` moves the child out of that strip when the arrow is
 * on the top or left. `dispatchDraw` paints the children and then draws the arrow in that strip.
 * The arrow's apex comes from `getArrowTopPoint`, and most setters call `requestLayout` so that
 * the size and the arrow are computed again.
 */
package com.torviria.widget.tipspopupwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Size;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;

import lorvovio.RoundRectStrokeDrawable;

/**
 * @brief 负责tips气泡的绘制工作
 */
public class VTipsLayout extends ViewGroup {
    
    //角落方向时尖角与气泡边缘的距离
    public final static int arrowEdgeMargin = VResUtils.dp2Px(28);
    //气泡描边的宽度
    public final static int strokeWidth = VResUtils.dp2Px(1);
    /**
     * @brief tips气泡尖角的方向
     */
    public int gravity;
    /**
     * @brief tips气泡尖角的宽
     */
    public int arrowWidth;
    /**
     * @brief tips气泡尖角的高
     */
    public int arrowHeight;
    /**
     * @brief 气泡的圆角度
     */
    public float radius;
    /**
     * @brief tips气泡尖角相对于默认位置的偏移量
     */
    public float arrowOffset = 0f;
    /**
     * @brief tips气泡颜色
     */
    public int backgroundColor;
    /**
     * @brief tips气泡描边的颜色
     */
    public int strokeColor;
    /**
     * @brief tips气泡背景图
     */
    public RoundRectStrokeDrawable backgroundDrawable = null;

    // 填充气泡的画笔
    public final Paint fillPaint = new Paint();
    // 填充气泡描边的画笔
    public final Paint strokePaint = new Paint();

    // 填充气泡的路径
    public final Path fillPath = new Path();
    // 填充气泡描边的路径
    public final Path strokePath = new Path();

    /**
     * Holds the first child. Only `updateBackground` and `getContentSize` refresh it; measure,
     * layout and draw read `getChildAt(0)` directly instead.
     */
    public View tipsContent = null;

    /**
     * Set again on every `dispatchDraw` to 0 or 2. It moves the base of a left or right arrow that
     * many pixels toward the bubble edge.
     */
    public int arrowShift = 0;

    public VTipsLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public VTipsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VTipsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * @brief 初始化tips气泡
     */
    public final void init()
    {
        // Every constructor calls this after `super`, so resources can be read here. `strokeColor`
        // still has its field default when the drawable is built, so a real stroke colour only
        // reaches it through `setStrokeColor` and `updateBackground`. The arrow defaults to
        // `Gravity.TOP`.
        backgroundColor = getContext().getResources().getColor(R.color.torviria_vtipspopupwindow_background_color_rom13_5);
        backgroundDrawable = new RoundRectStrokeDrawable(backgroundColor, strokeColor);
        gravity = Gravity.TOP;
        arrowWidth = (int)getContext().getResources().getDimension(R.dimen.torviria_vtipspopupwindow_arrow_width_rom13_5);
        arrowHeight = (int)getContext().getResources().getDimension(R.dimen.torviria_vtipspopupwindow_arrow_height_rom13_5);
    }

    /**
     * @brief 更新气泡的背景值
     */
    public final void updateBackground() {
        // 气泡内容
        tipsContent = this.getChildAt(0);

        VLogUtils.d("VTipsLayout", "VTipsLayout mTipsContent: " + tipsContent);
        // Does nothing before a content child has been added, so a colour set before `addView`
        // only reaches the drawable on a later call.
        if (tipsContent == null) {
            return;
        }

        if (backgroundDrawable != null) {
            // Copies the current background and stroke colours into the drawable's colour fields
            // and paints, then invalidates it so it redraws with them.
            backgroundDrawable.startColor = backgroundColor;
            backgroundDrawable.endColor = strokeColor;
            backgroundDrawable.borderPaint.setColor(backgroundColor);
            backgroundDrawable.fillPaint.setColor(backgroundDrawable.endColor);
            backgroundDrawable.invalidateSelf();
            VReflectionUtils.setNightMode(tipsContent, 0);
            // The rounded body of the bubble is painted as the content's own background. The arrow
            // is drawn separately by `dispatchDraw` on top of the children.
            tipsContent.setBackground(backgroundDrawable);
        }
    }

    /**
     * @brief 重新计算并设置tips气泡的尺寸
     * @param widthMeasureSpec Horizontal space requirements as imposed by the parent.
     *                         The requirements are encoded with
     *                         {@link android.view.View.MeasureSpec}.
     *
     * @param heightMeasureSpec Vertical space requirements as imposed by the parent.
     *                         The requirements are encoded with
     *                         {@link android.view.View.MeasureSpec}.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View tipsContent = this.getChildAt(0);
        // With no content child, the layout measures as 0x0.
        if (tipsContent == null) {
            setMeasuredDimension(0, 0);
            return;
        }

        //重新计算并设置气泡内容及其子树的size
        measureChild(tipsContent, widthMeasureSpec, heightMeasureSpec);
        // `measureChild` removes this layout's padding from the parent specs before measuring the
        // child, so `length` and `hight` are the bare content size.
        int length = tipsContent.getMeasuredWidth();
        int hight = tipsContent.getMeasuredHeight();

        int measuredWidth = 0;
        int measuredHeight = 0;
        // Carries the child's too-small flag into `resolveSizeAndState` below.
        int childState = View.combineMeasuredStates(0, tipsContent.getMeasuredState());

        measuredWidth = getPaddingLeft() + getPaddingRight() + length;
        measuredHeight = getPaddingTop() + getPaddingBottom() + hight;

        // The arrow strip is added across the axis it points along. For example, a 200x80 child
        // with no padding and `arrowHeight` 10 measures 200x90 for any top or bottom gravity and
        // 210x80 for left or right. The arrow's width adds nothing because the triangle sits
        // inside the content's extent.
        switch (gravity) {
            case Gravity.TOP:
            case Gravity.BOTTOM:
            case Gravity.TOP | Gravity.LEFT:
            case Gravity.TOP | Gravity.RIGHT:
            case Gravity.BOTTOM | Gravity.LEFT:
            case Gravity.BOTTOM | Gravity.RIGHT:
                //上,下: 尖角在上面,下面
                measuredHeight += arrowHeight;
                break;
            case Gravity.LEFT:
            case Gravity.RIGHT:
                //左,右: 尖角在左面,右面
                measuredWidth += arrowHeight;
                break;
            // Any other gravity value, such as `CENTER`, reserves no arrow strip.
            default:
                break;
        }

        // Clamps the wanted size to the parent's `MeasureSpec`, so under an `AT_MOST` or `EXACTLY`
        // spec the arrow strip can be cut short.
        setMeasuredDimension(
                resolveSizeAndState(measuredWidth, widthMeasureSpec, childState),
                resolveSizeAndState(measuredHeight, heightMeasureSpec, childState));

    }

    /**
     * @brief 重新计算并设置父组件和子组件的布局、相对位置
     * @param changed This is a new size or position for this view
     * @param left Left position, relative to parent
     * @param top Top position, relative to parent
     * @param right Right position, relative to parent
     * @param bottom Bottom position, relative to parent
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View child = getChildAt(0);
        if (child == null) return;
        VLogUtils.d("VTipsLayout","onLayout mGravity:"+gravity);
        // The child starts at the padding origin. The left and top gravities push it past the
        // arrow strip so the strip sits before it, while right and bottom leave it in place so the
        // strip stays after it.
        int left2 = getPaddingLeft();
        int top2 = getPaddingTop();
        int right2 = left2 + child.getMeasuredWidth();
        int bottom2 = top2 + child.getMeasuredHeight();

        // The cases here match the gravities that `onMeasure` gave a strip. Any other value lays
        // the child out at the padding origin.
        switch (gravity) {
            case Gravity.LEFT:
                left2 += arrowHeight;
                right2 = left2 + child.getMeasuredWidth();
                break;
            case Gravity.RIGHT:
                break;
            case Gravity.TOP:
            case Gravity.TOP | Gravity.LEFT:
            case Gravity.TOP | Gravity.RIGHT:
                top2 += arrowHeight;
                bottom2 = top2 + child.getMeasuredHeight();
                break;
            case Gravity.BOTTOM:
            case Gravity.BOTTOM | Gravity.LEFT:
            case Gravity.BOTTOM | Gravity.RIGHT:
                break;
        }

        child.layout(left2, top2, right2, bottom2);
    }

    /**
     * @brief 绘制气泡和气泡描边
     * @param canvas The Canvas to which the View is rendered.
     */
    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the arrow is painted over the content background where they
        // meet.
        super.dispatchDraw(canvas);
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        int backgroundColor = this.backgroundColor;

        VLogUtils.d("VTipsLayout","drawArrow mGravity:" + gravity +
                " mArrowWidth: " + arrowWidth + " mArrowHeight:" + arrowHeight + " mArrowTopOffset:" + arrowOffset);

        // Both paints are set again from the current fields on every pass, so colour setters take
        // effect on the next draw.
        fillPaint.setColor(backgroundColor);
        fillPaint.setAntiAlias(true);

        int strokeColor = this.strokeColor;
        strokePaint.setColor(strokeColor);
        strokePaint.setAntiAlias(true);

        // The paths are reused fields, so they are cleared before being rebuilt. If no child is
        // found, nothing past the children is drawn.
        fillPath.reset();
        strokePath.reset();

        View child = getChildAt(0);
        if (child == null) return;
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();

        //画布高度小于尖角高度加两倍圆角时，左右方向的尾巴偏移2像素
        if (canvas.getHeight() < arrowHeight + radius * 2) {
            // For example, a canvas 30 px high with `arrowHeight` 10 and `radius` 12 gives 30 <
            // 34, so the shift is 2.
            arrowShift = 2;
        } else {
            arrowShift = 0;
        }

        //计算尖角的顶点坐标
        PointF mArrowTop = getArrowTopPoint();

        //每个气泡都包含三个点：尾巴左端、尾巴顶部、尾巴右端
        switch (gravity) {
            // The triangle's base lies at y = `arrowHeight` + `strokeWidth`, just inside the top
            // of the content, which `onLayout` placed at `arrowHeight` when top padding is 0. Its
            // base is `arrowWidth` wide and centred on the apex x, and its tip is at the apex on y
            // = 0.
            case Gravity.TOP:
            case Gravity.TOP | Gravity.LEFT:
            case Gravity.TOP | Gravity.RIGHT:
                //上,上左,上右: 圆角left-top-right点坐标
                fillPath.moveTo(mArrowTop.x - arrowWidth / 2f, arrowHeight + strokeWidth);
                fillPath.lineTo(mArrowTop.x, mArrowTop.y);
                fillPath.lineTo(mArrowTop.x + arrowWidth / 2f, arrowHeight + strokeWidth);

                // The second triangle is the first one shrunk by `strokeWidth` at both base ends
                // and at the tip. It is drawn later in the fill colour, so only a band
                // `strokeWidth` wide of the stroke-coloured triangle stays visible along its
                // slanted sides.
                strokePath.moveTo(mArrowTop.x - arrowWidth / 2f + strokeWidth, arrowHeight + strokeWidth);
                strokePath.lineTo(mArrowTop.x, mArrowTop.y + strokeWidth);
                strokePath.lineTo(mArrowTop.x + arrowWidth / 2f - strokeWidth, arrowHeight + strokeWidth);
                break;
            // The base is vertical at x = `arrowHeight` + `arrowShift` + `strokeWidth`, centred on
            // the apex y, and the tip is at x = 0.
            case Gravity.LEFT:
                //左: 圆角bubble-arrow-arrow点坐标
                fillPath.moveTo(arrowHeight + arrowShift + strokeWidth, mArrowTop.y - arrowWidth / 2f);
                fillPath.lineTo(mArrowTop.x, mArrowTop.y);
                fillPath.lineTo(arrowHeight + arrowShift + strokeWidth, mArrowTop.y + arrowWidth / 2f);

                strokePath.moveTo(arrowHeight + arrowShift + strokeWidth, mArrowTop.y - arrowWidth / 2f + strokeWidth);
                strokePath.lineTo(mArrowTop.x + strokeWidth, mArrowTop.y);
                strokePath.lineTo(arrowHeight + arrowShift + strokeWidth, mArrowTop.y + arrowWidth / 2f - strokeWidth);
                break;
            // The base lies at `childHeight` - `strokeWidth` near the content's bottom edge. The
            // tip is 3 px above the measured height, so it stays inside the view's bounds.
            case Gravity.BOTTOM:
            case Gravity.BOTTOM | Gravity.LEFT:
            case Gravity.BOTTOM | Gravity.RIGHT:
                //下,下左,下右: 圆角left-bottom-right点坐标
                fillPath.moveTo(mArrowTop.x - arrowWidth / 2f, childHeight - strokeWidth);
                fillPath.lineTo(mArrowTop.x, mArrowTop.y - 3f);
                fillPath.lineTo(mArrowTop.x + arrowWidth / 2f, childHeight - strokeWidth);

                strokePath.moveTo(mArrowTop.x - arrowWidth / 2f + strokeWidth, childHeight - strokeWidth);
                strokePath.lineTo(mArrowTop.x, mArrowTop.y - 3f - strokeWidth);
                strokePath.lineTo(mArrowTop.x + arrowWidth / 2f - strokeWidth, childHeight - strokeWidth);
                break;
            // The base is vertical at `childWidth` - `arrowShift` - `strokeWidth`, and the tip is
            // at the measured width, which includes the arrow strip.
            case Gravity.RIGHT:
                //右: 圆角bubble-arrow-arrow点坐标
                fillPath.moveTo(childWidth - arrowShift - strokeWidth, mArrowTop.y - arrowWidth / 2f);
                fillPath.lineTo(mArrowTop.x, mArrowTop.y);
                fillPath.lineTo(childWidth - arrowShift - strokeWidth, mArrowTop.y + arrowWidth / 2f);

                strokePath.moveTo(childWidth - arrowShift - strokeWidth, mArrowTop.y - arrowWidth / 2f + strokeWidth);
                strokePath.lineTo(mArrowTop.x - strokeWidth, mArrowTop.y);
                strokePath.lineTo(childWidth - arrowShift - strokeWidth, mArrowTop.y + arrowWidth / 2f - strokeWidth);
                break;
        }

        // 画出填充部分(覆盖border)+描边
        canvas.drawPath(fillPath, fillPaint);
        // The outer triangle is drawn twice, first in the fill colour and then in the stroke
        // colour. After that, the inset triangle is filled with the background colour on top.
        canvas.drawPath(fillPath, strokePaint);

        // 填充尖角圆边
        canvas.drawPath(strokePath, fillPaint);

        VLogUtils.i("myDraw", "drawArrow is run! ");
    }

    /**
     * @brief 重新设置气泡背景色
     * @param color 气泡的颜色
     */
    @Override
    public void setBackgroundColor(int color) {
        // Overrides `View.setBackgroundColor` without calling `super`. The colour goes only to the
        // bubble drawable and the arrow paint.
        backgroundColor = color;
        updateBackground();
        requestLayout();
    }

    /**
     * @brief 设置气泡描边颜色
     * @param color 气泡描边的颜色
     */
    public void setStrokeColor(int color) {
        // The stroke colour reaches the drawable through `updateBackground`, and reaches the
        // arrow's outline on the next `dispatchDraw`.
        strokeColor = color;
        updateBackground();
        requestLayout();
    }
    /**
     * @brief 获取气泡尾巴的大小
     * @return 气泡尖角的宽度
     */
    public int getArrowWidth() {
        return arrowWidth;
    }

    /**
     * @brief 设置气泡尾巴的位置
     * @param gravity 例如：Gravity.LEFT、Gravity.RIGHT、Gravity.TOP、Gravity.BOTTOM
     */
    public void setArrowGravity(int gravity) {
        // Only values that `onMeasure` and `onLayout` switch on give the arrow space and position.
        // Combinations other than the eight handled there get no arrow.
        this.gravity = gravity;
        requestLayout();
    }

    /**
     * @brief 获取气泡尾巴的位置
     * @return 气泡尖角的方向
     */
    public int getArrowGravity() {
        return gravity;
    }

    /**
     * @brief 设置气泡尾巴的宽度
     * @param width 气泡尖角的宽度
     */
    public void setArrowWidth(int width) {
        // A relayout is requested because the arrow's shape and position depend on this value,
        // even though the measured size does not.
        arrowWidth = width;
        requestLayout();
    }

    /**
     * @brief 获取气泡尖角的高度
     * @return 气泡尖角的高度
     */
    public int getArrowHeight() {
        return arrowHeight;
    }

    public void setArrowHeight(int height) {
        // Changes the size of the arrow strip, so both the measured size and the child's offset
        // depend on it.
        arrowHeight = height;
        requestLayout();
    }

    public void setArrowOffset(float offset) {
        // Moves the apex along the edge it sits on, as a signed pixel amount added in
        // `getArrowTopPoint`.
        arrowOffset = offset;
        requestLayout();
    }

    /**
     * @brief 设置气泡的圆角度
     * @param radius 气泡的圆角度
     */
    public void setRadius(float radius) {
        // Updates the drawable's corner radius and invalidates it without a relayout. The new
        // radius also feeds the `arrowShift` test on the next draw.
        this.radius = radius;
        backgroundDrawable.cornerRadius = radius;
        backgroundDrawable.invalidateSelf();
    }

    /**
     * @brief 获取气泡内容的尺寸
     * @return 气泡内容的尺寸
     */
    public Size getContentSize() {
        // Returns null when no content child exists. Otherwise it re-measures the child and
        // reports the result.
        tipsContent = this.getChildAt(0);
        if (tipsContent != null) {
            tipsContent.measure(tipsContent.getMeasuredWidth(), tipsContent.getMeasuredHeight());
            return new Size(tipsContent.getMeasuredWidth(), tipsContent.getMeasuredHeight());
        } else {
            return null;
        }
    }

    /**
     * @brief 计算气泡尖角顶点
     * @return 气泡尖角的顶点位置，包含（x, y）坐标
     */
    public PointF getArrowTopPoint() {
        // With no child, the apex starts at (0, 0) and only the offset is added.
        PointF arrowTop = new PointF(0, 0);
        int childWidth = 0;
        int childHeight = 0;
        // For corner gravities, the apex x is this fixed margin in from the content's left or
        // right edge.
        int mArrowEdgeMargin = arrowEdgeMargin;
        //气泡内容
        View child = getChildAt(0);
        if (child != null) {
            childWidth = child.getMeasuredWidth();
            childHeight = child.getMeasuredHeight();
            // The apex is the arrow's tip on the outer edge. For example, `TOP` with a child 200
            // wide gives (100, 0), and `TOP|RIGHT` gives (200 - margin, 0). For bottom and right
            // the tip uses the view's measured height or width, which includes the arrow strip.
            switch (gravity) {
                case Gravity.TOP:
                    //上: 尖角在上面中间
                    arrowTop.x = childWidth / 2f;
                    arrowTop.y = 0;
                    break;
                case Gravity.BOTTOM:
                    //下: 尖角在下面中间
                    arrowTop.x = childWidth / 2f;
                    arrowTop.y = getMeasuredHeight();
                    break;
                case Gravity.LEFT:
                    //左: 尖角在左面中间
                    arrowTop.x = 0;
                    arrowTop.y = childHeight / 2f;
                    break;
                case Gravity.RIGHT:
                    //右: 尖角在右面中间
                    arrowTop.x = getMeasuredWidth();
                    arrowTop.y = childHeight / 2f;
                    break;
                case Gravity.TOP | Gravity.LEFT:
                    //左上: 尖角在左面上部
                    arrowTop.x =  mArrowEdgeMargin;
                    arrowTop.y = 0;
                    break;
                case Gravity.TOP | Gravity.RIGHT:
                    // 右上: 尖角在右面上部
                    arrowTop.x = childWidth - mArrowEdgeMargin ;
                    arrowTop.y = 0;
                    break;
                case Gravity.BOTTOM | Gravity.LEFT:
                    // 左下: 尖角在左面下部
                    arrowTop.x = mArrowEdgeMargin;
                    arrowTop.y = getMeasuredHeight();
                    break;
                case Gravity.BOTTOM | Gravity.RIGHT:
                    // 右下: 尖角在右面下部
                    arrowTop.x = childWidth - mArrowEdgeMargin;
                    arrowTop.y = getMeasuredHeight();
                    break;
            }
        }

        //对尖角的坐标点进行偏移
        switch (gravity) {
            // The offset is applied along the edge. For example, `TOP` with a child 200 wide and
            // `arrowOffset` 12 moves the apex to (112, 0). Other gravity values get no offset.
            case Gravity.LEFT:
            case Gravity.RIGHT:
                arrowTop.y += arrowOffset;
                break;
            case Gravity.TOP:
            case Gravity.BOTTOM:
            case Gravity.TOP | Gravity.LEFT:
            case Gravity.TOP | Gravity.RIGHT:
            case Gravity.BOTTOM | Gravity.LEFT:
            case Gravity.BOTTOM | Gravity.RIGHT:
                arrowTop.x += arrowOffset;
                break;
            default:
                break;
        }

        return arrowTop;
    }

}
