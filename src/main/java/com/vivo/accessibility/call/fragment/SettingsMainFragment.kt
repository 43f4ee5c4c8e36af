/*
 * Runs the call-assist settings screen: it loads the preference tree from XML, wires the phone and
 * WeChat switches, the speaker-voice picker, the common-words and privacy-policy entries and the
 * improvement-plan switch, and stores choices through PreferenceCallHelper. Turning a call switch
 * on passes through onPreferenceChange, which may refuse the change and instead open the privacy
 * dialog or request microphone permission; onRequestPermissionsResult and the dialog listeners
 * then finish the job through setPreferenceEnable. One static SharedPrefListener, holding a weak
 * reference to the current fragment, copies stored values back onto the switches; it is registered
 * in onCreatePreferences and unregistered in onDestroyView. Each onResume re-reads stored switch
 * values, swaps the WeChat switch and its download entry depending on whether WeChat is installed,
 * and reports switch states.
 */
package com.vivo.accessibility.call.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen
import androidx.preference.VPreference
import androidx.recyclerview.widget.RecyclerView
import com.torviria.widget.button.VButton
import com.torviria.widget.dialog.VDialog
import com.torviria.widget.dialog.Rom14DialogBuilder
import com.torviria.widget.recyclerview.VRecyclerView
import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.call.R
import com.vivo.accessibility.call.activity.CommonWordActivity
import com.vivo.accessibility.call.view.TutorialPostAction
import com.vivo.accessibility.call.view.TutorialView
import com.vivo.accessibility.lib.R as LibR
import com.vivo.accessibility.lib.adapter.SpeechAdapter
import com.vivo.accessibility.lib.avtivity.PrivacyActivity
import com.vivo.accessibility.lib.view.PreferenceFragmentCompat2
import java.lang.ref.WeakReference
import app.call.CallStateManager
import app.call.CallUtils
import app.call.PreferenceCallHelper
import app.call.PrivacyClickableSpan
import common.CollectionUtils
import app.listener.ChoiceDialogClickListener
import app.listener.DialogClickListener
import app.listener.DialogDismissListener
import app.listener.MultiClickListener
import app.listener.PreferenceKeyListener
import app.listener.PreferenceLayoutListener
import listener.PrivacyAgreeListener
import app.privacy.PrivacyDialog
import report.ReportManager
import speech.SpeechPlayer
import app.call.store.CallSwitchModel
import app.call.store.CommonWordModel
import app.util.AudioPermissionUtils
import app.util.OsVersionChecks
import app.util.SharedPrefsUtils
import app.util.SpeechDialogs
import app.util.SystemColorAdapter
import app.util.TalkBackUtil
import app.util.ToastUtils
import app.util.Va11yLog
import app.util.ViewSettingsUtils

/**
 * @Description 功能设置
 */
