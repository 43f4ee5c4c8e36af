/*
 * Renders one list row for a music entry: the constructor inflates the row layout, fixes its size
 * and margins, caches its child views and tints the tag. bindMusic then fills those cached views
 * from a MusicMsg and switches between a normal mode showing the modify icon and a select mode
 * showing the checkbox. It ends by calling updateContentDescription so the row's spoken text
 * matches what is shown.
 */
package com.vivo.accessibility.music.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.call.NightModeUtil
import common.CollectionUtils
import app.util.FontUtils
import app.util.SystemColorAdapter
import com.vivo.accessibility.music.R
import com.vivo.accessibility.music.entity.MusicMsg

class BeltaRaItemView : ConstraintLayout {

    lateinit var aiTag: TextView
    lateinit var title: TextView
    lateinit var author: TextView
    lateinit var modifyFile: ImageView
    lateinit var selectCheckbox: CheckBox

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs,  defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.music_view_ai_musicxml_item, this)

        // Rows fill the parent width and are 80 dp tall after dp2px conversion.
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            CollectionUtils.dp2px(getContext(), 80F)
        )

        val horizontalMargin = CollectionUtils.dp2px(getContext(), 24F)
        val verticalMargin = CollectionUtils.dp2px(getContext(), 6F)

        (layoutParams as LayoutParams).setMarginStart(horizontalMargin)
        (layoutParams as LayoutParams).setMarginEnd(horizontalMargin)
        (layoutParams as LayoutParams).topMargin = verticalMargin
        (layoutParams as LayoutParams).bottomMargin = verticalMargin

        setBackgroundResource(R.drawable.music_border_music_item)

        // Each lookup is forced non-null, so a row layout missing any of these ids throws here
        // rather than later in bindMusic.
        aiTag = findViewById<TextView>(R.id.textview_aimusicxml_repository_tag)!!
        title = findViewById<TextView>(R.id.textview_aimusicxml_repository_title_name)!!
        author = findViewById<TextView>(R.id.textview_aimusicxml_repository_title_author)!!
        modifyFile = findViewById<ImageView>(R.id.iamgeview_aimusicxml_repository_modify)!!
        selectCheckbox = findViewById<CheckBox>(R.id.checkBox_aimusicxml_repository_delete)!!

        NightModeUtil.disableNightMode(modifyFile)

        // Makes the row itself an accessibility node, so services read the contentDescription
        // built in updateContentDescription.
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES

        val tagView: View? = aiTag
        val tagPrimaryColor = SystemColorAdapter.getThemeColor(context, true)
        aiTag.setTextColor(tagPrimaryColor)

        val strokeRadius = CollectionUtils.dp2px(getContext(), 1F)
        // Outline the tag's background in the system stroke color
        if (tagView != null) {
            val strokeColor = SystemColorAdapter.getThemeColor(tagView.context, true)
            // mutate gives this view its own drawable state, so the new stroke does not change
            // other views sharing the same background resource; the stroke is only applied to a
            // GradientDrawable, with strokeRadius as its width.
            val background: Drawable? = tagView.background.mutate()
            if (background is GradientDrawable) {
                background.setStroke(strokeRadius, strokeColor)
            }
        }
        FontUtils.applyFont(aiTag)
    }

    fun bindMusic(musicMsg: MusicMsg, isSelectMode: Boolean) {
        title.text = musicMsg.fileName
        author.text = musicMsg.authorName

        // INVISIBLE rather than GONE keeps both views' space reserved, so switching modes leaves
        // the rest of the row in place.
        if (isSelectMode) {
            modifyFile.visibility = View.INVISIBLE
            selectCheckbox.visibility = View.VISIBLE
        } else {
            modifyFile.visibility = View.VISIBLE
            selectCheckbox.visibility = View.INVISIBLE
        }

        selectCheckbox.isChecked = musicMsg.isSelected
        updateContentDescription(musicMsg, isSelectMode)
    }

    fun updateContentDescription(musicMsg: MusicMsg, isSelectMode: Boolean) {
        // Selection is spoken only in select mode, as checkStatus, then the name-and-author text,
        // then the delete string, joined with no separator; otherwise only the name-and-author
        // text is used.
        val checkStatus = if (musicMsg.isSelected) {
            getContext().getString(R.string.music_talkback_check)
        } else {
            getContext().getString(R.string.music_talkback_uncheck)
        }

        val title = getContext().getString(R.string.music_score_content_describe, musicMsg.fileName, musicMsg.authorName)
        contentDescription = if (isSelectMode) "$checkStatus$title${getContext().getString(R.string.music_talkback_bottom_delete)}" else title
    }

}
