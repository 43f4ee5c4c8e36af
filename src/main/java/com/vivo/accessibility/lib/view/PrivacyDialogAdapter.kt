/*
 * A RecyclerView adapter that inflates common_item_dialog_privacy rows. Each ViewHolder finds the
 * row's title and content TextViews and sets their size and typefaces once, when it is created.
 * onBindViewHolder then runs for each position and sets the title's typeface again.
 */
package com.vivo.accessibility.lib.view

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.FontUtils
import app.util.OsVersionChecks
import app.util.Va11yLog
import com.vivo.accessibility.lib.R

class PrivacyDialogAdapter : RecyclerView.Adapter<PrivacyDialogAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflating against parent without attaching lets the row take the parent's layout params
        // while RecyclerView adds the view itself; parent.context is passed on for resource
        // lookups in the holder.
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.common_item_dialog_privacy, parent, false
            ), parent.context
        )
    }

    override fun getItemCount(): Int {
        throw NullPointerException()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // This replaces the FontUtils typeface set in the holder's init with Typeface.DEFAULT at
        // normal style.
        holder.title.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        throw NullPointerException()
    }

    inner class ViewHolder(itemView: View, context: Context) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes holder creation throw if the layout lacks this id.
         */
        val title: TextView = itemView.findViewById<TextView>(R.id.tv_item_dialog_privacy_title)!!
        val content: TextView =
            itemView.findViewById<TextView>(R.id.tv_item_dialog_privacy_content)!!

        init {
            // Only on Android 13 and later is the title's size overridden, in pixels from
            // text_size_small; older versions keep the size from the layout.
            if (OsVersionChecks.isAtLeastAndroid13()) {
                title.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, context.resources
                        .getDimensionPixelSize(R.dimen.text_size_small).toFloat()
                )
            }
            // Each typeface is set in its own try, so a failure for the title still lets the
            // content's typeface be set; a view whose call fails keeps its layout typeface, and
            // the message is logged.
            try {
                title.typeface = FontUtils.getTypefaceBySize(60)
            } catch (e: Exception) {
                Va11yLog.error(
                    null,
                    e.message + "getTypeface exception: "
                )
            }
            try {
                content.typeface = FontUtils.getTypefaceBySize(55)
            } catch (e: Exception) {
                Va11yLog.error(
                    null,
                    e.message + "getTypeface exception: "
                )
            }
        }
    }
}
