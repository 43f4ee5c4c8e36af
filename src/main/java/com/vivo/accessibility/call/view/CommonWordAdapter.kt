/*
 * Lists common words in a RecyclerView that has two modes, chosen by editMode when a row is bound.
 * In edit mode each row shows a checkbox and takes clicks through WordClickListener. Otherwise
 * each row shows a sort icon with a WordTouchListener, and an ItemTouchHelper reorders rows by
 * vertical drag. Every move swaps the two items in wordList, exchanges their orderTime values,
 * saves each one through repository, and announces the move to TalkBack. ListDragAnim, built
 * around the same touchHelper, draws the select, move and clear animation.
 */
package com.vivo.accessibility.call.view

import app.callback2.ActionCallback
import android.content.Context
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import data.model.DataMarkListener
import data.model.UpdateCallback
import com.vivo.accessibility.call.R
import com.vivo.accessibility.call.model.CommonWord

import listener.CommonWordListener
import app.call.store.CommonWordModel
import app.call.NightModeUtil
import app.util.OsVersionChecks
import app.util.TalkBackUtil
import app.util.Va11yLog
import app.ui.callfloat.WordClickListener
import app.ui.callfloat.WordTouchListener
import java.util.Collections

class CommonWordAdapter(
    val repository: CommonWordModel?,
    val context: Context
) : Adapter<ViewHolder>(), UpdateCallback, DataMarkListener {
    /**
     * Mutable list that onMove reorders in place; getItemCount and binding read it directly.
     */
    var wordList = ArrayList<CommonWord>()
    /**
     * Read only during binding, including setTalkBack, so changing it takes effect only after the
     * rows are rebound.
     */
    var editMode = false
    var listener: CommonWordListener? = null
    /**
     * Assigned after touchHelper in init because ListDragAnim needs the helper. The callback
     * methods read dragAnim only when the helper invokes them, which comes after init has
     * finished.
     */
    val dragAnim: ListDragAnim
    /**
     * Optional hook whose onCancel runs at the end of every drag, from clearView.
     */
    var dragCompleteListener: ActionCallback? = null
    val touchHelper: ItemTouchHelper

    /**
     * The adapter passes itself to repository.updateOrderTime as the callback. These four
     * overrides only write debug logs, so a failed save leaves wordList in its swapped order with
     * no UI change.
     */
    override fun <T> onResult(result: T) {
        Va11yLog.debug("CommonWordAdapter", "delete success")
    }

    override fun onComplete() {
        Va11yLog.debug("CommonWordAdapter", "delete fail")
    }

    override fun onDataMarkUpdated() {
        Va11yLog.debug("CommonWordAdapter", "update success")
    }

    override fun onDataMarkUpdateFail() {
        Va11yLog.debug("CommonWordAdapter", "update fail -1")
    }

    init {
        touchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: ViewHolder
            ): Int {
                // Allows only up and down dragging. Swipe flags are 0, which is why onSwiped is
                // empty.
                val dragFlag = ItemTouchHelper.UP or ItemTouchHelper.DOWN
                return makeMovementFlags(dragFlag, 0)
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: ViewHolder,
                target: ViewHolder
            ): Boolean {
                // Positions are read before the swap, so originPos is where the dragged item was
                // and targetPos is where it moves to.
                val originPos = viewHolder.adapterPosition
                val targetPos = target.adapterPosition
                // Tags the moving view with 100 under the R.string.call_app_name key. clearView
                // resets the tag to 0.
                viewHolder.itemView.setTag(R.string.call_app_name, 100)
                // Swapping before notifyItemMoved keeps the data and the adapter in step. For
                // example, moving C from 2 to 1 turns [A, B, C] into [A, C, B].
                Collections.swap(wordList, originPos, targetPos)
                notifyItemMoved(originPos, targetPos)

                // 交换两个数据的排序时间并更新
                val origin = wordList[originPos]
                // After the swap, origin is the item now at originPos and target_ is the dragged
                // item. Exchanging their orderTime values keeps each time tied to its position.
                // For example, with A(t=1), B(t=2) and A dragged down, the list becomes [B, A],
                // and B gets t=1 while A gets t=2, so sorting by orderTime gives the new order.
                // Each item is saved with its own updateOrderTime call.
                val target_ = wordList[targetPos]
                val tempOrderTime = origin.orderTime
                origin.orderTime = target_.orderTime
                if (repository != null) {
                    repository.updateOrderTime(origin, this@CommonWordAdapter)
                }
                target_.orderTime = tempOrderTime
                if (repository != null) {
                    repository.updateOrderTime(target_, this@CommonWordAdapter)
                }
                // This cast holds because onCreateViewHolder only ever creates
                // CommonWordActivityViewHolder.
                val viewHolder1 = viewHolder as CommonWordActivityViewHolder
                // A move to an equal or smaller position uses the slide-up text. Both strings get
                // the word now at targetPos (the dragged item) and then the word now at originPos
                // (the one it passed). Moving C from 2 to 1 gives C, then B.
                val announceTextStr = if (originPos >= targetPos) {
                    // 上移
                    context.getString(
                        R.string.talkback_slide_up, wordList[targetPos].commonWord,
                        wordList[originPos].commonWord
                    )
                } else {
                    // 下移
                    context.getString(
                        R.string.talkback_slide_down, wordList[targetPos].commonWord,
                        wordList[originPos].commonWord
                    )
                }

                TalkBackUtil.announce(viewHolder1.checkBox, announceTextStr)
                // Returning true tells ItemTouchHelper the move was applied, so it keeps tracking
                // the drag from the new position.
                return true
            }

            override fun onSwiped(viewHolder: ViewHolder, direction: Int) {}
            override fun onSelectedChanged(viewHolder: ViewHolder?, actionState: Int) {
                // ItemTouchHelper passes a null holder when the drag ends, so dragAnim gets a null
                // view in that case.
                dragAnim.onSelected(viewHolder?.itemView, actionState)
            }

            override fun isLongPressDragEnabled(): Boolean {
                return false
            }

            // Runs when the drag interaction ends. It resets the animation, clears the tag set in
            // onMove to 0, and then reports completion through dragCompleteListener.onCancel.
            override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
                dragAnim.clearView(viewHolder.itemView)
                viewHolder.itemView.setTag(R.string.call_app_name, 0)
                if (dragCompleteListener != null) {
                    dragCompleteListener!!.onCancel()
                }
            }

            override fun onChildDraw(
                c: Canvas,
                recyclerView: RecyclerView,
                viewHolder: ViewHolder,
                dX: Float,
                dY: Float,
                actionState: Int,
                isCurrentlyActive: Boolean
            ) {
                // super is not called, so the default translation is not applied here.
                // ListDragAnim.onDrawItem gets dX and dY and handles the drawing.
                dragAnim.onDrawItem(c, recyclerView, viewHolder.itemView, dX, dY, actionState, isCurrentlyActive)
            }
        })
        // Long-press dragging is turned off above, so a drag starts only when code calls
        // touchHelper.startDrag.
        dragAnim = ListDragAnim(touchHelper)
    }

    override fun getItemCount(): Int {
        return wordList.size
    }

    override fun onBindViewHolder(
        viewHolder: ViewHolder,
        position: Int
    ) {
        val commonWord = wordList[position]
        val commonWordActivityViewHolder = viewHolder as CommonWordActivityViewHolder
        val text = commonWord.commonWord
        if (commonWordActivityViewHolder.wordText != null) {
            commonWordActivityViewHolder.wordText!!.text = text
        }
        val state = commonWord.state
        if (commonWordActivityViewHolder.checkBox != null) {
            // A null state or any value other than 1 leaves the box unchecked. The box is set
            // before setTalkBack, which reads isChecked to choose the selected or unselected
            // description.
            commonWordActivityViewHolder.checkBox!!.isChecked =
                state != null && state == 1
        }
        commonWordActivityViewHolder.setTalkBack()
        // In edit mode the sort icon is hidden, and one WordClickListener goes on both the row and
        // the checkbox, so tapping either one has the same effect.
        if (editMode) {
            commonWordActivityViewHolder.setEditMode(true)
            if (commonWordActivityViewHolder.orderIcon != null) {
                commonWordActivityViewHolder.orderIcon!!.visibility = View.GONE
            }
            // 可进行选中操作
            val clickListener = WordClickListener(
                commonWord,
                this,
                viewHolder,
                0
            )
            if (commonWordActivityViewHolder.itemLayout != null) {
                commonWordActivityViewHolder.itemLayout!!.setOnClickListener(clickListener)
            }
            if (commonWordActivityViewHolder.checkBox != null) {
                commonWordActivityViewHolder.checkBox!!.setOnClickListener(clickListener)
            }
        } else {
            // 不可编辑
            commonWordActivityViewHolder.setEditMode(false)
            if (commonWordActivityViewHolder.orderIcon != null) {
                commonWordActivityViewHolder.orderIcon!!.visibility = View.VISIBLE
            }
            // Outside edit mode, only the sort icon gets a touch listener. It receives the adapter
            // and holder so it can act on this row.
            val touchListener = WordTouchListener(this, viewHolder)
            if (commonWordActivityViewHolder.orderIcon != null) {
                commonWordActivityViewHolder.orderIcon!!.setOnTouchListener(touchListener)
            }
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val itemView: View
        // Both layouts are bound by the same holder class, so they must share its view ids. Any id
        // that is missing leaves that holder field null.
        if (OsVersionChecks.isAtLeastAndroid13()) {
            itemView =
                LayoutInflater.from(viewGroup.context).inflate(
                    R.layout.call_view_activity_common_word_os2,
                    viewGroup,
                    false
                )
        } else {
            itemView =
                LayoutInflater.from(viewGroup.context).inflate(
                    R.layout.call_view_activity_common_word,
                    viewGroup,
                    false
                )
        }
        return CommonWordActivityViewHolder(itemView)
    }

    /**
     * Every field is nullable because findViewById returns null for an id the layout lacks. Each
     * use below checks for null first.
     */
    inner class CommonWordActivityViewHolder(view: View) : ViewHolder(view) {
        var itemLayout: RelativeLayout?
        var wordText: TextView?
        var orderIcon: ImageView?
        var checkBox: CheckBox?
        var sortView: View? =
            null

        init {
            itemLayout = view.findViewById(R.id.common_word_item)
            wordText = view.findViewById(R.id.common_words)
            orderIcon = view.findViewById<ImageView?>(R.id.common_word_order)
            checkBox = view.findViewById(R.id.cb_common_word)
            val dividerView = view.findViewById<View>(R.id.divider_line)
            NightModeUtil.disableNightMode(dividerView)
            // sortView is looked up only when the OS check passes. Otherwise it stays null, and
            // setEditMode skips the sortView and padding branch.
            if (OsVersionChecks.isAtLeastAndroid13()) {
                sortView = view.findViewById(R.id.view)
                if (orderIcon != null) {
                    orderIcon!!.setImageResource(R.drawable.common_word_sort_os2)
                }
            }
        }

        /**
         * The checkbox shows only in edit mode. When sortView exists, it swaps with the checkbox,
         * and the word's left padding switches between two dimensions so the text stays clear of
         * whichever one is shown.
         */
        fun setEditMode(isEditMode: Boolean) {
            if (isEditMode) {
                if (checkBox != null) {
                    checkBox!!.visibility = View.VISIBLE
                }
            } else {
                if (checkBox != null) {
                    checkBox!!.visibility = View.GONE
                }
            }
            if (sortView != null) {
                if (isEditMode) {
                    if (sortView != null) {
                        sortView!!.visibility = View.GONE
                    }
                    if (wordText != null) {
                        // Only the left padding changes. The top, right and bottom paddings are
                        // read back and kept as they were.
                        wordText!!.setPadding(
                            context.getResources()
                                .getDimension(R.dimen.common_word_activity_item_margin_vertical_check)
                                .toInt(),
                            wordText!!.getPaddingTop(),
                            wordText!!.getPaddingRight(),
                            wordText!!.getPaddingBottom()
                        )
                    }
                } else {
                    if (sortView != null) {
                        sortView!!.visibility = View.VISIBLE
                    }
                    if (wordText != null) {
                        wordText!!.setPadding(
                            context.getResources()
                                .getDimension(R.dimen.common_word_activity_item_margin_vertical).toInt(),
                            wordText!!.getPaddingTop(),
                            wordText!!.getPaddingRight(),
                            wordText!!.getPaddingBottom()
                        )
                    }
                }
            }
        }

        /**
         * In edit mode the row is read as one unit: the row is focusable, the text is not, and the
         * row's description gives the selected state with a click hint to choose or unchoose.
         * Outside edit mode the text is focusable instead, and the sort icon is described as a
         * button with a long-click slide hint.
         */
        fun setTalkBack() {
            if (editMode) {
                // 选择这一步不向下传递无障碍事件
                if (itemLayout != null) {
                    itemLayout!!.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_YES
                }
                if (wordText != null) {
                    wordText!!.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO
                }
                if (checkBox != null && checkBox!!.isChecked) {
                    TalkBackUtil.setAccessibilityInfo(
                        itemLayout, context.getString(R.string.talkback_selected),
                        wordText?.text as String?,
                        AccessibilityNodeInfoCompat.ACTION_CLICK,
                        context.getString(R.string.talkback_quit_choose)
                    )
                } else {
                    TalkBackUtil.setAccessibilityInfo(
                        itemLayout, context.getString(R.string.talkback_unselected),
                        wordText?.text as String?,
                        AccessibilityNodeInfoCompat.ACTION_CLICK,
                        context.getString(R.string.talkback_choose)
                    )
                }
            } else {
                if (itemLayout != null) {
                    itemLayout!!.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO
                }
                if (wordText != null) {
                    wordText!!.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_YES
                }
                if (wordText != null) {
                    // A new delegate is set on every bind and replaces the previous one. It
                    // removes the long-click action from the word text, so the long-click hint in
                    // this mode comes only from the sort icon.
                    ViewCompat.setAccessibilityDelegate(
                        wordText!!,
                        object : AccessibilityDelegateCompat() {
                            override fun onInitializeAccessibilityNodeInfo(
                                host: View,
                                info: AccessibilityNodeInfoCompat
                            ) {
                                super.onInitializeAccessibilityNodeInfo(host, info)
                                // 移除长按操作
                                info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK)
                            }
                        })
                }

                TalkBackUtil.setAccessibilityInfo(
                    orderIcon, context.getString(R.string.talkback_sort_button),
                    context.getString(R.string.talkback_button),
                    AccessibilityNodeInfoCompat.ACTION_LONG_CLICK,
                    context.getString(R.string.talkback_slide)
                )
            }
        }
    }
}
