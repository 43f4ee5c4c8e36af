/*
 * Animates a RecyclerView item while an ItemTouchHelper drags it: the item springs up in scale and
 * Z on pickup, tilts around the X axis with its vertical drag speed, and springs back on release.
 * For each drag, onSelected with ACTION_STATE_DRAG must run first, because it saves the elevation
 * and clears the per-drag flags. onDrawItem then builds the three springs on its first active
 * frame and retargets the tilt on later frames. onSelected with ACTION_STATE_IDLE sends the
 * springs to their rest values, and clearView restores the elevation that ItemTouchHelper stored
 * in a view tag.
 */
package com.vivo.accessibility.call.view

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.view.VelocityTracker
import android.view.View
import androidx.core.view.ViewCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.FloatPropertyCompat
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.recyclerview.R
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.vivo.accessibility.call.util.LogUtil
import com.vivo.accessibility.lib.util.BuildVersionUtils
import kotlin.math.abs
import kotlin.math.pow
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible

class ListDragAnim(var mItemTouchHelper: ItemTouchHelper) {

    private val TAG = ListDragAnim::class.qualifiedName
    /**
     * Found by reflection because the tracker is a private ItemTouchHelper member. If no such
     * property exists, this is null and velocity keeps its last value, which is 0 after onSelected
     * starts a drag.
     */
    private val velocityTrackerProperty =
        ItemTouchHelper::class.memberProperties.find { it.name == "mVelocityTracker" }
    private lateinit var springScale: SpringAnimation

    private lateinit var springZ: SpringAnimation
    private lateinit var springRotationX: SpringAnimation

    private var velocityTracker: VelocityTracker? = null
    var velocity = 0f

    // 本次拖动是否已经开始拖动动画
    private var animStarted = false

    // 本次拖动是否已经进入恢复动画
    private var releaseStarted = false
    private var savedElevation =  0f

    // 释放后回到的X旋转角度
    private var restRotationX = 0f
    /**
     * Latest tilt target in degrees. It is not reset between drags, so the next drag's first
     * spring target starts from it.
     */
    private var rotationX = 0f

    private val scaleFactor = 1000f // 缩放值放大1000倍后交给动画
    private val targetScale = 1.03f
    /**
     * The target is 1.03 × 1000 = 1030, so the spring runs between 1000 and 1030, and
     * scaleProperty divides by 1000 before it sets the view.
     */
    private var finalScale = targetScale * scaleFactor
    private val restScale = 1.00f * scaleFactor

    // 用于控制缩放动画参数
    private var scaleSpring = SpringForce()
    private val scaleStiffness = 900f
    private val scaleDampingRatio = 0.7f
    private val scaleReleaseStiffness = 400f
    private val scaleReleaseDampingRatio = 0.46f

    // 拖动时的阴影高度
    private val zFinal = 60f
    // 用于控制阴影高度的动画参数
    private var zSpring = SpringForce()
    private val zStiffness = 900f
    private val zDampingRatio = 0.6f
    private val zReleaseStiffness = 500f
    private val zReleaseDampingRatio = 0.75f


    // 速度映射到旋转角度时的系数
    private val maxRotation = 10f
    private var rotationSpring = SpringForce()
    private val rotationStiffness = 800f
    private val rotationDampingRatio = 0.85f
    private val rotationReleaseStiffness = 500f
    private val rotationReleaseDampingRatio = 0.55f
    /**
     * Sets scaleX and scaleY from the same value so the item grows evenly, and reads scaleY back
     * multiplied by 1000.
     */
    private val scaleProperty = object: FloatPropertyCompat<View>("scale") {
        private val name="ScaleCompat"
        override fun getValue(view: View): Float {
            return scaleFactor * view.scaleY
        }

        override fun setValue(view: View, value: Float) {
            LogUtil.d(name, "setValue: value=${value / scaleFactor}")
            view.scaleY = value / scaleFactor
            view.scaleX = value / scaleFactor
        }
    }

    /**
     * Restores the elevation that ItemTouchHelper kept under the RecyclerView library's tag id,
     * then clears the tag so it is applied only once.
     */
    @SuppressLint("RestrictedApi")
    fun clearView(view: View) {
        view.translationX = 0f
        view.translationY = 0f
        if (BuildVersionUtils.isLOLLIPOPorLater()) {
            val tag = view.getTag(R.id.item_touch_helper_previous_elevation)
            if (tag is Float) {
                ViewCompat.setElevation(view, tag)
            }
            view.setTag(R.id.item_touch_helper_previous_elevation, null)
        }
    }

