/*
 * A settings preference row that shows the installed version name and whether an update is
 * available, and starts an update check when it is tapped. onCreateView caches the version text
 * and the "new" marker. onBindView fills in the installed version and, when the upgrade helper is
 * initialised and CollectionUtils.isUpgradeSysApk() holds, starts a query with an
 * UpgradeQueryCallback that is given this preference. onUpgradeStateChanged updates the cached
 * views and upgradeAvailable. A click starts another query with UpgradeClickCallback and reports
 * an event carrying the last known upgrade flag.
 */
package com.vivo.accessibility.hear.ui

import android.content.Context
import android.preference.Preference
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.vivo.accessibility.hear.R
import com.vivo.upgradelibrary.UpgradeConfigure
import com.vivo.upgradelibrary.UpgrageModleHelper
import common.CollectionUtils
import app.core.AppContext
import app.coroutine.MessageActionHelper
import report.ReportManager
import app.hear.dialog.UpgradeClickCallback
import app.hear.dialog.UpgradeQueryCallback
import app.hear.dialog.UpgradeStateListener
import com.vivo.accessibility.call.util.LogUtil

class AppUpgradePreference : Preference, Preference.OnPreferenceClickListener,
    UpgradeStateListener {
    /**
     * Both view fields stay null until onCreateView runs, which is why every update goes through
     * safe calls.
     */
    var upgradeNewView: View? = null

    var versionNameView: TextView? = null

    /**
     * Last hasUpgrade value passed to onUpgradeStateChanged; it starts false, so a click before
     * any result reports is_new as 0.
     */
    var upgradeAvailable = false


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onUpgradeStateChanged(
        serverVerName: String,
        hasUpgrade: Boolean,
        isQueryFinish: Boolean,
        isAuto: Boolean
    ) {
        // A non-automatic result shows or hides the marker and picks the new-version text. An
        // automatic result changes the row only once the query has finished, and then it shows the
        // plain version text with the marker hidden.
        if (!isAuto) {
            upgradeNewView?.visibility = if (hasUpgrade) View.VISIBLE else View.GONE
            versionNameView?.let {
                versionNameView!!.text =
                    if (hasUpgrade) context.resources.getString(R.string.hear_setting_upgrade_version_new, serverVerName) else context.resources.getString(
                        R.string.hear_setting_upgrade_version,
                        serverVerName
                    )
            }

        } else {
            if (isQueryFinish) {
                versionNameView?.text =
                    context.resources.getString(R.string.hear_setting_upgrade_version, serverVerName)
                upgradeNewView?.visibility = View.GONE
            }
        }
        // Set in both branches, even when an automatic query has not finished, so the click report
        // uses the latest flag.
        upgradeAvailable = hasUpgrade

    }

    override fun onBindView(view: View) {
        super.onBindView(view)
        // Installed version name, empty when it cannot be read
        val appVersionName = try {
            val appContext = AppContext.Holder.instance.application
            appContext?.let {
                it.packageManager.getPackageInfo(it.packageName, 16384)
            }?.versionName
        } catch (e: Exception) {
            LogUtil.e("AppUpgradeUtils", "getAppVersionName throws exception, e: $e")
            null
        } ?: ""
        versionNameView?.text =
            context.resources.getString(R.string.hear_setting_upgrade_version,
                appVersionName)
        // Set on each bind so clicks on this row reach onPreferenceClick.
        onPreferenceClickListener = this
        // The same two checks gate the query in onPreferenceClick; if either is false, the row
        // keeps the installed version text.
        if (UpgrageModleHelper.getInstance().isInited && CollectionUtils.isUpgradeSysApk()) {
            UpgrageModleHelper.getInstance()
                .doQueryProgress(null, UpgradeQueryCallback(this), null)
        }
    }

    override fun onCreateView(parent: ViewGroup): View {
        val view = super.onCreateView(parent)
        val upgradeTitle: TextView? = view.findViewById(R.id.upgrade_title)
        upgradeNewView = view.findViewById(R.id.upgrade_new)
        // Hidden until onUpgradeStateChanged reports an available upgrade.
        upgradeNewView?.visibility = View.GONE
        versionNameView = view.findViewById(R.id.upgrade_version_name)
        val arrowDecoration: ImageView? = view.findViewById(R.id.upgrade_arrow_decoration)
        return view
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        // The same configure object goes to both the query and its click callback.
        val upgradeConfigure = UpgradeConfigure.getConfigure(67108864)
        //点击检查新版本
        if (UpgrageModleHelper.getInstance().isInited && CollectionUtils.isUpgradeSysApk()) {
            UpgrageModleHelper.getInstance().doQueryProgress(upgradeConfigure,
                UpgradeClickCallback(this, upgradeConfigure),
                MessageActionHelper.instance)
        }
        // The flag is sent as the string "1" or "0" under the key is_new.
        val isUpgrade = (if (upgradeAvailable) 1 else 0).toString()
        ReportManager.getInstance().reportEvent(
            "A678|2|2|10", mutableMapOf(
                "is_new" to isUpgrade
            ), CollectionUtils.isOS2()
        )
        // Returning true marks the click as handled.
        return true
    }

    override fun onPrepareForRemoval() {
        super.onPrepareForRemoval()
        // Asks the upgrade helper to stop querying as the row is removed.
        UpgrageModleHelper.getInstance().doStopQuery()
    }
}
