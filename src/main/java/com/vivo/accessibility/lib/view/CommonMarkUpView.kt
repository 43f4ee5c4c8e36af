/*
 * Wraps a one-item menu view that serves as the add or delete button for common words. initView
 * inflates the layout, adds a single item with the add icon and title, attaches a
 * MarkUpMenuListener and caps the menu at one item. setButtonState then rewrites that first item's
 * title, icon, tint, enabled flag and spoken text for each state. setText, setMenuIconAndTint and
 * setButtonState read listMenu at index 0, so that item must already exist. setButtonBkg sets the
 * button's top and bottom margins from the device type and the activity's window mode.
 */
package com.vivo.accessibility.lib.view

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.OpcodeTask
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.talralin.MenuItem2
import app.list.rebound.MarkUpMenuListener
import app.util.TalkBackUtil
import common.CollectionUtils
import com.torviria.core.utils.VResUtils
import com.torviria.widget.vlinearmenu.VTalraLinView
import com.vivo.accessibility.lib.R

class CommonMarkUpView : RelativeLayout {
    var menuView: VTalraLinView? = null
    /**
     * Set only by initView; the other methods use the view's own context instead.
     */
    var mContext: Context? = null
    var actionClickListener: ActionClickListener? = null
        private set

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    fun initView(context: Context) {
        mContext = context
        val view = LayoutInflater.from(context).inflate(R.layout.call_markupview_os2, this)

        menuView = view.findViewById(R.id.call_common_word_add)
        val menuParent = findViewById<RelativeLayout>(R.id.call_common_parent);
        val menuItem = MenuItem2(
            VResUtils.getDrawable(mContext, R.drawable.call_common_word_add_os2),
            mContext?.getString(R.string.common_word_add),
            0
        )

        menuView?.setShowPopItemIcon(false)
        // The contains check keeps a second initView call from adding an item that equals this
        // one.
        menuView?.menuItems?.let {
            if (it.contains(menuItem).not()) {
                it.add(menuItem)
            }
        }


        menuView?.menuChangeListener = MarkUpMenuListener(this)
        menuView?.setMode(2)
        menuView?.refreshMenuItems()
        menuView?.setMaxItems(1)
        // The white background is applied only when isOs2 is false; on OS2 the layout's own
        // background stays.
        if (!CollectionUtils.isOs2()) {
            menuView?.setBackgroundColor(context.getColor(R.color.white))
        }
        // The task runs on the UI thread at least 100 ms later, not during construction.
        postDelayed(OpcodeTask(17, this), 100)
    }


    /**
     * The icon change touches only the first item, but the tint is set for the menu's titles, and
     * the refresh makes both visible.
     */
    fun setMenuIconAndTint(icon: Drawable?, menuTint: ColorStateList?) {
        val sheetMenuItem1 = menuView?.listMenu?.get(0)
        sheetMenuItem1?.icon = icon
        menuView?.setMenuTitleTint(menuTint)
        menuView?.refreshMenuItems()
    }

    /**
     * 0 is add, 1 is delete disabled and 2 is delete enabled; any other value changes nothing.
     * Each branch sets title, spoken text, an icon chosen by isOs2, a tint and the enabled flag,
     * in that order.
     */
    fun setButtonState(state: Int) {
        when (state) {
            0 -> {
                setText(context.getString(R.string.common_word_add))
                TalkBackUtil.setAccessibilityText(
                    context.getString(R.string.talkback_add_words),
                    null,
                    menuView
                )
                val drawable: Drawable? = if (CollectionUtils.isOs2()) {
                    context.getDrawable(R.drawable.call_common_word_add_os2)
                } else {
                    context.getDrawable(R.drawable.call_common_word_add_os2_store)
                }
                setMenuIconAndTint(
                    drawable,
                    context.getColorStateList(R.color.call_common_word_add_color)
                )
                menuView?.listMenu?.get(0)?.applyEnabled(true)
            }

            1 -> {
                setText(context.getString(R.string.common_word_delete))
                // Unlike states 0 and 2, the disabled state registers a click action labelled with
                // the delete text rather than setting plain accessibility text.
                TalkBackUtil.setAccessibilityActions(
                    menuView,
                    context.getString(R.string.talkback_delete),
                    false,
                    AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK
                )

                val drawable: Drawable? = if (CollectionUtils.isOs2()) {
                    context.getDrawable(R.drawable.call_common_word_delete_disable_os2)
                } else {
                    context.getDrawable(R.drawable.call_common_word_delete_disable_os2_store)
                }
                // The tint comes from the disabled delete color, while states 0 and 2 both use the
                // add color.
                setMenuIconAndTint(
                    drawable,
                    context.getColorStateList(R.color.call_common_word_delete_disable_os2)
                )
                menuView?.listMenu?.get(0)?.applyEnabled(false)

            }

            2 -> {
                setText(context.getString(R.string.common_word_delete))
                TalkBackUtil.setAccessibilityText(
                    context.getString(R.string.talkback_delete),
                    null,
                    menuView
                )
                val drawable: Drawable? = if (CollectionUtils.isOs2()) {
                    context.getDrawable(R.drawable.call_common_word_delete_os2)
                } else {
                    context.getDrawable(R.drawable.call_common_word_delete_os2_store)
                }
                setMenuIconAndTint(
                    drawable,
                    context.getColorStateList(R.color.call_common_word_add_color)
                )
                menuView?.listMenu?.get(0)?.applyEnabled(true)
            }
        }
    }

    interface ActionClickListener {
        fun onActionClick(view: View)
    }

    fun setActionClickListener(actionClickListener: ActionClickListener) {
        this.actionClickListener = actionClickListener
    }

    /**
     * Only the spoken text of menuView changes here; the item's title, icon and enabled state stay
     * as the last setButtonState left them.
     */
    fun announceDeleteMusic() {
        TalkBackUtil.setAccessibilityText(
            context.getString(R.string.talkback_delete_music),
            null, menuView
        )
    }

    /**
     * isPortrait stays false on non-tablets. On large-screen tablets it follows multi-window mode,
     * and on other tablets it is always true; true selects the _nex dimensions.
     */
    fun setButtonBkg(activity: Activity) {
        var isPortrait = false
        if (CollectionUtils.isTablet() && CollectionUtils.isLargeScreen()) {
            isPortrait = activity.isInMultiWindowMode
        } else if (CollectionUtils.isTablet() && CollectionUtils.isLargeScreen().not()) {
            isPortrait = true
        }
        // LayoutParams here is RelativeLayout's class, so menuView must be present and placed in a
        // RelativeLayout for this cast to succeed.
        val layoutParams = menuView?.layoutParams as LayoutParams;
        layoutParams.topMargin =
            resources.getDimension(if (isPortrait) R.dimen.call_common_word_btn_padding_top_os2_nex else R.dimen.call_common_word_btn_padding_top_os2)
                .toInt()
        layoutParams.bottomMargin =
            resources.getDimension(if (isPortrait) R.dimen.call_common_word_btn_padding_bottom_os2_nex else R.dimen.call_common_word_btn_padding_bottom_os2)
                .toInt()
    }

    /**
     * Only the first item's title changes, and the refresh redraws the menu with it.
     */
    fun setText(text: String?) {
        val menuItem = menuView?.listMenu?.get(0)
        menuItem?.title = text
        menuView?.refreshMenuItems()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
