/*
 * Turns the tick level of the font-size gear seekbar in FontSizeSettingsActivity into a font size.
 * It stores the size on the activity, hands it to the activity's adapter, saves it to preferences
 * and reports it.
 */
package app.hear.listeners

import app.util.SharedPrefsUtils
import com.torviria.widget.vgearseekbar.VGearSeekbarCompat
import com.vivo.accessibility.hear.R
import com.vivo.accessibility.hear.activity.FontSizeSettingsActivity
import common.CollectionUtils
import report.ReportManager

class FontSizeSeekbarListener(private val activity: FontSizeSettingsActivity) : VGearSeekbarCompat.GearSeekbarChangeListener {

    override fun onStartTrackingTouch2(seekBar: VGearSeekbarCompat) {}

    override fun onStopTrackingTouch2(seekBar: VGearSeekbarCompat) {}

    /**
     * Only a change of the level reacts to the seekbar, while touch start and stop do nothing.
     */
    override fun onProgressChanged2(seekBar: VGearSeekbarCompat) {
        // The level is read from the activity's R.id.seekbar view, not from the seekBar argument.
        val level = activity.findViewById<VGearSeekbarCompat>(R.id.seekbar)!!.currentTickLevel
        activity.updateSizeLabel(level)
        // Levels 0 to 5 rise by 4 from 16 to 36, level 6 jumps to 50, and any other level falls
        // back to 20; for example, level 3 gives 28.
        when (level) {
            0 -> activity.fontSize = 16
            1 -> activity.fontSize = 20
            2 -> activity.fontSize = 24
            3 -> activity.fontSize = 28
            4 -> activity.fontSize = 32
            5 -> activity.fontSize = 36
            6 -> activity.fontSize = 50
            else -> activity.fontSize = 20
        }
        // The adapter gets the new size before notifyDataSetChanged, so rebound rows use it; with
        // no adapter, both steps are skipped.
        activity.adapter?.let { adapter ->
            adapter.fontSize = activity.fontSize
        }
        activity.adapter?.notifyDataSetChanged()
        // The size is saved under the key hear_font_size, then sent as the size parameter of the
        // report.
        SharedPrefsUtils.putPreference(activity.fontSize, "hear_font_size")
        val params = HashMap<String, String>()
        params["size"] = activity.fontSize.toString()
        ReportManager.getInstance().report("A678|2|3|10", params, CollectionUtils.getCommonParams())
    }
}
