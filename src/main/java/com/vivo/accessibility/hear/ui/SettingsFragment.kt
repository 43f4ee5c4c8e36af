/*
 * Shows the hearing-assist settings screen and keeps each preference row in step with stored
 * values, the shortcut state, offline voice support and upgrade results. onCreatePreferences
 * inflates the screen, looks up the rows, wires this fragment as their click and change listener,
 * and loads the stored offline flag before other methods touch the rows or the main-thread
 * handler. Row clicks open activities or a speaker dialog, whose dialog and player are held in
 * SpeechDialogState until onDestroy clears them. Switch changes store values, and the offline
 * switch leaves its outcome to OfflineStatusCallback, which posts back to the main thread.
 * onResume resyncs the switches and starts an upgrade query, while a layout listener on the list
 * reapplies screen-reader text after each layout.
 */
package com.vivo.accessibility.hear.ui

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceScreen
import androidx.preference.VPreference
import ais.AisManager
import ais.AisStatusListener
import com.torviria.widget.recyclerview.VRecyclerView
import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.hear.R
import com.vivo.accessibility.hear.activity.CommonWordActivity
import com.vivo.accessibility.hear.activity.FeedbackActivity
import com.vivo.accessibility.hear.activity.FontSizeSettingsActivity
import com.vivo.accessibility.lib.avtivity.PrivacyActivity
import com.vivo.accessibility.lib.view.PreferenceFragmentCompat2
import com.vivo.upgradelibrary.UpgradeConfigure
import com.vivo.upgradelibrary.UpgrageModleHelper
import app.core.AppContext
import app.hear.dialog.DialogUtils
import app.hear.dialog.HearImproveStateUtil
import app.hear.dialog.VoiceSupportHelper
import app.hear.dialog.ShortcutHelper
import app.hear.dialog.SpeechDialogState
import app.hear.dialog.UpgradeClickCallback
import app.hear.dialog.UpgradeQueryCallback
import app.hear.dialog.UpgradeStateListener
import app.coroutine.MessageActionHelper
import app.task.ErrorLogger
import app.database.HearMessageStore
import hear.ui.helpers.SettingsFragmentCallbackListener
import report.ReportManager
import common.CollectionUtils
import speech.SpeechPlayer
import app.util.SharedPrefsUtils
import app.util.SpeechDialogs
import app.util.TalkBackUtil
import app.util.ToastUtils
import app.util.Va11yLog
import app.util.ViewSettingsUtils

/**
 * Many methods dereference the row fields with !!, and those fields are set in
 * onCreatePreferences, so such methods must not run before it.
 */
