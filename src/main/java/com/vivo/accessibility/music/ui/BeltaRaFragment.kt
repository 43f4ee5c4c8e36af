/*
 * Shows an entry screen with a top card, a bottom card and a start button, switches between the
 * layout that updateFoldLayout sets and a regular one, and leads the user through permission,
 * notification and screen-capture grants before starting recognition in BeltaRaHolder. The chain
 * runs like this: a permission result with code 1 checks POST_NOTIFICATIONS and requests it with
 * code 2 if it is missing. Either grant leads to requestScreenCapture, whose result, also code 1,
 * reaches onActivityResult and starts recognition. The start button's enabled state follows
 * BeltaRaHolder's float-window flags and is refreshed on attach, on resume and on a local
 * broadcast, while the holder's callback posts a button-state runnable. Layout state lives in the
 * view fields set in onCreateView, which onConfigurationChanged and updateFoldLayout then edit in
 * place.
 */
package com.vivo.accessibility.music.ui

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import ai.music.listeners.BeltaRaFragmentButtonStateRunnable
import ai.music.listeners.BeltaRaFragmentClickListener
import beltara.socket.BeltaRaHolder
import app.call.NightModeUtil
import app.coroutine.MessageActionHelper
import app.listener.DialogClickListener
import app.music.pagedialog.MusicDialogUtil
import app.music.pagedialog.PermissionPrefs
import app.util.ActivitySplitUtils
import app.util.ColorChangeListener
import app.util.SelfProtectManager
import app.util.SystemColorAdapter
import app.util.TaskScheduler
import app.util.ToastUtils
import app.util.Va11yLog
import common.CollectionUtils
import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.lib.view.FontScalableTextView
import com.vivo.accessibility.music.R

class BeltaRaFragment : Fragment(), ColorChangeListener {

    /**
     * Each of these dialogs is built on first use and then kept, so later denials or taps show the
     * same instance again.
     */
    private var permissionDialog: Dialog? = null
    private var notifyPermissionDialog: Dialog? = null
    private var beltaRaDialog: Dialog? = null
    private var topView: View? = null
    private var bottomView: View? = null
    var startView: View? = null
    private var sampleImageView: ImageView? = null
    private var beltaRaSampleImageView: ImageView? = null
    private var beltaRaSampleFoldImageView: ImageView? = null
    /**
     * The five bottom text views get font scale level 7 in the regular layout and level 5 when
     * updateFoldLayout runs with isFold false.
     */
    private var textViewBottom2: FontScalableTextView? = null
    private var textViewBottom1: FontScalableTextView? = null
    private var textViewBottom3: FontScalableTextView? = null
    private var textViewBottom4: FontScalableTextView? = null
    private var textViewBottom5: FontScalableTextView? = null

    /**
     * The Boolean from BeltaRaHolder goes into a runnable posted through TaskScheduler, so the
     * button state is updated there and not inside the holder's callback.
     */
    private val callback: (Boolean) -> Unit = {
        TaskScheduler.post(BeltaRaFragmentButtonStateRunnable(this, it))
    }

    /**
     * Reapplies the card_raduis radius to both cards when SystemColorAdapter reports a change;
     * onCreateView makes the same two calls on creation.
     */
    override fun onFilletChanged() {
        val radius = R.array.card_raduis
        SystemColorAdapter.applyCornerRadius(radius, topView)
        SystemColorAdapter.applyCornerRadius(radius, bottomView)
    }

