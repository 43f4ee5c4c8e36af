/*
 * Runs a floating overlay window that switches between a small icon and an expanded panel, placed
 * through the shared winParams as a TYPE_APPLICATION_OVERLAY window. The constructor measures the
 * screen, works out a default position, saves it in the slot for the current BeltaRaHolder mode
 * (full screen, landscape or portrait) and builds the two border rectangles. showFloatPanel and
 * hideFloatPanel resize winParams, push the change with BeltaRaHolder.updateWindowState, and give
 * floatListener the sliding range that matches the new state. Every touch goes to floatListener
 * first, but drag callbacks fire only when the press began in the top hotAreaHeight strip. After a
 * rotation, updateLayout must run to swap the screen sizes, rebuild the rectangles and restore the
 * saved position for the new mode.
 */
package com.vivo.accessibility.music.ui

import beltara.socket.BeltaRaHolder
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Bundle
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.animation.PathInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import ai.music.listeners.BeltaRaFloatPanelClickListener
import ai.music.listeners.BeltaRaFloatViewAccessibilityRunnable
import ai.music.listeners.BeltaRaFloatViewAnimatorListener
import ai.music.listeners.BeltaRaFloatViewClickListener
import ai.music.listeners.BeltaRaFloatViewPositionListener
import ai.music.listeners.WindowPosition
import app.util.ColorChangeListener
import app.util.ScreenUtils
import app.util.SystemColorAdapter
import app.util.Va11yLog
import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.music.R
import common.CollectionUtils
import ralberix.WaterSlideController
import slidecallbacks.SlidePositionListener
import java.lang.reflect.Method
import kotlin.math.abs
import kotlin.math.min

