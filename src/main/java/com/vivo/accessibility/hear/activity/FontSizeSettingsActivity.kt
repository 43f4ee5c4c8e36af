/*
 * Shows a preview list of three sample messages and a seven-tick seekbar for choosing the text
 * size in the hearing screens. onCreate picks one of two layouts depending on
 * CollectionUtils.isOS2(), reads the stored size from shared preferences, passes it to the adapter
 * and turns it into a seekbar tick level. updateSizeLabel then shows the label for that tick.
 * Seekbar changes go to FontSizeSeekbarListener, which is given this activity. The view getters
 * look up their views on every access, so they only work after onCreate has added the layout to
 * contentFrame.
 */
package com.vivo.accessibility.hear.activity

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.hear.R
import com.vivo.accessibility.hear.entity.HearMessage
import com.vivo.accessibility.hear.ui.FontSizeAdapter
import com.vivo.accessibility.lib.view.DividerItemDecoration
import common.CollectionUtils
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torviria.widget.vgearseekbar.VGearSeekbarCompat
import app.hear.listeners.FontSizeSeekbarListener
import app.util.SharedPrefsUtils

class FontSizeSettingsActivity : BaseVigourCompactActivity(), View.OnClickListener {
    var adapter: FontSizeAdapter? = null
    var itemDecoration: DividerItemDecoration? = null

    /**
     * Stored text size; the tick mapping in onCreate recognises only 16, 20, 24, 28, 32, 36 and
     * 50.
     */
    var fontSize = 20
    /**
     * Each getter calls findViewById on every access and throws if the view is absent, so calling
     * it before onCreate has added the layout fails.
     */
    private val tv_standard get() = findViewById<TextView>(R.id.tv_standard)!!
    private val rvMsg get() = findViewById<RecyclerView>(R.id.rvMsg)!!
    private val seekbar get() = findViewById<VGearSeekbarCompat>(R.id.seekbar)!!


    /**
     * Resolved through the application context when the activity object is constructed, before
     * onCreate runs.
     */
    private val hotPlateMinWidth =
        BaseApplication.appContext.resources.getDimensionPixelSize(R.dimen.hear_font_bar_hot_area) //热区宽度

    override fun onPageExit() {

        // Rebinds every preview item so they are drawn again with the adapter's current fontSize.
        adapter?.notifyDataSetChanged()

    }


    /**
     * 根据档位来获取标签的文字
     */
    fun updateSizeLabel(tickLevel: Int) {

        // Levels 0 to 6 match the seven ticks set in onCreate; any other level, for example -1,
        // shows the normal label, which is the same one tick 1 uses.
        when (tickLevel) {
            0 -> tv_standard.text = getString(R.string.hear_text_size_small)
            1 -> tv_standard.text = getString(R.string.hear_text_size_normal)
            2 -> tv_standard.text = getString(R.string.hear_text_size_big)
            3 -> tv_standard.text = getString(R.string.hear_text_size_bigger)
            4 -> tv_standard.text = getString(R.string.hear_text_size_large)
            5 -> tv_standard.text = getString(R.string.hear_text_size_huge)
            6 -> tv_standard.text = getString(R.string.hear_text_size_max)
            else -> tv_standard.text = getString(R.string.hear_text_size_normal)
        }

    }

    override fun onClick(view: View?) {
        TODO("Not yet implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both variants are inflated with a null parent, so the root's own layout params are not
        // applied until contentFrame adds the view.
        val layout = if (CollectionUtils.isOS2()) {
            View.inflate(BaseApplication.appContext, R.layout.activity_font_size_settings_os2, null)
        } else {

            View.inflate(BaseApplication.appContext, R.layout.activity_font_size_settings, null)
        }

        contentFrame.addView(layout)

        window.statusBarColor = getColor(R.color.hear_feed_back_status_bar_color)

        val pageTitle = getString(R.string.hear_settings_font_size)
        toolbar?.title = pageTitle


        // Three fixed sample messages, all stamped with the current time, give the preview
        // something to render; the second argument is 2 for the first message and 1 for the other
        // two.
        val hearMessages = arrayOf(
            HearMessage(getString(R.string.hear_font_size_msg_one), 2, 0, System.currentTimeMillis(), ""),
            HearMessage(getString(R.string.hear_font_size_msg_two), 1, 0, System.currentTimeMillis(), ""),
            HearMessage(getString(R.string.hear_font_size_msg_there), 1, 0, System.currentTimeMillis(), "")
        )
        // The array is copied into a new ArrayList, so the adapter gets a mutable list of its own.
        adapter = FontSizeAdapter(ArrayList(hearMessages.asList()))
        // Stored font size, 20 when nothing has been saved yet
        fontSize = SharedPrefsUtils.getPreference(20, "hear_font_size") as Int
        // The size is set before the adapter is attached below, so the first layout already uses
        // the stored value.
        adapter?.fontSize = fontSize
        rvMsg.layoutManager = LinearLayoutManager(this)
        // The null check keeps a single decoration instance, so the 20 dp top inset is not added
        // twice if this code runs again on the same object.
        if (itemDecoration == null) {
            itemDecoration = DividerItemDecoration(0,
                Rect().apply {
                    top = CollectionUtils.dp2px(BaseApplication.appContext, 20f)
                })
        }
        itemDecoration?.let {
            rvMsg.addItemDecoration(it)
        }
        rvMsg.adapter = adapter

        seekbar.initSeekbar(false)
        // Seven ticks, indexes 0 to 6; the content descriptions below, the when block and
        // updateSizeLabel all follow this order.
        seekbar.setTickCount(7)
        seekbar.setTickContentDes(
            ArrayList<String>().apply {
                add(getString(R.string.hear_talkback_text_size_small))
                add(getString(R.string.hear_talkback_text_size_normal))
                add(getString(R.string.hear_talkback_text_size_big))
                add(getString(R.string.hear_talkback_text_size_bigger))
                add(getString(R.string.hear_talkback_text_size_large))
                add(getString(R.string.hear_talkback_text_size_huge))
                add(getString(R.string.hear_talkback_text_size_max))
            }
        )
        seekbar.setFollowSystemColor(true)
        seekbar.setOnSeekBarChangeListener(FontSizeSeekbarListener(this))

        // Example: a stored 28 selects tick 3, while a stored 22 matches no entry and selects tick
        // 1, the same tick as the default 20.
        when (fontSize) {
            16 -> seekbar.currentTickLevel = 0 //最小
            20 -> seekbar.currentTickLevel = 1 //常规
            24 -> seekbar.currentTickLevel = 2 //偏大
            28 -> seekbar.currentTickLevel = 3 //较大
            32 -> seekbar.currentTickLevel = 4 //大
            36 -> seekbar.currentTickLevel = 5 //超大
            50 -> seekbar.currentTickLevel = 6 //最大
            else -> seekbar.currentTickLevel = 1
        }


        // The label follows the seekbar's level, not fontSize, so an unmatched stored size still
        // shows the normal label.
        updateSizeLabel(seekbar.currentTickLevel)

    }

    override fun onResume() {
        super.onResume()

    }


}
