/*
 * Lets the user drag a coloured cell with a finger between the ring and rect areas of a D15
 * layout, and draws the dragged disc and any pending slide animations. Touches are handled only
 * while the layout state's name starts with DOING. DOWN picks the cell under the finger and fills
 * dragInfo. MOVE moves the disc and may send a move slide to the ring handler. UP, CANCEL or
 * OUTSIDE send a final slide to the up handler. Cells and state come from the parent layout stored
 * in dragController, so setD15Layout must run before any touch arrives. onDraw reads dragInfo and
 * the animation helper's slides list.
 */
package com.vivo.accessibility.color.d15view

import android.content.Context
import android.graphics.Canvas
import android.os.Vibrator
import android.util.AttributeSet
import android.util.SparseArray
import android.view.MotionEvent
import androidx.core.util.Pair
import app.cells.Cells
import app.cells.Drag
import app.cells.Slide
import app.util.Va11yLog
import com.vivo.accessibility.color.d15view.base.D15BaseView
import com.vivo.accessibility.color.d15view.constant.CellsState
import com.vivo.accessibility.color.d15view.constant.D15State
import com.vivo.accessibility.color.d15view.constant.PointArea
import ring.ui.RingTouchHandler

open class D15DragView : D15BaseView {

    private var dragging: Boolean = false
    private var downX: Float = 0f
    private var downY: Float = 0f
    /**
     * moveX and moveY hold the centre of the dragged disc: the finger position minus the point
     * inside the cell where it grabbed, clamped to the view. UP looks up the drop cell from these
     * values, not from the UP event itself.
     */
    private var moveX: Float = 0f
    private var moveY: Float = 0f

    /**
     * Area and cell under the finger at DOWN. These are lateinit, so UP must follow a DOWN that
     * set them. preMovePair starts as the same object and is replaced each time a move slide is
     * sent, which lets UP tell by identity whether the cell changed.
     */
    lateinit var downPair: Pair<PointArea?, Cells?>
    lateinit var preMovePair: Pair<PointArea?, Cells?>

    /**
     * Half the disc diameter, used to keep the disc inside the view while it moves.
     */
    private var radius: Float = 0f