    fun onDrawItem(
        c: Canvas?,
        recyclerView: RecyclerView,
        view: View,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // Runs on the first active frame of a drag and builds fresh springs bound to this view;
        // only onSelected with ACTION_STATE_DRAG clears animStarted again.
        if (isCurrentlyActive && !animStarted) {
            animStarted = true
            springScale = SpringAnimation(view, scaleProperty)
            scaleSpring.stiffness =
                scaleStiffness
            scaleSpring.dampingRatio =
                scaleDampingRatio
            scaleSpring.finalPosition = finalScale
            springScale.spring = scaleSpring
            springScale.start()

            // 阴影高度
            springZ = SpringAnimation(view, DynamicAnimation.Z)
            zSpring.stiffness =
                zStiffness
            zSpring.dampingRatio =
                zDampingRatio
            zSpring.finalPosition = zFinal
            springZ.spring = zSpring
            springZ.start()

            // 旋转角度
            springRotationX = SpringAnimation(view, DynamicAnimation.ROTATION_X)
            rotationSpring.stiffness =
                rotationStiffness
            rotationSpring.dampingRatio =
                rotationDampingRatio
            // This spring is configured but not started here. animateToFinalPosition further down
            // starts it, and the sign flips when the item moves upward.
            rotationSpring.finalPosition = if(dY < 0) -rotationX else rotationX
            springRotationX.spring = rotationSpring

        } else if (!isCurrentlyActive && !releaseStarted) {
            releaseStarted = true
            // 释放时回归正常高度
            springZ.animateToFinalPosition(savedElevation)
        }

        if (isCurrentlyActive) {
            velocityTrackerProperty?.let {
                it.isAccessible = true
                if (velocityTracker == null) {
                    velocityTracker = it.get(mItemTouchHelper) as VelocityTracker
                }
                // Measures in pixels per 100 ms, capped at ±1500, which matches the divisor below,
                // so the factor stays within -1..1.
                velocityTracker?.computeCurrentVelocity(100, 1500f)
                velocityTracker?.let { tracker -> velocity = tracker.yVelocity }
            }

            // 根据速度计算旋转角度
            val velocityFactor = velocity / 1500f
            // The velocity ratio is eased as 1-(1-|f|)^3 with the sign of f, so small speeds tilt quickly and the tilt
            // flattens near the cap. For example, 750 gives f=0.5 and 0.875, which is 8.75
            // degrees, and 1500 gives exactly 10 degrees.
            val nonLinearFactor = ((1 - (1 - abs(velocityFactor).toDouble()).pow(1.5f * 2.0)) * if (velocityFactor < 0) -1 else 1).toFloat()  // 使用非线性映射
            val newRotationX = nonLinearFactor * maxRotation
            if (newRotationX != rotationX) {
                rotationX = newRotationX
                // Switches spring settings around 8 degrees: below 8 the tilt uses the softer
                // release spring, and above 8 the stiffer drag spring. The dampingRatio check
                // makes each switch happen once per crossing. For example, velocity 300 gives
                // f=0.2 and 1−0.8³=0.488, so the target is 4.88 degrees on the release spring.
                if (abs(rotationX) < 8f && springRotationX.spring.dampingRatio == rotationDampingRatio) {
                    springRotationX.spring.dampingRatio =
                        rotationReleaseDampingRatio
                    springRotationX.spring.stiffness = rotationReleaseStiffness
                } else if (abs(rotationX) > 8f && springRotationX.spring.dampingRatio == rotationReleaseDampingRatio
                ) {
                    springRotationX.spring.dampingRatio =
                        rotationDampingRatio
                    springRotationX.spring.stiffness = rotationStiffness
                }
                springRotationX.animateToFinalPosition(rotationX)
            }
        }
        // Translation is applied on every frame, active or not, while the springs animate scale, Z
        // and tilt on their own.
        view.translationX = dX
        view.translationY = dY
    }

    fun onSelected(
        view: View?,
        actionState: Int
    ) {
        // Needs springs built by an earlier active onDrawItem frame, because lateinit access
        // throws otherwise. Scale goes back to 1000 (1.0) and tilt to 0 on softer springs.
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            springScale.spring.dampingRatio = scaleReleaseDampingRatio
            springScale.spring.stiffness = scaleReleaseStiffness
            springScale.animateToFinalPosition(restScale)
            springRotationX.spring.dampingRatio = rotationReleaseDampingRatio
            springRotationX.spring.stiffness = rotationReleaseStiffness
            springRotationX.animateToFinalPosition(restRotationX)
            springZ.spring.dampingRatio = zReleaseDampingRatio
            springZ.spring.stiffness = zReleaseStiffness
            // Retargets Z to one unit above the saved elevation, overriding the target that the
            // first inactive frame set.
            springZ.animateToFinalPosition(savedElevation + 1)
        } else if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // 切换到拖动的item存储阴影高度
            savedElevation = if (view != null) ViewCompat.getElevation(view) else 0f
            // Resetting these lets the next active frame rebuild the springs and start the tilt
            // from zero speed.
            animStarted = false
            releaseStarted = false
            velocity = 0.0f
        }
    }

}