    override fun onColorChanged() {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        activity?.let {
            // Returns early when the fragment is no longer added or its activity is destroyed, and
            // leaves the layout as it is.
            if (!isAdded || it.isDestroyed) {
                return
            }
            // Uses the same test as onCreateView: the fold layout applies only on a non-pad device
            // that is neither in multi-window mode nor embedded in a split. For example, a non-pad
            // device in split screen takes the else branch.
            val isFold = !CollectionUtils.isPadDevice() && !it.isInMultiWindowMode && !ActivitySplitUtils.isActivityEmbedded(it)
            if (isFold) {
                // Passing true leaves the font scale levels as they were, unlike the false call
                // from onCreateView, which sets them to 5.
                updateFoldLayout(true)
            } else {
                // Restores the regular layout by undoing each change updateFoldLayout makes: the
                // top card goes from 158dp back to 110dp, the start button from 60dp to 48dp, and
                // the non-fold sample image is shown again.
                sampleImageView?.setImageResource(R.drawable.music_ai_music_sample)
                val layoutParams = topView?.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
                layoutParams.height = CollectionUtils.dpToPx(context, 110.0f)
                val layoutParamsSampleImageView = sampleImageView?.layoutParams as ConstraintLayout.LayoutParams
                layoutParamsSampleImageView.setMarginEnd(CollectionUtils.dpToPx(context, 16.0f))
                // In ConstraintLayout a size of 0 means match constraints, so the image stretches
                // between its constraints instead of keeping the fixed 258x98dp of the fold
                // layout.
                layoutParamsSampleImageView.width = 0
                layoutParamsSampleImageView.height = 0
                val startLayoutParams = startView?.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
                startLayoutParams.height = CollectionUtils.dpToPx(context, 48.0f)
                beltaRaSampleImageView?.visibility = View.VISIBLE
                beltaRaSampleFoldImageView?.visibility = View.GONE
                (textViewBottom2?.layoutParams as ConstraintLayout.LayoutParams).topToBottom = R.id.appCompatImageViewBeltaRaSample
                textViewBottom2?.setFontScaleLevel(7)
                textViewBottom1?.setFontScaleLevel(7)
                textViewBottom3?.setFontScaleLevel(7)
                textViewBottom4?.setFontScaleLevel(7)
                textViewBottom5?.setFontScaleLevel(7)
            }
        }
    }

