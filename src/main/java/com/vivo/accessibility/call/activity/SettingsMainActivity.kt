/*
 * Hosts SettingsMainFragment in the preference_container of a shared settings layout. onCreate
 * first removes any fragment already in the container, adds a new one, and then hands it the
 * launching intent with pendingRefresh set. onNewIntent repeats that handoff. Each step sits in
 * its own try block, so a failure is logged and the later steps still run.
 */
package com.vivo.accessibility.call.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.util.AppUtils
import app.util.Va11yLog
import com.vivo.accessibility.call.R
import com.vivo.accessibility.call.fragment.SettingsMainFragment

class SettingsMainActivity : BaseVigourCompactActivity() {

    private var fragmentManager: FragmentManager? = null
    private var currentFragment: Fragment? = null
    private val tag = "SettingsMainActivity"

    /**
     * After the default back handling, the activity finishes and plays the close animation through
     * AppUtils.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        AppUtils.closeActivityAnimation(this)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentManager = supportFragmentManager

        val resId = R.layout.common_setting_scroll_view
        val contentView = LayoutInflater.from(this).inflate(resId, null)

        contentFrame.addView(contentView)
        setToolbarTitle(getString(R.string.call_app_name))

        try {
            // beginTransaction is called through a safe call, so the receiver of apply is nullable
            // and every call inside uses this?.
            fragmentManager?.beginTransaction().apply {
                // Any fragment already in the container is found and removed before the new one is
                // added, so only one settings fragment is kept there.
                currentFragment = fragmentManager?.findFragmentById(R.id.preference_container)
                currentFragment?.let {
                    this?.remove(it)
                    currentFragment = null
                }
                this?.commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            Va11yLog.errorWithThrowable(tag, "error is ", e)
        }

        try {
            fragmentManager?.beginTransaction().apply {
                // commitAllowingStateLoss only schedules the transaction, so the fields set below
                // go onto this instance before it is attached.
                currentFragment = SettingsMainFragment()
                this?.add(R.id.preference_container, currentFragment!!, null)
                this?.commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            Va11yLog.errorWithThrowable(tag, "error is ", e)
        }

        try {
            (currentFragment as SettingsMainFragment).startIntent = intent
            (currentFragment as SettingsMainFragment).pendingRefresh = true
            (currentFragment as SettingsMainFragment).reportEntrance()
        } catch (e: Exception) {
            Va11yLog.errorWithThrowable(tag, "error is ", e)
        }

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // This uses the platform fragment manager, not supportFragmentManager. Reflection
            // reads its "mAdded" list and empties it. If the field does not exist or the cast
            // fails, the exception is caught and logged.
            if (getFragmentManager().getFragments().size > 0) {
                val mAddedField = getFragmentManager().javaClass
                    .getDeclaredField("mAdded")
                mAddedField.setAccessible(true)
                val mAdded = mAddedField.get(getFragmentManager()) as MutableList<*>
                mAdded.clear()
            }
        } catch (e: java.lang.Exception) {
            Va11yLog.error("BaseVigourCompactActivity", "clear fragment exception: $e")
        }
    }

    override fun onNewIntent(i: Intent) {
        super.onNewIntent(i)
        // If currentFragment is null or of another type, the cast throws. The catch then logs it,
        // and the new intent is not passed on.
        try {
            (currentFragment as SettingsMainFragment).startIntent = i
            (currentFragment as SettingsMainFragment).pendingRefresh = true
        } catch (e: Exception) {
            Va11yLog.errorWithThrowable(tag, "error is ", e)
        }
    }
}
