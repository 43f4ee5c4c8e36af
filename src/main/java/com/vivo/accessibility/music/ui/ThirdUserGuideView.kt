/*
 * Shows the third guide page: inflates its layout, sets a spoken description, then picks one image
 * and one text from the fold, multi-window and activity-embedding state. All of this is decided
 * once, in init, so later changes to window or fold state do not update the view.
 */
package com.vivo.accessibility.music.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.vivo.accessibility.lib.view.FontScalableTextView
import com.vivo.accessibility.music.R
import app.util.ActivitySplitUtils
import common.CollectionUtils

class ThirdUserGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val viewCache: LinkedHashMap<Int, View> = LinkedHashMap<Int, View>()

    var normal: ImageView? = null
    var fold: ImageView? = null
    var text: FontScalableTextView? = null

    init {
        View.inflate(context, R.layout.music_view_third_user_guide, this)

        setContentDescription(context.getString(R.string.music_guide_third_talkback))

        normal = this.findViewById(R.id.imageViewNormal)
        fold = this.findViewById(R.id.imageViewFold)
        text = this.findViewById<FontScalableTextView>(R.id.textView)

        // The cast requires the view to be constructed with an Activity context; any other context
        // throws ClassCastException here.
        val activity = getContext() as Activity

        // 内折展开状态下，且非多窗口模式下切换图片和文案
        if (CollectionUtils.isUnfolded() && !activity.isInMultiWindowMode() && !ActivitySplitUtils.isActivityEmbedded(
                activity
            )
        ) {
            // The wide layout pairs imageViewNormal with music_third_guide_txt; the else branch
            // pairs imageViewFold with music_third_guide_text_fold.
            if (normal != null) {
                normal!!.setVisibility(View.VISIBLE)
            }
            if (fold != null) {
                fold!!.setVisibility(View.GONE)
            }
            if (text != null) {
                text!!.text = getContext().getString(R.string.music_third_guide_txt)
            }
        } else {
            if (normal != null) {
                normal!!.setVisibility(View.GONE)
            }
            if (fold != null) {
                fold!!.setVisibility(View.VISIBLE)
            }

            if (text != null) {
                text!!.text = getContext().getString(R.string.music_third_guide_text_fold)
            }
        }
    }
}