class SettingsMainFragment : PreferenceFragmentCompat2(),
    Preference.OnPreferenceChangeListener,
    Preference.OnPreferenceClickListener {
    /**
     * Phone call switch; its checked state mirrors the stored int "system_accessibility_agree",
     * where 1 means on, through syncSwitchStates and SharedPrefListener.
     */
    private var callPhonePref: CheckBoxPreference? = null
    /**
     * WeChat call switch backed by the boolean "wechat_call_switch"; it may be detached from the
     * screen, but the reference is kept so onResume can add it back.
     */
    private var wechatPref: CheckBoxPreference? = null
    /**
     * Download entry shown in place of the WeChat switch while WeChat is not installed; it
     * receives the download button widget in onResume.
     */
    private var wechatDownloadPref: VPreference? = null
    private var speakerRolePref: VPreference? = null
    private var commonWordPref: PreferenceScreen? = null
    private var privacyPolicyPref: PreferenceScreen? = null
    /**
     * Kept on screen only while the phone switch is on: setCallPhoneEnabled adds or removes it,
     * and syncSwitchStates removes it when the stored value is 0. Its value lives under
     * "improvement_value".
     */
    private var improvementPref: CheckBoxPreference? = null
    private var tutorialView: TutorialView? = null
    /**
     * Built lazily on the first speaker-role click and reused afterwards; onResume and
     * SpeakerRoleCallback dismiss it.
     */
    internal var speakerDialog: VDialog? = null
    /**
     * Set in onCreatePreferences and cleared in onDestroy; showPrivacyDialog dereferences it with
     * !!, so it must run between those two callbacks.
     */
    private var context: Context? = null
    /**
     * Cached privacy state: while false it is re-queried from CollectionUtils on each enable
     * attempt, and once true it is no longer re-queried.
     */
    private var privacyAgreed = false
    internal var listView: VRecyclerView? = null
    private var privacyDialogBuilder: PrivacyDialog.PrivacyDialogBuilder? = null
    private var recordingDialog: VDialog? = null
    private var contactDialog: VDialog? = null
    /**
     * Display name picked by updateSpeakerSummary and then applied as the speaker preference's
     * summary by the caller.
     */
    private var speakerAlias: String? = null
    /**
     * Whether the "new" badge on the speaker entry is showing; it starts from the stored
     * "sp_call_speaker_role" (default true) and is cleared after the first speaker click.
     */
    private var badgeVisible = false
    /**
     * Intent that opened the screen, assigned from outside; reportEntrance reads its extras, and
     * onResume uses it to highlight a preference.
     */
    var startIntent: Intent? = null
    /**
     * When true, the next onResume highlights the preference named by startIntent once and then
     * resets the flag.
     */
    var pendingRefresh = false
    /**
     * Computed once in onCreatePreferences; when false, onResume leaves both WeChat entries alone,
     * so they stay removed.
     */
    private var wechatSupported = false
    /**
     * Widget for the download entry, inflated once on the first onResume that finds WeChat
     * missing.
     */
    private var downloadIconView: View? = null
    /**
     * Created together with the speaker dialog for voice previews; stopped and released in
     * onDestroy.
     */
    internal var speechPlayer: SpeechPlayer? = null
    private val layoutChangeListener = PreferenceLayoutListener(this)
    private val speakerCallback = SpeakerRoleCallback()

    /**
     * Builds the screen in a fixed order: load the XML, look up the preferences, attach listeners,
     * drop the WeChat entries if unsupported, set the speaker badge and summary, then register the
     * shared-preference listener.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        context = getContext()
        setPreferencesFromResource(R.xml.call_preference_settings_main, rootKey)

        tutorialView = TutorialView(context, 0)

        // 常规功能
        val preferenceScreen = getPreferenceScreen()
        callPhonePref = preferenceScreen.findPreference("call_phone")
        wechatPref = preferenceScreen.findPreference("call_wechat")
        //微信下载功能
        wechatDownloadPref = preferenceScreen.findPreference("call_wechat_download")
        // 扬声器功能设置
        speakerRolePref = preferenceScreen.findPreference("call_speaker_role")
        // 常用语
        commonWordPref = preferenceScreen.findPreference("call_common_word")
        val functionCategory = preferenceScreen.findPreference<PreferenceCategory>("call_function_category")
        privacyPolicyPref = preferenceScreen.findPreference("call_privacy_policy")
        improvementPref = preferenceScreen.findPreference("call_phone_improvement_plan")

        // Switches get both listeners. androidx runs the change listener first and only applies
        // the new checked state if it returns true, so the click handler then reads whichever
        // state was allowed.
        callPhonePref?.onPreferenceChangeListener = this
        callPhonePref?.onPreferenceClickListener = this
        wechatPref?.onPreferenceChangeListener = this
        wechatPref?.onPreferenceClickListener = this
        speakerRolePref?.onPreferenceClickListener = this
        commonWordPref?.onPreferenceClickListener = this
        improvementPref?.onPreferenceClickListener = this
        privacyPolicyPref?.onPreferenceClickListener = this

        val isFrameworkSupport = CallUtils.isFrameworkSupportWechatCall(getContext())
        val isServiceFrameworkSupport = CallUtils.isServiceFrameworkSupportWechatCall(getContext())
        Va11yLog.info("SettingsMainFragment", "wechat is support, frameworkSupportWechatCall: $isFrameworkSupport, productSupportWechatCall: 1 , serviceFrameworkSupportWechatCall: $isServiceFrameworkSupport")
        // WeChat is offered only when both framework checks pass; otherwise both the switch and
        // its download entry are removed.
        wechatSupported = isFrameworkSupport && isServiceFrameworkSupport
        if (!wechatSupported) {
            wechatPref?.let { preferenceScreen?.removePreference(it) }
            wechatDownloadPref?.let { preferenceScreen?.removePreference(it) }
        }

        //初始化当前音色摘要
        badgeVisible = SharedPrefsUtils.getPreference(true, "sp_call_speaker_role") as Boolean
        speakerRolePref?.setBadgeVisibility(badgeVisible)
        // A missing stored role falls back to 1, which updateSpeakerSummary maps to the second
        // speaker name.
        updateSpeakerSummary(PreferenceCallHelper.getPreference(1, "sp_speaker_cole") as Int)
        // PREF_LISTENER is one shared companion instance, so each new fragment replaces the
        // reference. The weak reference lets a destroyed fragment be collected even though the
        // listener outlives it.
        PREF_LISTENER.fragmentRef = WeakReference(this)
        SharedPrefsUtils.registerPreferenceListener(
            "com.vivo.accessibility_preferences_call",
            PREF_LISTENER
        )
        speakerRolePref?.setSummary(speakerAlias)
    }

    /**
     * Drops the cached context and releases the tutorial view and the speech player; after this
     * the play calls in SpeakerRoleCallback find a null player and do nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        context = null
        tutorialView?.release()
        if (speechPlayer != null) {
            speechPlayer!!.stop()
            speechPlayer!!.release()
            speechPlayer = null
        }
    }

    /**
     * Unregisters before super so that no preference change reaches a fragment whose view is gone,
     * and detaches the layout listener added in onViewCreated.
     */
    override fun onDestroyView() {
        SharedPrefsUtils.unregisterPreferenceListener("com.vivo.accessibility_preferences_call", PREF_LISTENER)
        listView?.removeOnLayoutChangeListener(layoutChangeListener)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        tutorialView?.release()
    }

    /**
     * Vetoes only the enabling of the phone and WeChat switches; turning a switch off, and any
     * other key, is accepted at once. Returning false keeps the switch off while the privacy
     * dialog or the permission request runs, and their callbacks later check it through
     * setPreferenceEnable. Example: privacy already agreed but no microphone permission on
     * "call_phone" sends request code 100 and returns false.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        val enabled = newValue as Boolean
        if (!enabled) {
            return true
        }
        var checkResult = true
        if (preference.getKey() == "call_phone" || preference.getKey() == "call_wechat") {
            if (!privacyAgreed) {
                privacyAgreed = CollectionUtils.isPrivacyAgreed()
            }
            // Assume refusal; the change is accepted only when both privacy agreement and the
            // microphone permission are already present.
            checkResult = false
            if (!privacyAgreed) {
                showPrivacyDialog(preference.key)
            } else if (!AudioPermissionUtils.hasRecordAudioPermission()) {
                // The request code records which switch asked, so onRequestPermissionsResult can
                // map the result back to "call_phone" or "call_wechat".
                val requestCode = if ("call_phone" == preference.key) REQ_CODE_CALL_RECORDING else REQ_CODE_WECHAT_RECORDING
                requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), requestCode)
            } else {
                checkResult = true
            }
            if (checkResult) {
                ToastUtils.showToastById(R.string.call_switcher_checked_tips, 1)
            }
        }
        return checkResult
    }

    /**
     * Applies side effects after a click. For the two switches it reads the checked state as left
     * by onPreferenceChange, so a vetoed toggle arrives here still unchecked.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        val preferenceKey = preference.key
        if (preferenceKey != null) when (preferenceKey) {
            "call_phone" -> {
                val checked = callPhonePref?.isChecked ?: false
                this.setCallPhoneEnabled(checked)
                this.updatePhoneTalkbackTip()
                return true
            }

            "call_wechat" -> {
                val enabled = wechatPref?.isChecked ?: false
                clickCallWechatSwitch(enabled)
                this.updateWechatTalkbackTip()
                return true
            }

            "call_speaker_role" -> {
                // The dialog receives the stored role as its current selection; the player is
                // created alongside so previews have something to play on.
                context?.let {
                    if (speakerDialog == null) {
                        val role = PreferenceCallHelper.getPreference(1, "sp_speaker_cole") as Int
                        speakerDialog = SpeechDialogs.createSpeakerDialog(
                            it,
                            it.getString(R.string.call_speaker_role_title),
                            speakerCallback,
                            role,
                            1,
                            false,
                            DialogDismissListener(this, 0)
                        )
                        if (speechPlayer == null) {
                            speechPlayer = SpeechPlayer(BaseApplication.appContext)
                        }
                    }
                    speakerDialog?.show()
                }
                // Hides the badge and stores false, so later visits open with the badge hidden.
                if (badgeVisible) {
                    speakerRolePref?.setBadgeVisibility(false)
                    SharedPrefsUtils.putPreference(false, "sp_call_speaker_role")
                }
                return true
            }

            "call_common_word" -> {
                context?.let {
                    val itemTitle: String? = it.getString(R.string.call_vcode_setting_common_word)
                    itemTitle?.let {
                        ReportManager.getInstance().report(1, "A678|8|1|7", hashMapOf("page" to itemTitle))
                    }
                }
                // Opens the common-words screen after reporting the entry title; the report is
                // skipped when context is null.
                val intent = Intent(context, CommonWordActivity::class.java)
                startActivity(intent)
                return true
            }

            "call_privacy_policy" -> {
                startActivity(Intent(context, PrivacyActivity::class.java))
                return true
            }

            "call_phone_improvement_plan" -> {
                // Saves the new value, reports it under "data_learn" as "1" or "0", and uploads
                // the flag through CallUtils.
                val checked = improvementPref?.isChecked ?: false
                PreferenceCallHelper.setPreference(checked, "improvement_value")
                reportSwitchEvent("data_learn", if (checked) "1" else "0")
                CallUtils.uploadImprovementFlag(false, checked, "SettingsMainFragment")
                return true
            }
        }
        // Reached for null keys and keys with no branch; the click is still marked as handled.
        Va11yLog.debug("SettingsMainFragment", "preference key is ${preference.key}")
        return true
    }

    /**
     * An empty grantResults array, as when the request is interrupted, does nothing. A grant
     * checks the matching switch and runs its enable steps. A denial shows an explanation dialog
     * that is built once per fragment and reused.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQ_CODE_CALL_RECORDING, REQ_CODE_WECHAT_RECORDING -> {
                if (grantResults.isNotEmpty()) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Code 100 maps back to "call_phone"; the other recording code, 101, maps
                        // to "call_wechat".
                        val key = if (REQ_CODE_CALL_RECORDING == requestCode) "call_phone" else "call_wechat"
                        setPreferenceEnable(key)
                    } else {
                        if (recordingDialog == null) {
                            val builder = Rom14DialogBuilder(context, -1)
                            builder.setTitle(R.string.call_dialog_request_recording_title)
                            // Android 14 and later get a different explanation text.
                            val msgResId = if (OsVersionChecks.isAtLeastAndroid14()) R.string.call_dialog_request_recording_content_rom14 else R.string.call_dialog_request_recording_content
                            builder.setMessage(msgResId)
                            builder.setPositiveButton(R.string.call_dialog_request_recording_positive, DialogClickListener(this, 1))
                            builder.setNegativeButton(R.string.call_dialog_request_recording_negative, ChoiceDialogClickListener(1))
                            recordingDialog = builder.create()
                        }
                        recordingDialog?.show()
                    }
                }
            }

            // Only a denial needs handling here, because setCallPhoneEnabled has already switched
            // the phone feature on before it asked for contacts access.
            REQ_CODE_READ_CONTACTS -> {
                if (grantResults.isNotEmpty()) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        if (contactDialog == null) {
                            val builder = Rom14DialogBuilder(context, -1)
                            builder.setTitle(R.string.call_dialog_request_recording_title)
                            val contentResId = if (OsVersionChecks.isAtLeastAndroid14()) R.string.call_dialog_request_contact_content_rom14 else R.string.call_dialog_request_contact_content
                            builder.setMessage(contentResId)
                            builder.setPositiveButton(R.string.call_dialog_request_recording_positive, DialogClickListener(this, 0))
                            builder.setNegativeButton(R.string.call_dialog_request_recording_negative, ChoiceDialogClickListener(0))
                            contactDialog = builder.create()
                        }
                        contactDialog?.show()
                    }
                }
            }
        }
    }

    /**
     * Stored values are synced to the switches first, so changes made elsewhere while the screen
     * was paused win over the in-memory state.
     */
    override fun onResume() {
        super.onResume()
        syncSwitchStates()
        tutorialView?.let { tv ->
            tv.container?.let { container ->
                val child = container.getChildAt(0) as RecyclerView
                child.post(TutorialPostAction(tv, child))
            }
        }
        // One-shot highlight requested by the launcher of the screen; resetting the flag keeps
        // later resumes from repeating it.
        if (pendingRefresh) {
            ViewSettingsUtils.highlightPreference(startIntent, preferenceScreen, listView)
            pendingRefresh = false
        }
        if (wechatSupported) {
            // Checked on every resume, so the screen follows WeChat being installed or removed
            // while the fragment was paused.
            val isInstalled = CallUtils.isWechatInstalled()
            if (!isInstalled) {
                // The find checks guard each add and remove, so repeated resumes neither add an
                // entry twice nor remove one that is absent.
                if (preferenceScreen?.findPreference<VPreference>("call_wechat_download") == null) {
                    wechatDownloadPref?.let { preferenceScreen?.addPreference(it) }
                }
                if (preferenceScreen?.findPreference<CheckBoxPreference>("call_wechat") != null) {
                    wechatPref?.let { preferenceScreen?.removePreference(it) }
                }
                // The download button's clicks go to MultiClickListener with code 0; the view is
                // inflated and attached only once.
                if (downloadIconView == null) {
                    downloadIconView = LayoutInflater.from(context).inflate(R.layout.call_wechat_download_icon, null)
                    val button = downloadIconView!!.findViewById<VButton>(R.id.download)
                    button?.setOnClickListener(MultiClickListener(0, this))
                    wechatDownloadPref?.setWidget(downloadIconView)
                    wechatDownloadPref?.setWidgetVisibility(true)
                }
            } else {
                if (preferenceScreen?.findPreference<VPreference>("call_wechat_download") != null) {
                    wechatDownloadPref?.let { preferenceScreen?.removePreference(it) }
                }
                if (preferenceScreen?.findPreference<CheckBoxPreference>("call_wechat") == null) {
                    wechatPref?.let { preferenceScreen?.addPreference(it) }
                }
            }
            // Phone switch status is reported on each resume while WeChat is supported. WeChat
            // status is added only when WeChat is installed and its switch is on screen.
            val phoneParams = mutableMapOf<String, String>()
            phoneParams["porw"] = "phone"
            phoneParams["status"] = if (callPhonePref?.isChecked ?: false) "1" else "0"
            ReportManager.getInstance().reportNow(1, "A678|10009", phoneParams)
            if (isInstalled && preferenceScreen?.findPreference<CheckBoxPreference>("call_wechat") != null) {
                val wechatParams = mutableMapOf<String, String>()
                wechatParams["porw"] = "wechat"
                wechatParams["status"] = if (wechatPref?.isChecked ?: false) "1" else "0"
                ReportManager.getInstance().reportNow(1, "A678|10009", wechatParams)
            }
        }
        // An open speaker dialog is closed when the screen comes back.
        if (speakerDialog?.isShowing == true) {
            speakerDialog?.dismiss()
        }
    }

    override fun onStop() {
        super.onStop()
        tutorialView?.release()
    }

    /**
     * The list is cast to VRecyclerView, and the layout listener attached here is removed in
     * onDestroyView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listView = getListView() as VRecyclerView
        listView?.addOnLayoutChangeListener(layoutChangeListener)
    }

    /**
     * Builds the privacy dialog for the switch named by key. The highlight substring is found with
     * indexOf; if it is absent (-1) the message stays plain. Example: highlight found at index 10
     * with length 6 gets a clickable span and a theme-colour span over [10, 16). The dialog cannot
     * be cancelled by touch or back, and the key is passed to the agree, key and dismiss listeners
     * so they can act on the right switch.
     */
    private fun showPrivacyDialog(key: String) {
        val ctx = context!!
        val b = PrivacyDialog.PrivacyDialogBuilder(ctx)
        val content = ctx.resources.getString(R.string.user_privacy_policy_dialog_content_call_hear)
        val message = SpannableStringBuilder(content)
        val highlight = ctx.resources.getString(R.string.user_privacy_policy_dialog_content_call_hear_highlight)
        val start = content.indexOf(highlight, 0)
        if (start > -1) {
            val end = highlight.length + start
            message.setSpan(PrivacyClickableSpan(ctx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            message.setSpan(
                ForegroundColorSpan(SystemColorAdapter.getThemeColor(ctx, true)),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        b.message = message
        // Android 13 and later show the app icon; older versions show a title instead.
        if (OsVersionChecks.isAtLeastAndroid13()) {
            b.icon = R.drawable.common_app_ic
        } else {
            b.title = ctx.getString(R.string.call_privacy_dialog_title)
        }
        privacyDialogBuilder = b
        b.positiveText = getString(R.string.common_user_privacy_policy_dialog_agree)
        privacyDialogBuilder?.negativeText = getString(R.string.common_privacy_disagree)
        privacyDialogBuilder?.callback = PrivacyAgreeListener(this, key)
        val dialog = privacyDialogBuilder?.create()
        dialog?.dialog?.setCanceledOnTouchOutside(false)
        dialog?.dialog?.setCancelable(false)
        //监听按键
        dialog?.dialog?.setOnKeyListener(PreferenceKeyListener(this, key))
        dialog?.setOnDismissListener(DialogDismissListener(this, 1))
        dialog?.show()
    }

    /**
     * Applies the phone feature on or off. The stored value is written before
     * notifyAccessibilityChange, because that method reads it back to build the URI: enabling
     * stores 1 and notifies ".../1". Enabling also restores the improvement switch, asks for
     * READ_CONTACTS only when neither read nor write contacts access is granted, and sets up
     * default common words.
     */
    fun setCallPhoneEnabled(enabled: Boolean) {
        if (enabled) {
            if (improvementPref != null) {
                preferenceScreen.addPreference(improvementPref!!)
                improvementPref?.isChecked = PreferenceCallHelper.getPreference(false, "improvement_value") as Boolean
            }
            val appContext = BaseApplication.appContext
            if (appContext.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED &&
                appContext.checkSelfPermission(Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), REQ_CODE_READ_CONTACTS)
            }
            PreferenceCallHelper.setPreference(1, "system_accessibility_agree")
            CallSwitchModel().updateAgreeSwitch(true)
            notifyAccessibilityChange(1)
            CommonWordModel().initDefaultWords()
            reportSwitchStatus("1")
        } else {
            // On disable, the toast appears only when privacy is agreed and the microphone
            // permission is held.
            if (CollectionUtils.isPrivacyAgreed() && AudioPermissionUtils.hasRecordAudioPermission()) {
                ToastUtils.showToastById(R.string.call_switcher_checked_tips, 1)
            }
            if (improvementPref != null) {
                preferenceScreen.removePreference(improvementPref!!)
            }
            CallSwitchModel().updateAgreeSwitch(false)
            PreferenceCallHelper.setPreference(0, "system_accessibility_agree")
            notifyAccessibilityChange(0)
            reportSwitchStatus("0")
        }
    }

    /**
     * Reports how the screen was opened. src is "float" when mStartFrom is 1 and "set_access"
     * otherwise. porw is added only when a callType extra other than -1 is present: 0 gives
     * "phone", any other value gives "wechat", so 1 yields "wechat". With no startIntent, callType
     * stays null and porw is left out.
     */
    fun reportEntrance() {
        val params = LinkedHashMap<String, String>()
        var startFrom = 0
        var callType: Int? = null
        try {
            startIntent?.let {
                startFrom = it.getIntExtra("mStartFrom", 0)
                callType = it.getIntExtra("callType", -1)
            }
        } catch (e: Exception) {
            Va11yLog.errorWithThrowable("SettingsMainFragment", "error is ", e)
        }
        params.put("src", if (1 == startFrom) "float" else "set_access")
        if (null != callType && -1 != callType) {
            params["porw"] = if (callType == 0) "phone" else "wechat"
        }
        ReportManager.getInstance().report(1, "A678|7|1|7", params)
    }

    /**
     * Finishes an enable that was approved later, from the permission result or the privacy
     * dialog. It sets the checkbox directly, which does not call onPreferenceChange, then runs the
     * same steps as a click. The toast shows for any key, even one that matches neither branch.
     */
    fun setPreferenceEnable(key: String?) {
        if ("call_phone" == key) {
            callPhonePref?.isChecked = true
            setCallPhoneEnabled(true)
        } else if ("call_wechat" == key) {
            wechatPref?.isChecked = true
            clickCallWechatSwitch(true)
        }
        ToastUtils.showToastById(R.string.call_switcher_checked_tips, 1)
    }

    /**
     * Copies stored values onto the switches. When the phone feature is off, the improvement
     * switch is detached; when it is on, only its checked value is refreshed.
     */
    fun syncSwitchStates() {
        val hearEnable = PreferenceCallHelper.getPreference(0, "system_accessibility_agree") as Int
        callPhonePref?.isChecked = hearEnable == 1
        if (improvementPref != null) {
            if (hearEnable == 0) {
                preferenceScreen.removePreference(improvementPref!!)
            } else {
                val value = PreferenceCallHelper.getPreference(false, "improvement_value") as Boolean
                improvementPref?.isChecked = value
            }
        }
        val callWechatEnable = PreferenceCallHelper.getPreference(false, "wechat_call_switch") as Boolean
        wechatPref?.isChecked = callWechatEnable
    }

    /**
     * Sets both the preference and its switchButton, so the visible toggle changes together with
     * the stored checked state; unknown or null keys are ignored.
     */
    fun uncheckPreference(key: String?) {
        when (key) {
            "call_phone" -> {
                callPhonePref?.isChecked = false
                callPhonePref?.switchButton?.isChecked = false
            }

            "call_wechat" -> {
                wechatPref?.isChecked = false
                wechatPref?.switchButton?.isChecked = false
            }
        }
    }

    /**
     * The spoken state and the action label are opposites. When checked, the tip is built with the
     * "open" text and the click action is labelled "close"; when unchecked, the two are swapped.
     */
    fun updatePhoneTalkbackTip() {
        val preferenceView = ViewSettingsUtils.findPreferenceView("call_phone", preferenceScreen, listView)
        val closeStr = getString(R.string.talkback_settings_close)
        val openStr = getString(R.string.talkback_settings_open)
        val switchOperate = if (callPhonePref?.isChecked == true) closeStr else openStr
        val tips = if (callPhonePref?.isChecked == true)
            getString(R.string.call_talkback_call_accessibility, openStr)
        else
            getString(R.string.call_talkback_call_accessibility, closeStr)
        TalkBackUtil.setAccessibilityInfo(preferenceView, tips, null, AccessibilityNodeInfo.ACTION_CLICK, switchOperate)
    }

    /**
     * Picks one of three TalkBack descriptions. If WeChat is not installed, the download entry is
     * described. Otherwise the WeChat switch gets state text and an opposite action label, as the
     * phone tip does.
     */
    fun updateWechatTalkbackTip() {
        val closeStr = getString(R.string.talkback_settings_close)
        val openStr = getString(R.string.talkback_settings_open)
        if (!CallUtils.isWechatInstalled()) {
            val preferenceView = ViewSettingsUtils.findPreferenceView("call_wechat_download", preferenceScreen, listView)
            TalkBackUtil.setAccessibilityInfo(preferenceView, getString(R.string.call_talkback_wechat_accessibility_download), null, AccessibilityNodeInfo.ACTION_CLICK, getString(R.string.call_talkback_wechat_operate_download))
        } else if (wechatPref?.isChecked == true) {
            val preferenceView = ViewSettingsUtils.findPreferenceView("call_wechat", preferenceScreen, listView)
            TalkBackUtil.setAccessibilityInfo(preferenceView, getString(R.string.call_talkback_wechat_accessibility, openStr), null, AccessibilityNodeInfo.ACTION_CLICK, closeStr)
        } else {
            val preferenceView = ViewSettingsUtils.findPreferenceView("call_wechat", preferenceScreen, listView)
            TalkBackUtil.setAccessibilityInfo(preferenceView, getString(R.string.call_talkback_wechat_accessibility, closeStr), null, AccessibilityNodeInfo.ACTION_CLICK, openStr)
        }
    }

    /**
     * The URI is the configured base plus "/" plus the stored agree value, with the argument used
     * only as the fallback when nothing is stored. Example: stored 0 gives "<base>/0" whatever is
     * passed.
     */
    fun notifyAccessibilityChange(enabled: Int) {
        val uri = getString(R.string.call_setting_uri) + "/" + PreferenceCallHelper.getPreference(enabled, "system_accessibility_agree")
        context?.contentResolver?.notifyChange(Uri.parse(uri), null)
    }

    /**
     * Maps roles 0, 1 and 2 to their speaker names and any other value to a generic alias. The
     * result goes only into speakerAlias; callers apply it as the summary.
     */
    fun updateSpeakerSummary(role: Int) {
        speakerAlias = when (role) {
            0 -> getString(R.string.common_speaker_yunye)
            1 -> getString(R.string.common_speaker_yiyi)
            2 -> getString(R.string.common_speaker_xiaomeng)
            else -> getString(R.string.call_speaker_alias_girl)
        }
    }

    /**
     * Receives picks and previews from the speaker dialog. A pick closes the dialog, stores the
     * role and reports its name. Refreshing the summary is left to SharedPrefListener's branch for
     * the same key.
     */
    private inner class SpeakerRoleCallback : SpeechAdapter.OnSpeakerSelectListener {
        override fun onSpeakerSelected(role: Int) {
            if (speakerDialog?.isShowing == true) {
                speakerDialog?.dismiss()
            }
            PreferenceCallHelper.setPreference(role, "sp_speaker_cole")
            val appContext = BaseApplication.appContext
            // The report name starts at the first speaker, so a role outside 0 to 2 is reported
            // under that name.
            var alias = appContext.getString(R.string.call_vcode_speak_role_yunye)
            when (role) {
                0 -> alias = appContext.getString(R.string.call_vcode_speak_role_yunye)
                1 -> alias = appContext.getString(R.string.call_vcode_speak_role_yiyi)
                2 -> alias = appContext.getString(R.string.call_vcode_speak_role_xiaomeng)
            }
            ReportManager.getInstance().report(1, "A678|7|3|10", hashMapOf("role" to alias))
        }

        /**
         * Plays the sample clip for roles 0 to 2; other roles, or a null player, produce no sound.
         */
        override fun onSpeakerPreview(role: Int) {
            when (role) {
                0 -> speechPlayer?.play(LibR.raw.yunye)
                1 -> speechPlayer?.play(LibR.raw.yiyi)
                2 -> speechPlayer?.play(LibR.raw.xiaomeng)
            }
        }
    }

    /**
     * Lives independently of any one fragment and reaches the current one through a weak
     * reference, so changes arriving after the fragment is collected are logged and ignored. It
     * updates only the displayed switch state and summary, without running the enable or disable
     * side effects.
     */
    class SharedPrefListener : SharedPreferences.OnSharedPreferenceChangeListener {
        var fragmentRef: WeakReference<SettingsMainFragment>? = null

        override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
            val fragment = fragmentRef?.get()
            Va11yLog.info("SettingsMainFragment", "onSharedPreferenceChanged, attach is null? = ${fragment == null}")
            if (fragment == null) return

            if (TextUtils.equals(key, "sp_speaker_cole")) {
                val role = PreferenceCallHelper.getPreference(1, "sp_speaker_cole") as Int
                fragment.updateSpeakerSummary(role)
                fragment.speakerRolePref?.setSummary(fragment.speakerAlias)
            } else if (TextUtils.equals(key, "system_accessibility_agree")) {
                val hearEnable = PreferenceCallHelper.getPreference(0, "system_accessibility_agree") as Int
                val currentPrefChecked = fragment.callPhonePref?.isChecked ?: false
                // Skips a change the switch already shows. Example: stored 1 with the switch
                // already checked returns early, so the UI is not rewritten for its own writes.
                if ((hearEnable == 0 && !currentPrefChecked) || (hearEnable == 1 && currentPrefChecked)) {
                    return
                }
                if (hearEnable == 1) {
                    fragment.callPhonePref?.isChecked = true
                } else {
                    fragment.callPhonePref?.isChecked = false
                }
            } else if (TextUtils.equals(key, "wechat_call_switch")) {
                val enable = PreferenceCallHelper.getPreference(false, "wechat_call_switch") as Boolean
                val current = fragment.wechatPref?.isChecked ?: false
                if (current != enable) {
                    fragment.wechatPref?.isChecked = enable
                }
            }
        }
    }

    /**
     * The three request codes tell apart the microphone requests for the phone and WeChat switches
     * and the contacts request in onRequestPermissionsResult.
     */
    companion object {
        private const val REQ_CODE_CALL_RECORDING = 100
        private const val REQ_CODE_WECHAT_RECORDING = 101
        private const val REQ_CODE_READ_CONTACTS = 102

        /**
         * sw_way is "set_line" for any call state other than -1.
         */
        fun reportSwitchStatus(status: String) {
            val params = hashMapOf("status" to status)
            params["sw_way"] = if (CallStateManager.InstanceHolder.INSTANCE.state != -1) "set_line" else "set_notline"
            ReportManager.getInstance().report(1, "A678|7|2|10", params)
        }

        /**
         * sw_way is added only for the "wechat" switch, and there it is "set_line" only when the
         * call state is exactly 1.
         */
        fun reportSwitchEvent(swName: String, status: String) {
            val params = LinkedHashMap<String, String>()
            params["sw_name"] = swName
            params["status"] = status
            if (TextUtils.equals("wechat", swName)) {
                val state = CallStateManager.InstanceHolder.INSTANCE.state
                params["sw_way"] = if (1 == state) "set_line" else "set_notline"
            }
            ReportManager.getInstance().report(1, "A678|7|4|10", params)
        }

        /**
         * One listener shared by every instance of the fragment; onCreatePreferences points it at
         * the newest one.
         */
        private val PREF_LISTENER = SharedPrefListener()
        /**
         * Stores the WeChat switch value and runs its side effects without touching the preference
         * itself, which is why callers set or read the checkbox separately. Enabling sets up
         * default common words; disabling shows the toast only when privacy is agreed and the
         * microphone permission is held.
         */
        fun clickCallWechatSwitch(enabled: Boolean) {
            Va11yLog.info("SettingsMainFragment", "clickCallWechatSwitch, checked: $enabled")
            PreferenceCallHelper.setPreference(enabled, "wechat_call_switch")

            if (!enabled && CollectionUtils.isPrivacyAgreed() && AudioPermissionUtils.hasRecordAudioPermission()) {
                ToastUtils.showToastById(R.string.call_switcher_checked_tips, 1)
            }
            if (enabled) {
                CommonWordModel().initDefaultWords()
            }
            reportSwitchEvent("wechat", if (enabled) "1" else "0")
        }
    }
}