    /**
     * 适配折叠屏布局
     */
    fun updateFoldLayout(isFold: Boolean) {
        // Every value set here has a counterpart in the else branch of onConfigurationChanged, so
        // a change to one must be matched in the other.
        sampleImageView?.setImageResource(R.drawable.music_ai_music_sample_fold)
        val layoutParams = topView?.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.height = CollectionUtils.dpToPx(context, 158.0f)

        val bottomLayoutParams = bottomView?.layoutParams as ConstraintLayout.LayoutParams

        val layoutParamsSampleImageView = sampleImageView?.layoutParams as ConstraintLayout.LayoutParams
        layoutParamsSampleImageView.setMarginEnd(CollectionUtils.dpToPx(context, 30.0f))
        layoutParamsSampleImageView.width = CollectionUtils.dpToPx(context, 258.0f)
        layoutParamsSampleImageView.height = CollectionUtils.dpToPx(context, 98.0f)

        val startLayoutParams = startView?.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
        startLayoutParams.height = CollectionUtils.dpToPx(context, 60.0f)
        beltaRaSampleImageView?.visibility = View.GONE
        beltaRaSampleFoldImageView?.visibility = View.VISIBLE
        (textViewBottom2?.layoutParams as ConstraintLayout.LayoutParams).topToBottom = R.id.appCompatTextViewBottom1
        // Font levels change only when isFold is false, which is the call from onCreateView. The
        // call from onConfigurationChanged passes true and keeps the previous level, for example 7
        // after an earlier switch to the regular layout.
        if (!isFold) {
            textViewBottom2?.setFontScaleLevel(5)
            textViewBottom1?.setFontScaleLevel(5)
            textViewBottom3?.setFontScaleLevel(5)
            textViewBottom4?.setFontScaleLevel(5)
            textViewBottom5?.setFontScaleLevel(5)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates through a clone of the inflater wrapped in Common_VigourTheme, so the views
        // resolve their attributes from that theme. The null root means the view is not attached
        // here; the fragment manager adds it to the container.
        val contextThemeWrapper =
            ContextThemeWrapper(activity, R.style.Common_VigourTheme)
        val encoderLocalInflater = inflater.cloneInContext(contextThemeWrapper)
        val inflate =
            encoderLocalInflater.inflate(R.layout.music_fragment_ai_music, null)
        topView = inflate.findViewById(R.id.viewTop)
        bottomView = inflate.findViewById(R.id.viewBottom)
        startView = inflate.findViewById(R.id.music_ai_music_start_textview)
        NightModeUtil.disableNightMode(topView)
        NightModeUtil.disableNightMode(bottomView)
        sampleImageView = inflate.findViewById(R.id.appCompatImageViewSample)
        beltaRaSampleImageView = inflate.findViewById(R.id.appCompatImageViewBeltaRaSample)
        beltaRaSampleFoldImageView = inflate.findViewById(R.id.appCompatImageViewBeltaRaSampleFold)
        textViewBottom2 = inflate.findViewById(R.id.appCompatTextViewBottom2)
        textViewBottom1 = inflate.findViewById(R.id.appCompatTextViewBottom1)
        textViewBottom3 = inflate.findViewById(R.id.appCompatTextViewBottom3)
        textViewBottom4 = inflate.findViewById(R.id.appCompatTextViewBottom4)
        textViewBottom5 = inflate.findViewById(R.id.appCompatTextViewBottom5)
        // Picks the starting layout with the same test as onConfigurationChanged; if the test
        // fails, the layout stays as inflated.
        if (!CollectionUtils.isPadDevice()) {
            activity?.let {
                if (!it.isInMultiWindowMode && !ActivitySplitUtils.isActivityEmbedded(it)) {
                    updateFoldLayout(false)
                }
            }
        }
        // Both clicks go to BeltaRaFragmentClickListener and are told apart by their code:
        // DEFAULT_CODE (0) for the start button and 1 for the top card.
        startView?.setOnClickListener(BeltaRaFragmentClickListener(this, DEFAULT_CODE))
        topView?.setOnClickListener(BeltaRaFragmentClickListener(this, 1))
        val radius = R.array.card_raduis
        SystemColorAdapter.applyCornerRadius(radius, topView)
        SystemColorAdapter.applyCornerRadius(radius, bottomView)
        // Paired with removeListener in onDestroy, not in onDestroyView.
        SystemColorAdapter.addListener(this)
        return inflate
    }

    override fun onDestroy() {
        super.onDestroy()
        SystemColorAdapter.removeListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before onCreateView, so on the first attach startView is still null and
        // this call changes nothing; onResume repeats the call once the view exists.
        updateStartButton()
        // Registered on the application context's LocalBroadcastManager and unregistered in
        // onDetach, so each BROADCAST_RECEIVER_KET_REMOVE_FLOAT broadcast refreshes the start
        // button only while the fragment is attached.
        val intentFilter = IntentFilter("BROADCAST_RECEIVER_KET_REMOVE_FLOAT")
        LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).registerReceiver(musicReceiver, intentFilter)
    }