class BeltaRaXmlFloatView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
    defaultStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defaultStyle), ColorChangeListener {

    companion object {
        private const val TAG = "BeltaRaXmlFloatView"
        private const val INITIAL_OFFSET = 0
    }
    var beltaRaXmlFloatIconView: BeltaRaXmlFloatIconView
    var beltaRaXmlFloatPanelView: BeltaRaXmlFloatPanelView
    /**
     * Set true each time the panel finishes expanding; the panel's accessibility delegate clears
     * it on the first non-click event, so the expanded announcement is spoken once per expansion.
     */
    private var announcePending = false
    /**
     * Added to the landscape right bound in updateBorderRects, which lets the sliding range reach
     * this far past the space kept for btnSize.
     */
    var btnOverX = 0
    var btnSize = 0
    /**
     * Lazy, so one animator is built and reused by every hideFloatPanel call; its update listener
     * is created with tag 1, the scale animator with 2, the expand animator with 3 and the restore
     * animator with 0.
     */
    private val closeAlphaAnim by lazy {
        ValueAnimator.ofFloat(1.0f, 0.1f).apply {
            duration = 300
            interpolator = PathInterpolator(0.25f, 0.1f, 0.25f, 1f)
            addUpdateListener(BeltaRaFloatViewAnimatorListener(this@BeltaRaXmlFloatView, 1))
        }
    }
    private val closeScaleAnim by lazy {
        ValueAnimator.ofFloat(1.0f, 0.01f).apply {
            duration = 300
            interpolator = PathInterpolator(0.22f, 0f, 0.12f, 1f)
            addUpdateListener(BeltaRaFloatViewAnimatorListener(this@BeltaRaXmlFloatView, 2))
        }
    }
    /**
     * Offsets that adjustIconToEdge computes just before it starts adjustRestoreAnim; ACTION_DOWN
     * resets both to 0.
     */
    var deltaX = 0
    var deltaY = 0
    private val expandScaleAnim by lazy {
        ValueAnimator.ofFloat(0.08f, 1.0f).apply {
            duration = 400
            interpolator = PathInterpolator(0.11f, 0.27f, 0.07f, 1f)
            addUpdateListener(BeltaRaFloatViewAnimatorListener(this@BeltaRaXmlFloatView, 3))
        }
    }
    var floatIconLeftMargin = 0  // 划到左右后的边距
    var floatListener: WaterSlideController? = null
    /**
     * Height of the strip at the top of the view where a press counts as a drag; set to 48dp in
     * init.
     */
    private val hotAreaHeight: Int
    /**
     * Uses the same left, top and right as panelBorderRect, but its bottom is raised by
     * windowHeight minus iconWindowHeight so the collapsed icon stops higher.
     */
    val iconBorderRect = Rect()
    var iconWindowHeight //单个图标窗口的高度
            = 0
    var iconWindowWidth //图标窗口的宽度
            = 0
    private var inTouchArea = false
    var lastWinX = 0
    var lastWinY = 0
    var marginBottom = 0
    var naviHeight = 0f
    var orientation: Int = Configuration.ORIENTATION_PORTRAIT
    val panelBorderRect = Rect()
    //非全面屏显示的横竖屏坐标
    var positionLandscape: WindowPosition? = null
    var positionPortrait: WindowPosition? = null
    //横屏全面屏显示坐标
    var positionFullScreen: WindowPosition? = null
    /**
     * Runs from 0 to 1 over 300ms and is started only by adjustIconToEdge, after deltaX and deltaY
     * are set.
     */
    private val adjustRestoreAnim by lazy {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300
            interpolator = PathInterpolator(0.2f, 0.21f, 0.57f, 0.99f)
            addUpdateListener(BeltaRaFloatViewAnimatorListener(this@BeltaRaXmlFloatView, 0))
        }
    }
    val onWaterSlideAnimUpdateListener: SlidePositionListener =
        BeltaRaFloatViewPositionListener(this)

    /**
     * Left offset that centres the window, e.g. screenWidth 1080 and windowWidth 984 give (96 *
     * 0.5) = 48.
     */
    val halfWidth: Int
        get() = ((screenWidth - windowWidth) * 0.5).toInt()

    /**
     * Always 0, because INITIAL_OFFSET is 0.
     */
    val halfHeight: Int
        get() = screenHeight * INITIAL_OFFSET

    /**
     * The dimension resource, capped at the screen width minus 32dp; e.g. a 1000px resource on a
     * 1080px screen at density 3 gives min(1000, 1080 - 96) = 984.
     */
    val windowWidth: Int = min(
        BaseApplication.getAppContext().resources.getDimensionPixelSize(R.dimen.music_screen_window_width),
        CollectionUtils.getScreenWidth(BaseApplication.getAppContext()) - CollectionUtils.dp2px(BaseApplication.getAppContext(), 32f)
    )
    /**
     * Keeps a 328:148 aspect ratio; the multiplication runs before the integer division, so 984
     * gives 984 * 148 / 328 = 444.
     */
    var windowHeight = windowWidth * 148 / 328
    var screenWidth = 0
    var screenHeight = 0
    var statusHeight = 0  // 状态栏的高度
    val rectWidth = windowWidth
    /**
     * Shared by every method here; each one that changes its size or position calls
     * BeltaRaHolder.updateWindowState afterwards.
     */
    var winParams =
        WindowManager.LayoutParams()


    init {
        // Inflation must come before the findViewById calls below, which use !! and throw if
        // either child is missing from the layout.
        View.inflate(context, R.layout.music_view_ai_musicxml_float_view, this)
        val metrics = DisplayMetrics()
        (BaseApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay.getMetrics(metrics)
        screenWidth = metrics.widthPixels
        screenHeight = ScreenUtils.getScreenHeight(BaseApplication.getAppContext())
        statusHeight = CollectionUtils.getStatusBarHeight(BaseApplication.getAppContext())
        // The navigation bar height depends on whether gesture navigation is disabled, and it
        // feeds the bottom and right bounds in updateBorderRects.
        naviHeight = CollectionUtils.getNavigationBarHeight(
            ScreenUtils.isNavigationGestureDisabled(BaseApplication.getAppContext().contentResolver)
        ).toFloat()
        marginBottom = CollectionUtils.dp2px(BaseApplication.getAppContext(), 140f)
        btnSize = CollectionUtils.dp2px(BaseApplication.getAppContext(), 60f)
        btnOverX = CollectionUtils.dp2px(BaseApplication.getAppContext(), 10f)
        floatIconLeftMargin = CollectionUtils.dp2px(BaseApplication.getAppContext(), 16f)
        iconWindowHeight = CollectionUtils.dp2px(context, 48f)
        iconWindowWidth = iconWindowHeight
        winParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        winParams.format = PixelFormat.RGBA_8888

        // With TOP|START gravity, winParams.x and y are offsets from the top-left corner of the
        // screen, which is the frame that all the positions and rectangles here use.
        winParams.gravity = Gravity.TOP or Gravity.START
        winParams.width = windowWidth
        winParams.height = windowHeight

        hotAreaHeight = CollectionUtils.dp2px(context, 48f)

        // The default is stored in the slot for the current mode, so a later updateLayout in that
        // mode reuses it rather than recomputing it.
        val defaultPos = calcDefaultPosition()
        winParams.x = defaultPos.posX
        winParams.y = defaultPos.posY

        if (BeltaRaHolder.isFullScreen) {
            positionFullScreen = WindowPosition(defaultPos.posX, defaultPos.posY)
        } else if (BeltaRaHolder.isLandscape) {
            positionLandscape = WindowPosition(defaultPos.posX, defaultPos.posY)
        } else {
            positionPortrait = WindowPosition(defaultPos.posX, defaultPos.posY)
        }

        winParams.title = "BeltaRaFloatView"
        // This must come after the screen, status bar, navigation bar and button sizes above are
        // set, because the rectangles are computed from them.
        updateBorderRects()

        beltaRaXmlFloatPanelView = findViewById<BeltaRaXmlFloatPanelView>(R.id.beltaRaXmlFloatPanelView)!!
        beltaRaXmlFloatIconView = findViewById<BeltaRaXmlFloatIconView>(R.id.beltaRaXmlFloatIconView)!!
        beltaRaXmlFloatPanelView.imageViewSmall.setOnClickListener(BeltaRaFloatViewClickListener(this,0))
        SystemColorAdapter.addListener(this)
        // NOT_FOCUSABLE keeps key and input focus with other windows, NOT_TOUCH_MODAL lets touches
        // outside the overlay reach the windows behind it, and WATCH_OUTSIDE_TOUCH still reports
        // those touches as ACTION_OUTSIDE.
        winParams.flags =
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH

        //增加受信任窗口
        try {
            val method: Method =
                winParams.javaClass.getMethod("setTrustedOverlay")
            method.invoke(winParams)
        } catch (exception: Exception) {
            Va11yLog.errorWithThrowable("ReflectionUnit", "error is ", exception)
        }
    }

    /**
     * Logs the extra data, asks BeltaRaHolder to update the transparent window, and always returns
     * true.
     */
    fun dispatchTransparentWindowException(
        accessibilityEventExtraData: Bundle?
    ): Boolean {
        Va11yLog.info(TAG, "dispatchTransparentWindowException :" + accessibilityEventExtraData)
        BeltaRaHolder.updateTransparentWindow(BaseApplication.getAppContext())
        return true
    }

    /**
     * deltaX is the distance from the current x to the side margin, and deltaY moves the icon back
     * inside iconBorderRect; e.g. top 80 and y 30 give deltaY 50, while bottom 2000, y 1980 and a
     * 144px hot area give 2000 - (1980 + 144 + 80) = -204 when iconWindowHeight is 144 and
     * statusHeight is 80. If neither branch applies, deltaY keeps its old value.
     */
    fun adjustIconToEdge() {
        lastWinX = winParams.x
        lastWinY = winParams.y
        deltaX = lastWinX - floatIconLeftMargin
        if (lastWinY < iconBorderRect.top) {
            deltaY = iconBorderRect.top - lastWinY
        } else if (lastWinY + hotAreaHeight > iconBorderRect.bottom) {
            deltaY = iconBorderRect.bottom - (lastWinY + iconWindowHeight + statusHeight)
        }
        Va11yLog.info(TAG ,"deltaY:4deltaY winParams.y:${winParams.y} hotArea:$hotAreaHeight iconBorderRect.top:${iconBorderRect.top}" +
                " iconBorderRect.bottom:${iconBorderRect.bottom} ")
        AnimatorSet().run {
            play(adjustRestoreAnim)
            start()
        }
    }

    /**
     * x is centred unless the window is at least as wide as the screen, in which case it is 0. y
     * depends on the mode; e.g. in portrait, screenHeight 2400, windowHeight 444, statusHeight 80
     * and marginBottom 420 give 2400 - 444 - 80 - 420 = 1456.
     */
    fun calcDefaultPosition(): WindowPosition {
        val initialX =
            if (screenWidth - windowWidth <= 0) 0 else halfWidth

        val initY: Int
        // 悬浮窗垂直居中
        if (CollectionUtils.shouldCenterFloatWindow()) {
            initY = (screenHeight - windowHeight) / 2
        } else if (BeltaRaHolder.isLandscape && !BeltaRaHolder.isFullScreen) {//横屏非全面屏
            // In landscape without full screen, statusHeight is subtracted twice and marginBottom
            // is not used.
            initY = (screenHeight - windowHeight) - statusHeight - statusHeight
        } else {//竖屏 横屏全面屏
            initY =
                (screenHeight - windowHeight) - statusHeight - marginBottom
        }

        return WindowPosition(initialX, initY)
    }

    /**
     * Applies the corner radius from R.array.card_raduis to the panel again.
     */
    override fun onFilletChanged() {
        SystemColorAdapter.applyCornerRadius(R.array.card_raduis, beltaRaXmlFloatPanelView)
    }

    /**
     * Runs the shared scale and alpha animators together, with the pivot 24dp in from the panel's
     * top-left corner, so the panel shrinks toward the spot where the icon sits.
     */
    fun hideFloatPanel() {
        AnimatorSet().apply {
            playTogether(closeScaleAnim, closeAlphaAnim)

            beltaRaXmlFloatPanelView.pivotX = CollectionUtils.dp2px(context, 24f).toFloat()
            beltaRaXmlFloatPanelView.pivotY = CollectionUtils.dp2px(context, 24f).toFloat()

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                    // The click listener is set before the attach check, so it is replaced even
                    // when the view has already left the window.
                    setOnClickListener(BeltaRaFloatViewClickListener(this@BeltaRaXmlFloatView,1))
                    // A detached view has no window to resize, so the window and slider updates
                    // are skipped.
                    if (!isAttachedToWindow){return}
                    beltaRaXmlFloatPanelView.visibility = GONE
                    val iconWindowWidth = beltaRaXmlFloatIconView.layoutParams.width
                    val iconWindowHeight = beltaRaXmlFloatIconView.layoutParams.height

                    // Layout sizes of 12 or less, such as MATCH_PARENT (-1) or WRAP_CONTENT (-2),
                    // give no usable pixel size, so the window falls back to a square of
                    // iconWindowHeight (48dp); otherwise the icon's own layout size is used.
                    if (iconWindowWidth <= 12 || iconWindowHeight <= 12) {
                        winParams.width = this@BeltaRaXmlFloatView.iconWindowHeight
                        winParams.height = this@BeltaRaXmlFloatView.iconWindowHeight
                    } else {
                        winParams.height = iconWindowWidth
                        winParams.width = iconWindowHeight
                    }

                    // The window is resized first, then the slider gets the new size and the icon
                    // range, and only then is the icon snapped to the edge inside that range.
                    BeltaRaHolder.updateWindowState()
                    floatListener?.setScreenSize(winParams.width, winParams.height)
                    floatListener?.setSlidingRange(
                        iconBorderRect.left.toFloat(),
                        iconBorderRect.top.toFloat(),
                        iconBorderRect.right.toFloat(),
                        iconBorderRect.bottom.toFloat()
                    )
                    adjustIconToEdge()
                    beltaRaXmlFloatIconView.postDelayed(
                        BeltaRaFloatViewAccessibilityRunnable(this@BeltaRaXmlFloatView,2),
                        2000
                    )
                }

                // The icon is shown as the collapse starts, so it is already visible while the
                // panel shrinks.
                override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
                    beltaRaXmlFloatIconView.visibility = VISIBLE
                }
            })

            start()
        }
    }


    override fun onColorReset() {

    }

    /**
     * The alpha animator is built anew on each call, while the scale animator is the shared lazy
     * one; both start after a 150ms delay, and atEnd runs after the sliding range and window state
     * are updated.
     */
    fun showFloatPanel(atEnd: (() -> Unit)?) {
        val alphaAnim = ObjectAnimator.ofFloat(beltaRaXmlFloatPanelView, "alpha", 0.3f, 1.0f).apply {
            duration = 350
            interpolator = PathInterpolator(0.25f, 0.1f, 0.25f, 1f)
        }
        AnimatorSet().apply {
            playTogether(
                expandScaleAnim,
                alphaAnim
            )
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                    // The icon is hidden only once the expansion is done, so it stays visible
                    // while the panel grows.
                    beltaRaXmlFloatIconView.visibility = INVISIBLE
                    floatListener?.setSlidingRange(
                        panelBorderRect.left.toFloat(),
                        panelBorderRect.top.toFloat(),
                        panelBorderRect.right.toFloat(),
                        panelBorderRect.bottom.toFloat()
                    )
                    BeltaRaHolder.updateWindowState()
                    atEnd?.invoke()
                    beltaRaXmlFloatIconView.contentDescription =
                        BaseApplication.getAppContext().getString(R.string.music_talkback_float_view_small)
                    announcePending = true
                    // The delegate turns content-changed events into view-focused ones and always
                    // sends TYPE_VIEW_FOCUSED, whatever type was asked for. The first non-click
                    // event after expanding announces the expanded string; later ones announce an
                    // empty string.
                    ViewCompat.setAccessibilityDelegate(
                        beltaRaXmlFloatPanelView,
                        object : AccessibilityDelegateCompat() {
                            override fun onInitializeAccessibilityEvent(
                                host: View,
                                event: AccessibilityEvent
                            ) {
                                if (event.eventType == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED) {
                                    event.setEventType(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                                }
                                super.onInitializeAccessibilityEvent(host, event)
                            }


                            override fun sendAccessibilityEvent(host: View, eventType: Int) {
                                if (eventType != AccessibilityEvent.TYPE_VIEW_CLICKED) {
                                    if (announcePending) {
                                        announcePending = false
                                        beltaRaXmlFloatPanelView.announceForAccessibility(
                                            BaseApplication.getAppContext().getString(R.string.music_talkback_float_view_big)
                                        )
                                    } else {
                                        beltaRaXmlFloatPanelView.announceForAccessibility("")
                                    }
                                }
                                super.sendAccessibilityEvent(host, AccessibilityEvent.TYPE_VIEW_FOCUSED)
                            }

                        })
                    beltaRaXmlFloatPanelView.postDelayed(
                        BeltaRaFloatViewAccessibilityRunnable(this@BeltaRaXmlFloatView,3),
                        100
                    )
                }

                // The window grows to full panel size before the panel starts to scale, so the
                // growing panel is not cut off by the small icon window.
                override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
                    beltaRaXmlFloatPanelView.visibility = VISIBLE
                    setOnClickListener(BeltaRaFloatPanelClickListener(2))
                    winParams.width = windowWidth
                    winParams.height = windowHeight
                    BeltaRaHolder.updateWindowState()
                    floatListener?.setScreenSize(winParams.width, winParams.height)
                }
            })
            startDelay = 150
        }.run {
            start()
        }
    }

    /**
     * Every event goes to floatListener first. The return value always comes from the superclass,
     * so click listeners still get their events.
     */
    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        floatListener?.onTouchEvent(motionEvent)
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                deltaY = 0
                deltaX = 0
                // Distance from the touch to the window origin in screen pixels; e.g. rawX 300
                // with winParams.x 100 gives winX 200.
                val winX = abs(motionEvent.rawX - winParams.x)
                val winY = abs(motionEvent.rawY - winParams.y)

                // Uses the view-local y, so only a press in the top hotAreaHeight pixels starts a
                // drag; a y of exactly 0 does not count.
                inTouchArea = motionEvent.y > 0f && motionEvent.y <= hotAreaHeight

                if (inTouchArea) {
                    floatListener?.onTouchDown(winX, winY)
                }
                return super.onTouchEvent(motionEvent)
            }

            MotionEvent.ACTION_MOVE -> {
                if (inTouchArea) {
                    floatListener?.onTouchMove()
                }
                return super.onTouchEvent(motionEvent)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // In the icon state, release always snaps the icon to the edge, even when the
                // press began outside the hot area; in the panel state, onTouchUp is sent only for
                // a drag that began in the hot area.
                if (beltaRaXmlFloatIconView.visibility == VISIBLE) {
                    adjustIconToEdge()
                } else {
                    if (inTouchArea) {
                        floatListener?.onTouchUp()
                    }
                }
                return super.onTouchEvent(motionEvent)
            }

            else -> return super.onTouchEvent(motionEvent)
        }
    }

    /**
     * Swaps the stored sizes so width is the larger one in landscape and the smaller one in
     * portrait; e.g. 1080x2400 becomes 2400x1080. This has to happen before updateBorderRects
     * reads them.
     */
    fun updateLayout() {
        if (BeltaRaHolder.isLandscape) {
            Math.max(screenWidth, screenHeight).also {
                screenHeight = Math.min(screenWidth, screenHeight)
                screenWidth = it
            }
        } else {
            Math.min(screenWidth, screenHeight).also {
                screenHeight = Math.max(screenWidth, screenHeight)
                screenWidth = it
            }
        }

        statusHeight = CollectionUtils.getStatusBarHeight(BaseApplication.getAppContext())
        naviHeight = CollectionUtils.getNavigationBarHeight(
            ScreenUtils.isNavigationGestureDisabled(BaseApplication.getAppContext().contentResolver)
        ).toFloat()
        updateBorderRects()

        var position = if (BeltaRaHolder.isFullScreen) {
            positionFullScreen
        } else if (BeltaRaHolder.isLandscape) {
            positionLandscape
        } else {
            positionPortrait
        }

        // The first visit to a mode computes its default position from the new sizes and saves it,
        // so later visits to that mode come back to the same spot.
        if (position == null) {
            val defaultPosition = calcDefaultPosition()
            position = WindowPosition(defaultPosition.posX, defaultPosition.posY)
            if (BeltaRaHolder.isFullScreen) {
                positionFullScreen = position
            } else if (BeltaRaHolder.isLandscape) {
                positionLandscape = position
            } else {
                positionPortrait = position
            }
        }

        winParams.x = position.posX
        winParams.y = position.posY
        BeltaRaHolder.updateWindowState()
        floatListener?.setScreenSize(winParams.width, winParams.height)

        // The panel state gets the panel range. The icon state gets the icon range and is also
        // snapped, because the new bounds may leave it outside.
        if (beltaRaXmlFloatPanelView.visibility == VISIBLE) {
            floatListener?.setSlidingRange(
                panelBorderRect.left.toFloat(),
                panelBorderRect.top.toFloat(),
                panelBorderRect.right.toFloat(),
                panelBorderRect.bottom.toFloat()
            )
        } else {
            floatListener?.setSlidingRange(
                iconBorderRect.left.toFloat(),
                iconBorderRect.top.toFloat(),
                iconBorderRect.right.toFloat(),
                iconBorderRect.bottom.toFloat()
            )
            adjustIconToEdge()
        }
    }

    /**
     * The top is 0 in landscape and statusHeight in portrait. In portrait, screenHeight 2400,
     * naviHeight 130, statusHeight 80 and windowHeight 444 with a 144px icon give a panel bottom
     * of 2190 and an icon bottom of 2400 - (130 + 80 + 300) = 1890.
     */
    fun updateBorderRects() {
        val isLandscape = BeltaRaHolder.isLandscape
        val topBound = if (isLandscape) 0 else statusHeight
        val bottomBound = if (isLandscape) screenHeight - statusHeight else (screenHeight - (naviHeight + statusHeight))
        val iconBottomBound = if (isLandscape) screenHeight - (statusHeight + windowHeight - iconWindowHeight) else (screenHeight - (naviHeight + statusHeight + windowHeight - iconWindowHeight))
        // naviHeight is a Float, so this sum is a float and toInt later drops the fraction; in
        // full-screen landscape, 2400 - 260 - 180 + 30 = 1990.
        val rightBound = if (isLandscape) {
            (if (BeltaRaHolder.isFullScreen) {
                screenWidth - naviHeight * 2 - btnSize
            } else {
                screenWidth - naviHeight - btnSize
            }) + btnOverX.toFloat()
        } else {
            screenWidth
        }

        panelBorderRect.left = 0
        panelBorderRect.top = topBound
        panelBorderRect.right = rightBound.toInt()
        panelBorderRect.bottom = bottomBound.toInt()

        iconBorderRect.left = 0
        iconBorderRect.top = topBound
        iconBorderRect.right = rightBound.toInt()
        iconBorderRect.bottom = iconBottomBound.toInt()
    }




}