open class SettingsFragment : PreferenceFragmentCompat2(), Preference.OnPreferenceClickListener,
    SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceChangeListener, UpgradeStateListener {

    @JvmField
    var speakerRolePreference: VPreference? = null

    @JvmField
    var feedbackPreference: PreferenceScreen? = null

    @JvmField
    var shortCutSwitch: CheckBoxPreference? = null

    @JvmField
    var manageMsgPreference: PreferenceScreen? = null

    @JvmField
    var improveListeningSwitch: CheckBoxPreference? = null

    @JvmField
    var offlineModePreference: CheckBoxPreference? = null

    @JvmField
    var upgradePreference: VPreference? = null

    @JvmField
    var context: Context? = null

    @JvmField
    var intent: Intent? = null

    @JvmField
    var list: VRecyclerView? = null

    /**
     * Last result from OfflineStatusCallback: true only when the status check returned 0.
     */
    @JvmField
    var offlineAvailable = false

    /**
     * Whether offline voice is active. It is loaded from "sp_voice_offline" in onCreatePreferences
     * and changed here through setOfflineVoice, which also stores it.
     */
    @JvmField
    var offlineVoice = false

    /**
     * Speaker key last read by refreshSpeakerRole, after any swap made to match the voice mode.
     */
    @JvmField
    var speakerKey: String? = null

    /**
     * Main-thread handler created at the end of onCreatePreferences. OfflineStatusCallback posts
     * to it with !!, so a status check must not start before then.
     */
    @JvmField
    var handler: Handler? = null

    /**
     * Set on each onResume and cleared after the first offline_mode change. While it is set,
     * switching offline mode off also runs a status check with true as the second argument.
     */
    @JvmField
    var pendingOfflineCheck = false

    /**
     * When true, the next onResume highlights the row named by intent and reports the entry if the
     * intent has a fragment-args key. It then clears this flag.
     */
    @JvmField
    var hasPendingIntent = false

    /**
     * Set after this screen adds a shortcut, so updateShortcutStatus leaves the just-announced
     * accessibility text in place. Cleared at the end of each onResume.
     */
    @JvmField
    var shortcutExists = false

    /**
     * Last isNewVersion seen by onUpgradeStateChanged, sent as "is_new" when the upgrade row is
     * clicked.
     */
    @JvmField
    var newVersionAvailable = false

    /**
     * Result of AisManager.isSupportOffline() at inflation; decides whether the offline_mode row
     * is shown and listened to.
     */
    @JvmField
    var isAISSupportOffline = false

    @JvmField
    val statusCallback = OfflineStatusCallback()

    /**
     * Runs after every layout of the list because rows are bound to recycled views. Accessibility
     * text set on a view found by key must be applied again after each layout.
     */
    @JvmField
    val layoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        if (!isAdded) {
            return@OnLayoutChangeListener
        }
        val speakerView = ViewSettingsUtils.findPreferenceView("speaker_role", preferenceScreen, list)
        val changeHint = R.string.talkback_settings_change
        TalkBackUtil.setAccessibilityInfo(speakerView, null, null, 16, getString(changeHint))
        TalkBackUtil.setAccessibilityInfo(
            ViewSettingsUtils.findPreferenceView("font_size", preferenceScreen, list), null, null, 16,
            getString(changeHint)
        )
        // Also refreshes the shortcut row, unless shortcutExists keeps the text set when the
        // shortcut was added.
        updateShortcutStatus()
    }

    /**
     * Receives the result of AisManager.checkStatus started from onPreferenceChange. Status 0
     * enables offline voice, -2 and -1 uncheck the switch, and the closing setOfflineVoice applies
     * the result for every status.
     */
    inner class OfflineStatusCallback : AisStatusListener {
        override fun onStatus(status: Int) {
            ErrorLogger.logError("onStatus\uff1a", status, "SettingsFragment")
            // Only status 0 counts as available. Every other code, including ones with no branch
            // below, ends in setOfflineVoice(false).
            offlineAvailable = status == 0
            // The check result is handled on the main thread
            handler!!.post {
                // Example: status 0 checks the row through setOfflineVoice(true), shows a toast
                // and reports settype "1", opentype "1". The closing setOfflineVoice(true) then
                // changes nothing and only refreshes the speaker row again.
                if (status == 0) {
                    setOfflineVoice(true)
                    ToastUtils.showToastById(R.string.hear_offline_toast, 1)
                    reportSettingEvent("1", "1")
                } else if (status == -2) {
                    // Status -2 shows a voice-support prompt and unchecks the switch, which the
                    // change listener had already let turn on.
                    VoiceSupportHelper.show(context, handler, SettingsFragmentCallbackListener(this@SettingsFragment))
                    offlineModePreference!!.isChecked = false
                } else if (status == -1) {
                    offlineModePreference!!.isChecked = false
                    Va11yLog.info("SettingsFragment", "AISCheckStatus.ERROR!")
                }
                // For -1, -2 or any other nonzero status this turns offline voice off, storing
                // false if it was on.
                setOfflineVoice(offlineAvailable)
            }
        }
    }

    /**
     * Reads the stored speaker with a default that depends on the mode ("yige" offline, "yiyi"
     * online) and picks the summary label. It then rewrites a key that belongs to the other mode.
     * Example: offline with "yiyi" stored shows the yige alias label, stores "yige" and sets
     * speakerKey to "yige". Online with "yunye" shows the yunye label and stores nothing.
     */
    fun refreshSpeakerRole() {
        val speaker = if (offlineVoice) {
            SharedPrefsUtils.getPreference("yige", "speaker_key_name") as String
        } else {
            SharedPrefsUtils.getPreference("yiyi", "speaker_key_name") as String
        }
        val rolePreference = speakerRolePreference
        // Only "yige_child" and "yunye" get their own labels; any other key falls back to the
        // default label of the mode.
        var label = if (offlineVoice) getString(R.string.hear_speaker_alias_yige) else getString(R.string.common_speaker_yiyi)
        if (speaker == "yige_child") {
            label = getString(R.string.common_speaker_xiaomeng)
        } else if (speaker == "yunye") {
            label = getString(R.string.common_speaker_yunye)
        }
        rolePreference!!.summary = label
        speakerKey = speaker
        // Only "yiyi" and "yige" are swapped; other keys such as "yunye" are kept in either mode.
        if (offlineVoice && speaker == "yiyi") {
            SharedPrefsUtils.putPreference("yige", "speaker_key_name")
            speakerKey = "yige"
        } else if (!offlineVoice && speakerKey == "yige") {
            SharedPrefsUtils.putPreference("yiyi", "speaker_key_name")
            speakerKey = "yiyi"
        }
        // The badge depends on offlineVoice, so it is refreshed each time the speaker row is.
        updateSpeakerBadge()
    }

    /**
     * Returns early when the upgrade row is not set, leaving newVersionAvailable unchanged. With
     * useNormalName, the summary shows the plain version and the badge is hidden, but only when
     * show is true. Otherwise the badge follows isNewVersion, and the summary uses the new-version
     * text when it is true.
     */
    override fun onUpgradeStateChanged(versionName: String, isNewVersion: Boolean, show: Boolean, useNormalName: Boolean) {
        val preference = upgradePreference ?: return
        if (useNormalName) {
            if (show) {
                preference.summary = getString(R.string.hear_setting_upgrade_version, versionName)
                upgradePreference!!.setBadgeVisibility(false)
            }
        } else {
            preference.setBadgeVisibility(true)
            upgradePreference!!.setBadgeVisibility(isNewVersion)
            upgradePreference!!.summary = if (isNewVersion) {
                getString(R.string.hear_setting_upgrade_version_new, versionName)
            } else {
                getString(R.string.hear_setting_upgrade_version, versionName)
            }
        }
        newVersionAvailable = isNewVersion
    }

    /**
     * Gives the shortcut row screen-reader text for its current state. Without a shortcut it gets
     * a "not exist" description with an "open" hint. With one it gets a description built from the
     * row title and summary, plus a click action. Does nothing while shortcutExists is set.
     */
    fun updateShortcutStatus() {
        val shortcutView = ViewSettingsUtils.findPreferenceView("short_cut_switch", preferenceScreen, list)
        if (!shortcutExists) {
            if (!ShortcutHelper.hasShortcut()) {
                TalkBackUtil.setAccessibilityInfo(
                    shortcutView, getString(R.string.hear_talkback_shortcut_unexist), null, 16,
                    getString(R.string.talkback_settings_open)
                )
            } else {
                TalkBackUtil.setAccessibilityActions(
                    shortcutView,
                    getString(
                        R.string.hear_talkback_shortcut_content, getString(R.string.hear_settings_short_cut),
                        getString(R.string.hear_settings_short_cut_summary)
                    ), true,
                    AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK
                )
            }
        }
    }

    /**
     * Stores the value and checks the row only when the value changes, so a repeated call with the
     * same value writes nothing. The speaker row is refreshed on every call.
     */
    fun setOfflineVoice(isOffline: Boolean) {
        if (offlineVoice != isOffline) {
            offlineVoice = isOffline
            SharedPrefsUtils.putPreference(isOffline, "sp_voice_offline")
            offlineModePreference!!.isChecked = offlineVoice
        }
        refreshSpeakerRole()
    }

    /**
     * Once a shortcut exists, the switch is shown checked and disabled, so it cannot be turned off
     * here. Without one, it is unchecked and enabled so a tap can add it.
     */
    fun refreshShortcutSwitch() {
        if (shortCutSwitch == null) {
            return
        }
        if (!ShortcutHelper.hasShortcut()) {
            shortCutSwitch!!.isChecked = false
            shortCutSwitch!!.isEnabled = true
        } else {
            shortCutSwitch!!.isChecked = true
            shortCutSwitch!!.isEnabled = false
        }
    }

    /**
     * Offline voice always hides the speaker badge. Online, the badge shows while
     * "sp_setting_speaker_guide" is true, its default, until the speaker dialog is opened online.
     */
    fun updateSpeakerBadge() {
        if (offlineVoice) {
            speakerRolePreference!!.setBadgeVisibility(false)
            return
        }
        if (SharedPrefsUtils.getPreference(true, "sp_setting_speaker_guide") as Boolean) {
            speakerRolePreference!!.setBadgeVisibility(true)
        } else {
            speakerRolePreference!!.setBadgeVisibility(false)
        }
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Watches the shared preference file so speaker and improve-listening changes made
        // elsewhere update the rows.
        SharedPrefsUtils.registerPreferenceListener("com.vivo.accessibility_preferences", this)
    }

    /**
     * The inflated XML must contain every key looked up here, since each row is dereferenced with
     * !!.
     */
    final override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.hear_preference_settings_main, rootKey)
        AisManager.getInstance()
        // Read once at inflation; the visibility of the offline row and its change listener depend
        // on it.
        isAISSupportOffline = AisManager.isSupportOffline()
        Va11yLog.info("SettingsFragment", "isAISSupportOffline = $isAISSupportOffline")
        SharedPrefsUtils.registerPreferenceListener("com.vivo.accessibility_preferences", this)
        speakerRolePreference = findPreference("speaker_role")
        val fontSizePreference = findPreference<PreferenceScreen>("font_size")
        feedbackPreference = findPreference("feedback_setting")
        manageMsgPreference = findPreference("manage_msg")
        findPreference<PreferenceScreen>("common_setting")!!.setOnPreferenceClickListener(this)
        val privacyPolicyPreference = findPreference<PreferenceScreen>("privacy_policy")
        speakerRolePreference!!.setOnPreferenceClickListener(this)
        fontSizePreference!!.setOnPreferenceClickListener(this)
        feedbackPreference!!.setOnPreferenceClickListener(this)
        manageMsgPreference!!.setOnPreferenceClickListener(this)
        privacyPolicyPreference!!.setOnPreferenceClickListener(this)
        shortCutSwitch = findPreference("short_cut_switch")
        shortCutSwitch!!.setOnPreferenceChangeListener(this)
        improveListeningSwitch = findPreference("improve_listening_switch")
        improveListeningSwitch!!.setOnPreferenceChangeListener(this)
        val offlinePreference = findPreference<CheckBoxPreference>("offline_mode")
        offlineModePreference = offlinePreference
        if (isAISSupportOffline) {
            offlinePreference!!.isVisible = true
            offlineModePreference!!.setOnPreferenceChangeListener(this)
            // The offline row keeps its guide badge until the offline switch is first changed,
            // which stores false.
            if (SharedPrefsUtils.getPreference(true, "sp_setting_offline_guide") as Boolean) {
                offlineModePreference!!.setBadgeVisibility(true)
            } else {
                offlineModePreference!!.setBadgeVisibility(false)
            }
        } else {
            offlinePreference!!.isVisible = false
        }
        upgradePreference = findPreference("upgrade")
        upgradePreference!!.setOnPreferenceClickListener(this)
        // A failure reading the package info, or a missing application, leaves the summary
        // formatted with an empty version name.
        var versionName: String?
        try {
            val appContext = AppContext.Holder.instance.application
            versionName = if (appContext != null) {
                val packageInfo: PackageInfo? =
                    appContext.packageManager.getPackageInfo(appContext.packageName, 16384)
                packageInfo?.versionName
            } else {
                null
            }
        } catch (e: Exception) {
            Va11yLog.error("AppUpgradeUtils", "getAppVersionName throws exception, e: $e")
            versionName = null
        }
        val appVersionName = versionName ?: ""
        upgradePreference!!.setBadgeVisibility(false)
        upgradePreference!!.summary = activity!!.getString(R.string.hear_setting_upgrade_version, appVersionName)
        // offlineVoice must be loaded before refreshSpeakerRole, which takes its speaker default
        // and label from it.
        offlineVoice = SharedPrefsUtils.getPreference(false, "sp_voice_offline") as Boolean
        refreshSpeakerRole()
        updateSpeakerBadge()
        // Created after the rows so OfflineStatusCallback can post to it. context is cached for
        // the activity launches and the speaker dialog.
        handler = Handler(Looper.getMainLooper())
        context = getContext()
    }

    /**
     * Releases the offline engine, stops upgrade queries and unregisters the listener. It then
     * clears the speaker dialog and player kept in SpeechDialogState, so the next speaker click
     * creates new ones.
     */
    final override fun onDestroy() {
        super.onDestroy()
        AisManager.getInstance().release()
        UpgrageModleHelper.getInstance().doStopQuery()
        UpgrageModleHelper.getInstance().doStopQuery()
        SharedPrefsUtils.unregisterPreferenceListener("com.vivo.accessibility_preferences", this)
        if (SpeechDialogState.currentDialog != null) {
            SpeechDialogState.dismissCurrentDialog()
            SpeechDialogState.currentDialog = null
        }
        val player = SpeechDialogState.speechCallback
        if (player != null) {
            player.stop()
            player.release()
            SpeechDialogState.speechCallback = null
        }
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with addOnLayoutChangeListener in onViewCreated, so the list stops calling back
        // once its view is destroyed.
        list?.removeOnLayoutChangeListener(layoutChangeListener)
    }

    /**
     * Returning true lets the preference keep the new value. The shortcut case returns false when
     * its row view cannot be found.
     */
    final override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (preference.key) {
            "offline_mode" -> {
                val isOffline = newValue as Boolean
                val callback = statusCallback
                // Turning offline on only starts a check. The switch shows checked at once, and
                // OfflineStatusCallback keeps or undoes it.
                if (isOffline) {
                    AisManager.getInstance().checkStatus(callback, false)
                } else {
                    // Only the first switch-off after a resume also runs a check, with true as the
                    // second argument.
                    if (pendingOfflineCheck) {
                        AisManager.getInstance().checkStatus(callback, true)
                    }
                    ToastUtils.showToastById(R.string.hear_restore_online_toast, 1)
                    setOfflineVoice(false)
                    reportSettingEvent("1", "0")
                }
                pendingOfflineCheck = false
                // Any change to the switch clears the offline guide badge for good.
                SharedPrefsUtils.putPreference(false, "sp_setting_offline_guide")
                offlineModePreference!!.setBadgeVisibility(false)
            }
            "improve_listening_switch" -> {
                val isImproveListeningEnabled = newValue as Boolean
                if (isImproveListeningEnabled) {
                    SharedPrefsUtils.putPreference(true, "sp_improve_listening")
                } else {
                    SharedPrefsUtils.putPreference(false, "sp_improve_listening")
                    // Turning it off also stores -1 in "sp_improve_count"; the new state is
                    // uploaded in both cases.
                    SharedPrefsUtils.putPreference(-1, "sp_improve_count")
                }
                HearImproveStateUtil.uploadImproveState(isImproveListeningEnabled)
            }
            "short_cut_switch" -> {
                // Adds a shortcut only when none exists. With one, the change is accepted and
                // nothing else happens.
                if (!ShortcutHelper.hasShortcut()) {
                    ShortcutHelper.addShortcut()
                    val hashMap = HashMap<String, String>()
                    hashMap["channel"] = "2"
                    ReportManager.getInstance().reportTraceEvent("A678|1|9|10", hashMap, CollectionUtils.isDarkStyle())
                    val shortcutView = ViewSettingsUtils.findPreferenceView("short_cut_switch", preferenceScreen, list)
                        ?: return false
                    refreshShortcutSwitch()
                    // Keeps updateShortcutStatus from replacing the success text below on later
                    // layouts, until onResume clears the flag.
                    shortcutExists = true
                    val successMessage = getString(R.string.hear_talkback_shortcut_exist)
                    TalkBackUtil.setAccessibilityActions(
                        shortcutView, successMessage, true,
                        AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK
                    )
                    TalkBackUtil.announce(shortcutView, successMessage)
                }
            }
            else -> {
            }
        }
        return true
    }

    /**
     * Returns true for every key, so every click counts as handled.
     */
    final override fun onPreferenceClick(preference: Preference): Boolean {
        when (preference.key) {
            "manage_msg" -> {
                val hearMessageStore = HearMessageStore()
                DialogUtils.showClearMessagesDialog(getContext(), hearMessageStore)
            }
            "font_size" -> startActivity(Intent(context, FontSizeSettingsActivity::class.java))
            "upgrade" -> {
                // The query runs only when the upgrade helper is initialised and the network is
                // up. The click is still reported every time, with is_new taken from
                // newVersionAvailable.
                val configure = UpgradeConfigure.getConfigure(67108864)
                if (UpgrageModleHelper.getInstance().isInited() && CollectionUtils.isNetworkAvailable()) {
                    UpgrageModleHelper.getInstance().doQueryProgress(
                        configure, UpgradeClickCallback(this, configure), MessageActionHelper.instance
                    )
                }
                val hashMap = HashMap<String, String>()
                hashMap["is_new"] = if (newVersionAvailable) "1" else "0"
                ReportManager.getInstance().reportTraceEvent("A678|2|2|10", hashMap, CollectionUtils.isDarkStyle())
            }
            "common_setting" -> {
                startActivity(Intent(context, CommonWordActivity::class.java))
                reportSettingEvent("2", "")
            }
            "privacy_policy" -> startActivity(Intent(context, PrivacyActivity::class.java))
            "speaker_role" -> {
                val speakerContext = context
                val roleKey: String
                // The voice mode is read from storage here, not from offlineVoice. It decides both
                // the default speaker key and the current role code.
                SpeechDialogState.useAltVoice = SharedPrefsUtils.getPreference(false, "sp_voice_offline") as Boolean
                if (SpeechDialogState.useAltVoice) {
                    roleKey = SharedPrefsUtils.getPreference("yige", "speaker_key_name") as String
                    SpeechDialogState.currentRole = "yg"
                } else {
                    roleKey = SharedPrefsUtils.getPreference("yiyi", "speaker_key_name") as String
                    SpeechDialogState.currentRole = "yiyi"
                }
                // Maps the stored key to a speaker type: "yige_child" gives 2, "yunye" gives 0 and
                // anything else gives 1. Example: online with "yiyi" stored gives type 1 and role
                // "yiyi".
                val speakerType = if (roleKey != "yige_child") {
                    if (roleKey != "yunye") 1 else 0
                } else {
                    2
                }
                SpeechDialogState.currentDialog = SpeechDialogs.createSpeakerDialog(
                    speakerContext, speakerContext!!.getString(R.string.hear_speaker_hint),
                    SpeechDialogState.speechListener, speakerType, 2, SpeechDialogState.useAltVoice,
                    SpeechDialogState.dismissListener
                )
                // The player is created once and reused across dialogs until onDestroy stops and
                // releases it.
                if (SpeechDialogState.speechCallback == null) {
                    SpeechDialogState.speechCallback = SpeechPlayer(BaseApplication.appContext)
                }
                SpeechDialogState.currentDialog.setTitleScrollable(true)
                SpeechDialogState.currentDialog.setCanceledOnTouchOutside(true)
                SpeechDialogState.currentDialog.show()
                // In the light style, the background, title and one button are recoloured after
                // show().
                if (!CollectionUtils.isDarkStyle()) {
                    SpeechDialogState.currentDialog.getBackgroundView().setBackgroundColor(speakerContext.getColor(R.color.white))
                    SpeechDialogState.currentDialog.getTitleView().setTextColor(speakerContext.getColor(R.color.black))
                    SpeechDialogState.currentDialog.getButton(-2).setTextColor(speakerContext.getColor(R.color.black))
                }
                // Opening the dialog online clears the speaker guide for good; offline,
                // updateSpeakerBadge already keeps the badge hidden.
                if (!offlineVoice) {
                    speakerRolePreference!!.setBadgeVisibility(false)
                    SharedPrefsUtils.putPreference(false, "sp_setting_speaker_guide")
                }
            }
            "feedback_setting" -> startActivity(Intent(context, FeedbackActivity::class.java))
            else -> {
            }
        }
        return true
    }

    /**
     * Resyncs rows that may have changed while the screen was away and re-arms
     * pendingOfflineCheck. It also starts an upgrade query whose callback is given this fragment.
     */
    final override fun onResume() {
        super.onResume()
        refreshShortcutSwitch()
        updateShortcutStatus()
        val improveState = SharedPrefsUtils.getPreference(false, "sp_improve_listening") as Boolean
        improveListeningSwitch!!.isChecked = improveState
        offlineModePreference!!.isChecked = offlineVoice
        pendingOfflineCheck = true
        if (CollectionUtils.isNetworkAvailable() && UpgrageModleHelper.getInstance().isInited() &&
            CollectionUtils.isNetworkAvailable()
        ) {
            UpgrageModleHelper.getInstance().doQueryProgress(null, UpgradeQueryCallback(this), null)
        }
        // A report is sent only when the intent has a non-empty ":settings:fragment_args_key"
        // extra. Errors while reading it are logged, not thrown.
        if (hasPendingIntent) {
            ViewSettingsUtils.highlightPreference(intent, preferenceScreen, list)
            val pendingIntent = intent
            if (pendingIntent != null) {
                try {
                    if (!TextUtils.isEmpty(pendingIntent.getStringExtra(":settings:fragment_args_key"))) {
                        val reportParam = HashMap<String, String>()
                        reportParam["source"] = "2"
                        ReportManager.getInstance().reportSingleEvent("A678|10001", reportParam, CollectionUtils.isDarkStyle())
                    }
                } catch (error: Exception) {
                    Va11yLog.errorWithThrowable("SettingsFragment", "error is ", error)
                }
            }
            hasPendingIntent = false
        }
        // Lets updateShortcutStatus set the shortcut text again on later layouts.
        shortcutExists = false
    }

    /**
     * The null checks skip updates that arrive before onCreatePreferences has set the rows.
     */
    final override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (speakerRolePreference != null && TextUtils.equals(key, "speaker_key_name")) {
            refreshSpeakerRole()
        }
        if (improveListeningSwitch != null && TextUtils.equals(key, "sp_improve_listening")) {
            val improveState = SharedPrefsUtils.getPreference(false, "sp_improve_listening") as Boolean
            improveListeningSwitch!!.isChecked = improveState
        }
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast fails if the list from the base class is not a VRecyclerView.
        val recyclerView = listView as VRecyclerView
        list = recyclerView
        recyclerView.addOnLayoutChangeListener(layoutChangeListener)
    }

    companion object {
        @JvmStatic
        fun reportSettingEvent(settype: String, opentype: String) {
            val hashMap = HashMap<String, String>()
            hashMap["settype"] = settype
            hashMap["opentype"] = opentype
            ReportManager.getInstance().reportSingleEvent("A678|10074", hashMap, CollectionUtils.isDarkStyle())
        }
    }
}
