/*
 * Base for the ring painters. It sets up an anti-aliased, filled paint with round caps and joins
 * and a 6-pixel corner effect. It also maps an angle on the ring to view coordinates, centring the
 * drawing square inside the view.
 */
package ring.ui;

import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * 抽象的环形图绘制基础实现.
 */
public class RingPainter {

    public final View view;
    public final Paint paint;
    public final Path path;
    public final CornerPathEffect cornerEffect;

    public RingPainter(View view) {
        path = new Path();
        this.view = view;
        paint = new Paint();
        // 抗锯齿
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        cornerEffect = new CornerPathEffect(6);
        paint.setPathEffect(cornerEffect);
        paint.setStrokeJoin(Paint.Join.ROUND);//角联合
    }

    /**
     * 获取绘制的点坐标
     *
     * @param radian 角度(度数), 0度位于圆的顶点
     * @return 点的x, y坐标
     */
    public final float[] computePoint(float size, float strokeWidth, float radian) {
        // 偏移当绘制宽高与view宽高不一致时,需要预先计算
        float offsetW = (view.getWidth() - size) / 2f;
        float offsetH = (view.getHeight() - size) / 2f;

        // 角度转弧度
        double rad = Math.toRadians(radian);
        // 半个线条宽度,用于进行坐标系偏移,实现圆心内点偏移
        float half = strokeWidth / 2f;
        // 半径
        float r = size / 2f - half;
        float[] pointHalfA1 = new float[2];
        // 0度在圆的顶点, view的(0,0)点在左上角, 坐标再加上线条宽度的一半偏移
        pointHalfA1[0] = (float) (Math.sin(rad) + 1.0) * r + offsetW + half;
        pointHalfA1[1] = (float) (1.0 - Math.cos(rad)) * r + offsetH + half;
        return pointHalfA1;
    }
}
