/*
 * Handles clicks on the repository screen, with the action code picking one of three behaviours.
 * Action 0 reloads the music list only when a network is present. Action 1 opens the system
 * wireless settings. Any other action acts as back navigation: it leaves select mode first if that
 * mode is on, and otherwise finishes the activity. Before finishing, it returns to the main music
 * activity when the screen was opened from another page.
 */
package app.model

import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.Settings
import android.view.View
import app.util.NetworkUtils
import app.util.Va11yLog
import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.music.activity.BeltaRaRepositoryActivity
import com.vivo.accessibility.music.activity.MusicMainActivity

class RepositoryClickListener(beltaRaRepositoryActivity: BeltaRaRepositoryActivity, i: Int) : View.OnClickListener {
    @JvmField
    val action = i
    @JvmField
    val activity = beltaRaRepositoryActivity

    override fun onClick(view: View) {
        // 0: reload when a network is available, 1: open network settings, otherwise: leave edit mode or go back
        when (action) {
            0 -> {
                val networkTypeFor = NetworkUtils.getNetworkTypeFor(BaseApplication.appContext)
                // Both a non-zero network type and isNetworkAvailable must hold, so with no
                // connection the click does nothing.
                if (networkTypeFor != 0 && NetworkUtils.isNetworkAvailable()) {
                    this.activity.loadMusicList()
                }
            }
            1 -> {
                try {
                    val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                    // The settings screen is started with FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    this.activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // A device without a wireless settings screen only logs the error instead of
                    // crashing.
                    Va11yLog.error("BeltaRaRepositoryActivity", e.message)
                }
            }
            else -> {
                val repository = this.activity.viewModel
                // While select mode is on, this click only turns it off and the screen stays open,
                // so a second click is needed to leave.
                if (repository.selectMode.value == true) {
                    repository.selectMode.value = false
                    return
                }
                if (this.activity.fromOtherPage) {
                    // The main activity is launched with TARGET_PAGE set to 1 before this activity
                    // finishes.
                    val intent2 = Intent(this.activity, MusicMainActivity::class.java)
                    intent2.putExtra("TARGET_PAGE", 1)
                    this.activity.startActivity(intent2)
                }
                this.activity.finish()
            }
        }
    }
}
