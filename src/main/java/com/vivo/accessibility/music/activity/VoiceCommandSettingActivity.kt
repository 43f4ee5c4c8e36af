/*
 * Shows the voice command introduction as the content of this settings screen. addContentFragment
 * sets the toolbar title, adds a new IntroductionCommandFragment into fragmentContent and stores
 * it in currentFragment. Any exception, including a null fragmentManager, is logged instead of
 * thrown, and the commit is allowed even after state was saved.
 */
package com.vivo.accessibility.music.activity

import androidx.fragment.app.FragmentTransaction

import app.util.Va11yLog

import com.vivo.accessibility.music.R
import com.vivo.accessibility.music.ui.IntroductionCommandFragment

class VoiceCommandSettingActivity : BaseSettingsActivity() {

    override fun addContentFragment() {
        try {
            setToolbarTitle(getString(R.string.music_voice_command))
            val transaction: FragmentTransaction = fragmentManager!!.beginTransaction()
            currentFragment = IntroductionCommandFragment()
            transaction.add(R.id.fragmentContent, currentFragment as IntroductionCommandFragment, null)
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            Va11yLog.errorWithThrowable("VoiceCommandSettingActivity", "error is ", e)
        }
    }
}
