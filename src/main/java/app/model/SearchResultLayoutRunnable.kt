/*
 * Re-lays out the search result container in the root ConstraintLayout so that it fills the space
 * between the search bar and the bottom of the parent. It returns early unless the view model
 * state is 0 and the no-result layout is hidden. It then rewrites the constraints, the sizes and
 * the top margin, in that order.
 */
package app.model

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.vivo.accessibility.music.R
import com.vivo.accessibility.music.activity.MusicSearchActivity

class SearchResultLayoutRunnable(val activity: MusicSearchActivity) : Runnable {

    override fun run() {
        // Relayout only when the search state is 0 and the empty view is not shown
        if (activity.viewModel?.state?.value != 0 ) {
            return
        }

        if ((activity.findViewById<View>(R.id.noResultLayout) as LinearLayout).visibility == View.VISIBLE) {
            return
        }

        // Cloning the current layout keeps the constraints of every other view. clear then drops
        // only the old rules of search_result_layout before its four sides are reconnected below.
        val set1 = ConstraintSet()
        set1.clone(activity.findViewById<View>(R.id.layout) as ConstraintLayout)
        set1.clear(R.id.search_result_layout)
        set1.connect(R.id.search_result_layout, ConstraintSet.START, ConstraintSet.PARENT_ID,
            ConstraintSet.START)
        set1.connect(R.id.search_result_layout, ConstraintSet.END, ConstraintSet.PARENT_ID,
            ConstraintSet.END)
        set1.connect(R.id.search_result_layout, ConstraintSet.TOP, R.id.search_layout,
            ConstraintSet.BOTTOM)
        set1.connect(R.id.search_result_layout, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM)
        set1.applyTo(activity.findViewById<View>(R.id.layout) as ConstraintLayout)

        val params : ViewGroup.LayoutParams = (activity.findViewById<View>(R.id.search_result) as RecyclerView).layoutParams
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        (activity.findViewById<View>(R.id.search_result) as RecyclerView).layoutParams = params

        val params2 : ViewGroup.LayoutParams = (activity.findViewById<View>(R.id.search_result_layout) as LinearLayout).layoutParams
        // A height of 0 in a ConstraintLayout means match constraints, so with top and bottom both
        // connected the container stretches from search_layout down to the parent's bottom. These
        // edits follow applyTo, so they sit on top of what the set wrote.
        params2.height = 0
        params2.width = ViewGroup.LayoutParams.MATCH_PARENT
        (activity.findViewById<View>(R.id.search_result_layout) as LinearLayout).layoutParams = params2

        val params3 : ConstraintLayout.LayoutParams = (activity.findViewById<View>(R.id.search_result_layout) as LinearLayout).layoutParams as ConstraintLayout.LayoutParams
        // getDimension returns pixels as a float and toInt truncates, so a value of 12.75 px
        // becomes a 12 px top margin.
        params3.topMargin = activity.resources.getDimension(R.dimen.music_search_recycle_view_top_margin)
            .toInt()
        (activity.findViewById<View>(R.id.search_result_layout) as LinearLayout?)?.layoutParams = params3

        (activity.findViewById<View>(R.id.search_result_layout) as LinearLayout).orientation = LinearLayout.VERTICAL
        if ((activity.findViewById<View>(R.id.noResultLayout) as LinearLayout).visibility == View.VISIBLE) {
            (activity.findViewById<View>(R.id.search_result_layout) as LinearLayout).visibility = View.GONE
        }

    }
}
