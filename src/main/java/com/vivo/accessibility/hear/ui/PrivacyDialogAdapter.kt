/*
 * Binds paired title and content strings into RecyclerView rows, one row per list index. Each row
 * is inflated from a layout, and its holder looks up the two text views once.
 */
package com.vivo.accessibility.hear.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vivo.accessibility.hear.R

class PrivacyDialogAdapter(private val titleList: List<String>, val contentList: List<String>) : RecyclerView.Adapter<PrivacyDialogAdapter.ViewHolder>() {


    override fun getItemCount(): Int {
        // When the two lists differ in length the adapter shows no rows, so onBindViewHolder never
        // indexes past the shorter list.
        return if (titleList.size == contentList.size) {
            titleList.size
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvTitle.text = titleList[position]
        holder.tvContent.text = contentList[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.hear_item_dialog_privacy, parent, false))
    }



    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! throws when the holder is created if the inflated layout lacks either id.
         */
        val tvTitle: TextView = itemView.findViewById<TextView>(R.id.tv_item_dialog_privacy_title)!!
        val tvContent: TextView = itemView.findViewById<TextView>(R.id.tv_item_dialog_privacy_content)!!
    }
}