    /**
     * This property is initialized at construction, even though it is declared after onAttach, so
     * it already exists when onAttach registers it.
     */
    private val musicReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            updateStartButton()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Guards the index: an empty permissions array gives an empty string instead of an
        // out-of-bounds exception.
        val permission = if (permissions.isEmpty()) "" else permissions[0]
        if (requestCode == 1) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //检查通知权限
                if (requireContext().checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                    requestScreenCapture()
                } else {
                    // The result comes back into this method with code 2, which continues to
                    // requestScreenCapture on a grant.
                    requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 2)
                }
            } else {
                // The fragment shows its own dialog only when no rationale should be shown;
                // otherwise the denial passes without a dialog.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        permission
                    )
                ) {
                    // A stored value of 1 for this permission skips the dialog and resets the
                    // stored value instead.
                    if (PermissionPrefs.getPermissionValue(permission) != 1) {
                        if (permissionDialog == null) {
                            permissionDialog = MusicDialogUtil.createRecordingDialog(
                                context,
                                getString(R.string.music_permission_dialog_content)
                            )
                        }
                        permissionDialog?.show()
                    } else {
                        PermissionPrefs.resetPermission(permission)
                    }
                }
            }
        } else if (requestCode == 2) {
            // Code 2 mirrors the code 1 branch for POST_NOTIFICATIONS, with its own dialog and
            // message text.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestScreenCapture()
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        permission
                    )
                ) {
                    if (PermissionPrefs.getPermissionValue(permission) != 1) {
                        if (notifyPermissionDialog == null) {
                            notifyPermissionDialog = MusicDialogUtil.createRecordingDialog(
                                context,
                                getString(R.string.music_permission_dialog_content_notify)
                            )
                        }
                        notifyPermissionDialog?.show()
                    } else {
                        PermissionPrefs.resetPermission(permission)
                    }
                }
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Any exception from unregistering is only logged, so detach still completes.
        try {
            LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).unregisterReceiver(musicReceiver)
        }catch (e: Exception) {
            Va11yLog.debugWithThrowable(TAG, e.message, e)
        }
    }

    override fun onResume() {
        super.onResume()
        updateStartButton()
    }

    fun showBeltaRaDialog() {
        if (beltaRaDialog == null) {
            // Created once with DialogClickListener code 2 and reused on every later call.
            beltaRaDialog = MusicDialogUtil.createLoginDialog(context, DialogClickListener(this, 2))
        }
        beltaRaDialog!!.show()
    }

    fun updateStartButton() {
        // While the holder's window manager reports attached or its floatAttached flag is set, the
        // button is disabled and dimmed to 30% opacity; otherwise it is enabled at full opacity.
        if (BeltaRaHolder.floatWindowManager.isAttachedToWindow || BeltaRaHolder.floatAttached) {
            startView?.isEnabled = false
            startView?.alpha = 0.3f
        } else {
            startView?.isEnabled = true
            startView?.alpha = 1.0f
        }
    }

    fun requestScreenCapture() {
        val manager = activity?.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        // The result of the capture consent screen arrives in onActivityResult with request code
        // 1.
        startActivityForResult(manager.createScreenCaptureIntent(), 1)
    }

    /**
     * @param requestCode 请求码。置1
     * @param resultCode mediaProjection返回的授权结果。
     * @param data mediaProjection的回调intent。
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Va11yLog.debug(
            TAG,
            "onActivityResult, requestCode: $requestCode, resultCode: $resultCode data: $data"
        )
        if (requestCode == 1) {
            // Continues only when capture was accepted and data came back; a cancel or null data
            // ends the flow without a message.
            if (resultCode == Activity.RESULT_OK && data != null) {
                // When audio is not free, a toast is shown and the flow stops before anything in
                // BeltaRaHolder is prepared.
                if (!BeltaRaHolder.isMusicAudioFree()) {
                    ToastUtils.showToastById(R.string.music_beltara_unable, Toast.LENGTH_SHORT)
                } else {
                    BeltaRaHolder.prepareBeltaRa(callback)
                    SelfProtectManager.getInstance().addSelfProtect()
                    // Landscape means the width is greater than the height at this moment:
                    // 2400x1080 pixels gives true and 1080x2400 gives false. Missing display
                    // metrics default to false.
                    BeltaRaHolder.isLandscape = BaseApplication.getAppContext().resources.displayMetrics?.let {
                        it.widthPixels > it.heightPixels
                    } ?: false
                    BeltaRaHolder.isNotPad = !CollectionUtils.isPadDevice()

                    MessageActionHelper.report("AIpop_music_score_library")
                    MessageActionHelper.report("AIpop_close")
                    MessageActionHelper.report("AIpop_small")
                    MessageActionHelper.report("AIpop_start_conversion")

                    // Recognition starts last with the consent Intent, after prepareBeltaRa and
                    // the holder fields above.
                    BeltaRaHolder.startRecognition(context, data)
                }
            }
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
        private const val TAG = "BeltaRaFragment"
    }
}
