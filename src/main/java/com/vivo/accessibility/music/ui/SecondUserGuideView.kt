/*
 * Shows the second guide page: inflates its layout into this ConstraintLayout, sets a spoken
 * description and shows one of two images depending on whether CollectionUtils.isUnfolded() is
 * true at construction. That check runs once, in init. findViewCached remembers id lookups. Each
 * time the view becomes visible, a delayed task is posted on root_view.
 */
package com.vivo.accessibility.music.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import androidx.appcompat.widget.OpcodeTask
import androidx.constraintlayout.widget.ConstraintLayout
import common.CollectionUtils
import com.vivo.accessibility.music.R

class SecondUserGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Filled by findViewCached; nothing in this class removes entries.
     */
    private val viewCache: LinkedHashMap<Int, View?> = LinkedHashMap<Int, View?>()

    var normal: ImageView? = null
    var fold: ImageView? = null

    init {
        View.inflate(context, R.layout.music_view_second_user_guide, this)

        setContentDescription(context.getString(R.string.music_guide_second_talkback))
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        setFocusableInTouchMode(true)
        normal = this.findViewById(R.id.imageViewNormal)
        fold = this.findViewById(R.id.imageViewFold)
        // Unfolded shows imageViewNormal and hides imageViewFold; otherwise the reverse. Null
        // checks cover a layout that lacks either id.
        if (CollectionUtils.isUnfolded()) {
            if (normal != null) {
                normal!!.setVisibility(View.VISIBLE)
            }
            if (fold != null) {
                fold!!.setVisibility(View.GONE)
            }
        } else {
            if (normal != null) {
                normal!!.setVisibility(View.GONE)
            }
            if (fold != null) {
                fold!!.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * A found view is stored under its id. A miss is not stored, so an absent id is searched again
     * on every call.
     */
    fun findViewCached(viewId: Int): View? {
        var view = viewCache.get(viewId)
        if (view == null) {
            view = this.findViewById<View?>(viewId)
            if (view == null) {
                return null
            }
            viewCache[viewId] = view
        }
        return view
    }

    /**
     * Android also calls this when an ancestor's visibility changes. Every change to VISIBLE posts
     * another task 500 ms later, so quick repeated toggles queue several tasks.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {
            val rootView: ConstraintLayout? =
                findViewCached(R.id.root_view) as ConstraintLayout?
            if (rootView != null) {
                rootView.postDelayed(
                    OpcodeTask(
                        25,
                        this
                    ), 500L
                )
            }
        }
    }
}