    /**
     * Shared drag state. The touch branches write it and onDraw reads it; a null cell means
     * nothing is being dragged.
     */
    private val dragInfo = Drag()
    val dragController = RingTouchHandler(this)


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
    }

    /**
     * onTouchEvent
     * Gesture is divided into three different state “down,move,up” to track finger movement to realize gesture drag and drop
     *
     * @param event the event
     * @return true
     */
    final override fun onTouchEvent(event: MotionEvent): Boolean {
        // Outside a DOING state the view falls back to default touch handling. Every handled
        // action returns true, so the rest of the gesture keeps coming to this view.
        if (!state.name.startsWith(D15State.DOING.name)) {
            return super.onTouchEvent(event)
        }
        if (!isEnabled) {
            return false
        }
        val action: Int = event.action
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                event.downTime
                downX = event.x
                downY = event.y
                moveX = downX
                moveY = downY
                val temp = Cells.findCell(cellsMap, downX, downY)
                downPair = temp
                preMovePair = temp
                // canDrop is asked with true here and with false on UP. When it refuses, no drag
                // state is set up for this gesture.
                if (dragController.canDrop(downPair, true)) {
                    val dragCell: Cells = downPair.second!!
                    dragInfo.cell = dragCell

                    // The disc is as wide as the cell's small diameter, and offsetX is 40% of it,
                    // so a 50 px cell gives a 50 px disc and offsetX 20. In this file offsetY is
                    // only ever set to 0, so every later shift by offsetY leaves y unchanged.
                    val cli = dragCell.smallDiam
                    dragInfo.offsetX = cli * 0.4f
                    dragInfo.offsetY = 0f
                    dragInfo.dragX = cli
                    dragInfo.dragY = cli

                    // dynColor also serves as the paint colour in onDraw, which skips drawing
                    // while it is 0.
                    dragInfo.index = dragCell.dynColor
                    dragInfo.point[0] = dragCell.pxy[0]
                    dragInfo.point[1] = dragCell.pxy[1]

                    // Offset of the finger from the cell point pxy. It is subtracted on every MOVE
                    // so the disc does not jump to sit under the finger.
                    dragInfo.pixelPoint[0] = downX - dragCell.pxy[0]
                    dragInfo.pixelPoint[1] = downY - dragCell.pxy[1]
                    val physEvent = downPair.first
                    // Only a filled cell changes state. Picked from the ring it becomes
                    // INSERT_CELLS, picked from the rect it becomes EMPTY_CELLS, and the matching
                    // area view is redrawn before the drag animation starts.
                    if (dragCell.state == CellsState.FILLED_CELLS) {

                        Va11yLog.error("D15_view: ", "D15DragView downEventAnimal:${physEvent!!.name}")
                        when (physEvent) {
                            PointArea.RING -> {
                                dragCell.state = CellsState.INSERT_CELLS
                                dragController.ringView!!.invalidate()
                                dragController.animHelper.startDragAnimation(dragInfo)
                            }
                            PointArea.RECT -> {
                                dragCell.state = CellsState.EMPTY_CELLS
                                dragController.rectView!!.invalidate()
                                dragController.animHelper.startDragAnimation(dragInfo)
                            }
                            else -> {
                            }
                        }
                    }
                    this.invalidate()
                } else {
                    Va11yLog.error("D15_view: ", "D15DragView downEventWhetherToHandle: not deal")
                }
                dragging = true
            }

            MotionEvent.ACTION_MOVE -> {
                event.eventTime
                moveX = event.x
                // The grab offset is taken off both axes. For example, a finger at (300, 420) with
                // pixelPoint (10, -5) puts the disc centre at (290, 425).
                moveY = event.y - dragInfo.pixelPoint[1]
                moveX -= dragInfo.pixelPoint[0]

                radius = dragInfo.dragY / 2f
                // Clamps the centre so the whole disc stays inside the view. With width 1000 and
                // radius 40, x = 10 becomes 40 and x = 990 becomes 960. y is held the same way
                // between radius and height minus radius, shifted by offsetY.
                if (moveX - radius < 0) {
                    moveX = radius
                }
                if (moveX + radius > width) {
                    moveX = (width - radius)
                }
                if (moveY - radius < dragInfo.offsetY) {
                    moveY = radius + dragInfo.offsetY
                }
                if (moveY + radius > height + dragInfo.offsetY) {
                    moveY = (height - radius) + dragInfo.offsetY
                }

                // Without a cell from an accepted DOWN, a MOVE only updates the coordinates.
                dragInfo.cell?.let {
                    dragInfo.point[0] = moveX
                    dragInfo.point[1] = moveY
                    invalidate()
                    var needAnim = false
                    // The lookup takes offsetY back off, matching how onDraw places the disc.
                    val movePair = Cells.findCell(cellsMap, moveX, moveY - dragInfo.offsetY)
                    if (dragging) {
                        dragging = false
                    }
                    run check@{
                        // A move animation plays only on reaching a different filled cell, coming
                        // from the rect or the ring onto the ring. A ring cell with initIndex 0
                        // stops it. So does any ring cache entry still sliding, or an inserted
                        // cell other than the source.
                        if (preMovePair.first != null && preMovePair.second != null && movePair.first != null) {
                            if (movePair.second != null && movePair.second!!.state == CellsState.FILLED_CELLS) {
                                if (preMovePair.second == movePair.second) {
                                    needAnim = false
                                } else {
                                    if (movePair.first == PointArea.RING) {
                                        if (movePair.second!!.initIndex == 0) {
                                            needAnim = false
                                            return@check
                                        }
                                        dragController.ringView?.controller?.cache?.let { cacheMap ->
                                            for (index in 0 until cacheMap.size()) {
                                                val key = cacheMap.keyAt(index)
                                                val value = cacheMap.valueAt(index)
                                                val needShow = when (value.state) {
                                                    CellsState.SLIDE_CELLS -> true
                                                    CellsState.SLIDE_INDICATOR_CELLS -> true
                                                    CellsState.INSERT_CELLS -> value != preMovePair.second
                                                    else -> false
                                                }
                                                if (needShow) {
                                                    needAnim = false
                                                    return@check
                                                }
                                            }
                                        }
                                    }
                                    // Reached only after the filters above. A slide plays when the
                                    // previous area is RECT or RING and the new area is RING, so
                                    // moving onto the rect never sends a slide from here.
                                    needAnim = (preMovePair.first == PointArea.RECT && movePair.first == PointArea.RING)
                                            || (preMovePair.first == PointArea.RING && movePair.first == PointArea.RING)
                                }
                            }
                        }
                    }
                    if (needAnim && dragInfo.cell != null) {
                        Va11yLog.error(
                                "D15_view: ", "D15DragView moveEventAnimal:$downPair $preMovePair $movePair")
                        // buildDragAnimation returns null only when preMovePair has no cell, and
                        // the checks above rule that out, so the non-null assertion holds.
                        val dragAnimation = buildDragAnimation(preMovePair, movePair, dragInfo)
                        dragAnimation!!.isMove = true
                        dragController.ringHandler.dispatchUp(dragAnimation)
                        // The next MOVE compares against the cell just reached, and UP will see
                        // that preMovePair is no longer the same object as downPair.
                        preMovePair = movePair
                    } else {
                        Va11yLog.error("D15_view: ", "D15DragView moveEventWhetherToHandle: not deal")
                    }
                }
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP, MotionEvent.ACTION_OUTSIDE -> {
                // Uses the last clamped disc centre, so an UP with no MOVE before it looks up the
                // raw DOWN position.
                val movePair = Cells.findCell(cellsMap, moveX, moveY - dragInfo.offsetY)
                // No drop slide is sent when canDrop refuses, or when the drag started on the ring
                // at the cell stored under key 0 of the ring cache.
                var needAnim = dragController.canDrop(
                        downPair,
                        false
                ) && (downPair.first != PointArea.RING || downPair.second != dragController.ringView!!.controller.cache[0])
                if (needAnim && dragInfo.cell != null) {
                    Va11yLog.error("D15_view: ", "D15DragView upEventAnimal:$downPair $preMovePair $movePair")

                    val upAnimation = buildDragAnimation(preMovePair, movePair, dragInfo)
                    upAnimation?.let {
                        upAnimation.drag?.let {
                            // Identity check: preMovePair is a different object only after a move
                            // slide was sent.
                            if (downPair !== preMovePair) {
                                upAnimation.isMove = true
                            }
                            // The y shift by offsetY is applied to the slide's own drag point, not
                            // to dragInfo.
                            upAnimation.drag?.point?.let {
                                upAnimation.drag?.let { drag: Drag ->
                                    it[1] = it[1] - drag.offsetY
                                }
                            }
                            dragController.upHandler.dispatchUp(upAnimation)
                            // Clearing the cell and colour stops onDraw from drawing the disc and
                            // makes later MOVE events do nothing.
                            dragInfo.cell = null
                            dragInfo.index = 0
                            this.invalidate()
                        }
                    }
                } else {
                    Va11yLog.error("D15_view: ", "D15DragView downEventAnimal: not deal")
                }
            }
        }
        return true
    }

    final override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Draws the disc at the stored centre, with y shifted back by offsetY and a radius of half
        // the disc size.
        dragInfo.cell?.let {
            if (dragInfo.index != 0) {
                dragController.paint.color = dragInfo.index
                val mp = dragInfo.point
                canvas.drawCircle(
                    mp[0],
                    mp[1] - dragInfo.offsetY, dragInfo.dragY / 2f, dragController.paint
                )
            }
        }
        with(dragController.animHelper) {
            val slideIter = slides.iterator()
            while (slideIter.hasNext()) {
                val slide = slideIter.next()
                val end = slide.endPointArea
                // Slides that end on RING or RECT are drawn and then dropped once their progress
                // reaches exactly 1.0. Slides with no end area, which buildDragAnimation makes
                // when the target area is null, are neither drawn nor removed here.
                val endIndex = when (end) {
                    null -> -1
                    PointArea.RING -> 1
                    PointArea.RECT -> 2
                    else -> 0
                }
                val toggleHelper = slide.controllerHelper
                val controller = this.controller
                when (endIndex) {
                    1 -> {
                        toggleHelper.drawToggled(canvas, false)
                        if (toggleHelper.progress == 1.0f) {
                            // Removing through the iterator keeps the loop going over the rest of
                            // the list, and redrawing the controller's view shows the finished
                            // state.
                            slideIter.remove()
                            controller.view.invalidate()
                        }
                    }
                    2 -> {
                        toggleHelper.drawToggled(canvas, false)
                        if (toggleHelper.progress == 1.0f) {
                            slideIter.remove()
                            controller.view.invalidate()
                        }
                    }
                }
            }
        }
    }

    override fun setD15Layout(d15Layout: D15Layout) {
        dragController.parentLayout = d15Layout
    }

    /**
     * Both getters reach through parentLayout with a non-null assertion, so they throw until
     * setD15Layout has been called.
     */
    override fun getCellsMap(): HashMap<PointArea, SparseArray<Cells>> {
        return dragController.parentLayout!!.cellsMap
    }

    override fun getState(): D15State {
        return dragController.parentLayout!!.getState()
    }

    /**
     * Builds the slide animation from [given] to [curr], carrying a copy of [drag].
     *
     * @return the slide, or null when [given] has no cell
     */
    fun buildDragAnimation(
        given: Pair<PointArea?, Cells?>,
        curr: Pair<PointArea?, Cells?>,
        drag: Drag
    ): Slide? {
        val givenEnd = given.first
        val givenCell = given.second
        // currEnd
        val end = curr.first
        // Without a source cell there is nothing to slide. The target cell and target area may
        // still be null.
        if (givenCell == null) {
            return null
        }
        val slide = Slide(dragController)
        slide.startPointArea = givenEnd
        slide.endPointArea = end
        slide.srcCells = givenCell
        slide.destCells = curr.second
        slide.drag = drag.clone()
        return slide
    }
}
