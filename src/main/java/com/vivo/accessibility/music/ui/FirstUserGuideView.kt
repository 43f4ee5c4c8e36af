/*
 * Inflates a guide layout into this ConstraintLayout, gives the whole view one spoken description
 * and shows one of two guide images, picked by CollectionUtils.isNormalScreen(); each time it
 * becomes visible it asks for accessibility focus.
 */
package com.vivo.accessibility.music.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import common.CollectionUtils
import com.vivo.accessibility.music.R

class FirstUserGuideView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = DEFAULT_STYLE_DEFAULT
) : ConstraintLayout(context, attributeSet, defStyle) {

    companion object {
        private const val DEFAULT_STYLE_DEFAULT = 0
    }
    /**
     * Looked up once in init; if the layout lacks an id the field stays null and the ?. calls
     * below skip it.
     */
    var normal: ImageView? = null
    var fold: ImageView? = null
    init {
        inflate(context,R.layout.music_view_first_user_guide,this)
        contentDescription = context.getString(R.string.music_guide_first_talkback)
        normal = findViewById(R.id.imageViewNormal)
        fold = findViewById(R.id.imageViewFold)
        // The images are exclusive: the chosen one is VISIBLE and the other GONE, so it takes no
        // layout space.
        if (CollectionUtils.isNormalScreen()){
            normal?.visibility = View.VISIBLE
            fold?.visibility = View.GONE
        }else{
            normal?.visibility = View.GONE
            fold?.visibility = View.VISIBLE
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) {
            // The focus request is posted through root_view and runs 500 ms later; if root_view is
            // not found nothing is posted, and every change to VISIBLE posts a new request.
            findViewById<ConstraintLayout>(R.id.root_view)?.postDelayed({
                // 显示后将无障碍焦点移到引导视图
                performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
            }, 500)
        }
    }
}
