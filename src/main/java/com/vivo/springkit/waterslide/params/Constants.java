/*
 * Collects shared numeric tuning values, a sentinel, direction codes and two marker annotations
 * used with the parameter classes. UNSET equals Float.MAX_VALUE, the starting value of every field
 * in AnimParams and AnimEdgeParams, so comparing a field with UNSET tells whether it was assigned.
 */
package com.vivo.springkit.waterslide.params;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class Constants {
    public static final float DRAG_RESISTANCE_FACTOR = 0.0f;
    public static final float DRAG_RESISTANCE_MIN = 2.0f;
    public static final float DISTANCE_THRESHOLD = 37f;
    public static final float VELOCITY_THRESHOLD = 2400f;
    public static final float FACTOR = 1.8f;
    public static final float FRICTION_X = 1.7f;
    public static final float FRICTION_Y = 2.6f;
    public static final float FRICTION_FACTOR_PEN_WRITE = 6.2f;
    public static final float FLING_FACTOR = 8.6f;
    public static final float ROLLBACK_FACTOR = 10f;
    public static final float MIN_ESCAPE_VELOCITY = 300f;
    public static final float MAX_VELOCITY = 7500f;
    public static final float MIN_VELOCITY = 1000f;
    public static final float OUT_EDGE_FLING_FACTOR = 3.3f;
    public static final float REBOUND_Y_FACTOR = 15.5f;
    public static final float FRICTION_Y_FACTOR = 8.6f;

    /**
     * Matches the params field initializers only by value; changing it alone would make untouched
     * fields stop comparing equal to UNSET.
     */
    public static final float UNSET = Float.MAX_VALUE;
    public static final float EDGE_SIZE_PD = 10f;
    /**
     * 贝塞尔曲线滑动时的松弛度
     */
    public static final float CUBIC_TENSION = 186f;
    /**
     * 贝塞尔曲线滑动时的摩擦力
     */
    public static final float CUBIC_FRICTION = 23f;

    public static final float EDGE_SUCTION_MAX_DISTANCE = 33f;
    public static final float EDGE_SUCTION_DURATION = 220f;

    public static final float EDGE_ANIM_DURATION = 280f;

    public static final float CUBIC_FRICTION_PEN_WRITE = 26f;

    public static final int COMPUTE_VELOCITY_UNITS = 1000;

    /**
     * The four directions are distinct consecutive ints from 0 to 3.
     */
    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;
    public static final int DIRECTION_TOP = 2;
    public static final int DIRECTION_BOTTOM = 3;

    public static final String PEN_WRITE = "com.vivo.penwrite";

    /**
     * With SOURCE retention the compiler drops these annotations, so they mark intent on
     * parameters and fields, and no check of the values happens at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD})
    public @interface Direction {
    }

    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    public @interface MotionEventType {
    }
}
