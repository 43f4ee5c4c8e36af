/*
 * Shows call messages in a RecyclerView as chat rows. Each message's type picks the side: 1 gets
 * the left layout and any other value gets the right one. OsVersionChecks.isAtLeastAndroid13()
 * picks between two layout sets, which gives four holder classes. Binding sets the typeface and
 * the message text on every holder, and shows the bottom view only on the last row. Replacing
 * messages does not refresh the list on its own, so callers must use the usual notify calls.
 */
package com.vivo.accessibility.call.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import common.CollectionUtils
import com.vivo.accessibility.call.R
import app.call.store.CallMessage2
import app.util.FontUtils
import app.util.OsVersionChecks
import app.util.Va11yLog

class CallMsgAdapter(
    callMessageList: ArrayList<CallMessage2>
) : Adapter<ViewHolder>() {
    /**
     * Backing list read by every count, type and bind call. It holds the constructor's list
     * itself, not a copy, so changes the caller makes to that list show up here.
     */
    var messages: List<CallMessage2> = callMessageList
    val tag = "CallMsgAdapter"

    override fun getItemCount(): Int {
        return messages.size
    }

    /**
     * Returns the message's own type field as the view type. An empty list or an out-of-range
     * position falls back to 1, the left layout. For example, types [1, 2] put position 0 on the
     * left and position 1 on the right.
     */
    override fun getItemViewType(position: Int): Int {
        if (!CollectionUtils.isEmpty(messages) && position < messages.size && position >= 0) {
            return messages[position].type
        }
        return 1
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // The OS check runs each time a holder is created. Both branches treat only viewType 1 as
        // left, so a type of 0 or 3 also gets a right-side holder.
        return if (OsVersionChecks.isAtLeastAndroid13()) {
            if (viewType == 1) {
                val itemView = LayoutInflater.from(viewGroup.context).inflate(
                    R.layout.call_item_left_msg_os2,
                    viewGroup,
                    false
                )
                CallMsgLeftViewHolderOS2(itemView)
            } else {
                val itemView = LayoutInflater.from(viewGroup.context).inflate(
                    R.layout.call_item_right_msg_os2,
                    viewGroup,
                    false
                )
                CallMsgRightViewHolderOS2(itemView)
            }
        } else {
            if (viewType == 1) {
                val itemView = LayoutInflater.from(viewGroup.context).inflate(
                    R.layout.call_item_left_msg,
                    viewGroup,
                    false
                )
                CallMsgLeftViewHolder(itemView)
            } else {
                val itemView = LayoutInflater.from(viewGroup.context).inflate(
                    R.layout.call_item_right_msg,
                    viewGroup,
                    false
                )
                CallMsgRightViewHolder(itemView)
            }
        }
    }

    override fun onBindViewHolder(
        viewHolder: ViewHolder,
        position: Int
    ) {
        // Uses the same bounds guard as getItemViewType. An out-of-range position leaves a
        // recycled holder showing whatever it last displayed.
        if (!CollectionUtils.isEmpty(messages) && position < messages.size && position >= 0) {
            val msg = messages[position]
            // For a list of size 3, only position 2 gives true.
            val isLastView = position == messages.size - 1
            if (viewHolder is CallMsgLeftViewHolder) {
                val contentView = viewHolder.contentView
                // If the typeface lookup fails, the error is logged and binding goes on with the
                // view's current typeface, so the visibility and text lines below still run.
                try {
                    contentView.typeface = FontUtils.getTypefaceBySize(55)
                } catch (e: Exception) {
                    Va11yLog.error(tag, "getTypeface exception: " + e.message)
                }
                // Visibility is set on every bind because holders are recycled. A holder that was
                // last and is then reused mid-list must hide its bottom view again. After a
                // message is appended, the old last row hides its bottom view only once it is
                // rebound.
                viewHolder.bottomView.visibility = if (isLastView) View.VISIBLE else View.GONE
                contentView.text = msg.content
            } else if (viewHolder is CallMsgRightViewHolder) {
                val contentView = viewHolder.contentView
                try {
                    contentView.typeface = FontUtils.getTypefaceBySize(55)
                } catch (e: Exception) {
                    Va11yLog.error(tag, "getTypeface exception: " + e.message)
                }
                viewHolder.bottomView.visibility = if (isLastView) View.VISIBLE else View.GONE
                contentView.text = msg.content
            } else if (viewHolder is CallMsgLeftViewHolderOS2) {
                val contentView = viewHolder.contentView
                try {
                    contentView.typeface = FontUtils.getTypefaceBySize(55)
                } catch (e: Exception) {
                    Va11yLog.error(tag, "getTypeface exception: " + e.message)
                }
                viewHolder.bottomView.visibility = if (isLastView) View.VISIBLE else View.GONE
                contentView.text = msg.content
            } else if (viewHolder is CallMsgRightViewHolderOS2) {
                val contentView = viewHolder.contentView
                try {
                    contentView.typeface = FontUtils.getTypefaceBySize(55)
                } catch (e: Exception) {
                    Va11yLog.error(tag, "getTypeface exception: " + e.message)
                }
                viewHolder.bottomView.visibility = if (isLastView) View.VISIBLE else View.GONE
                contentView.text = msg.content
            }
        }
    }

    /**
     * Caches the row's text and bottom views. requireViewById throws if the inflated layout lacks
     * either id. The OS2 holders look up these same ids, so the OS2 layouts must define them too.
     */
    inner class CallMsgLeftViewHolder(view: View) : ViewHolder(view) {
        val contentView: TextView
        val bottomView: View

        init {
            contentView = view.requireViewById<TextView>(R.id.left_msg_content)
            bottomView = view.requireViewById<View>(R.id.left_msg_bottom)
        }
    }

    inner class CallMsgRightViewHolder(view: View) : ViewHolder(view) {
        val contentView: TextView
        val bottomView: View

        init {
            contentView = view.requireViewById<TextView>(R.id.right_msg_content)
            bottomView = view.requireViewById<View>(R.id.right_msg_bottom)
        }
    }

    inner class CallMsgLeftViewHolderOS2(view: View) : ViewHolder(view) {
        val contentView: TextView
        val bottomView: View

        init {
            contentView = view.requireViewById<TextView>(R.id.left_msg_content)
            bottomView = view.requireViewById<View>(R.id.left_msg_bottom)
        }
    }

    inner class CallMsgRightViewHolderOS2(view: View) : ViewHolder(view) {
        val contentView: TextView
        val bottomView: View

        init {
            contentView = view.requireViewById<TextView>(R.id.right_msg_content)
            bottomView = view.requireViewById<View>(R.id.right_msg_bottom)
        }
    }
}
