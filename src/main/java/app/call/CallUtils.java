/*
 * Answers whether wechat calls can be captioned and reports the user's improvement-plan choice.
 * Call support needs both a yes from an audio-framework query and bit 0 of a system setting. Each
 * lookup result is cached in a static field, so only the first call pays for it. The improvement
 * flag is sent through SpeechNetUtil, and the outcome is stored in the call preference file, which
 * lets a later call with onlyFailed resend only after a failure.
 */
package app.call;

import android.content.Context;
import android.media.AudioFeatures;
import android.provider.Settings;
import android.text.TextUtils;

import com.vivo.accessibility.BaseApplication;

import app.util.IdentifierUtil;
import app.util.Va11yLog;
import calvivo.SpeechNetUtil;

public final class CallUtils {

    /**
     * null means the framework has not been asked yet. Once set, the value is never cleared, so
     * the query runs at most once per process.
     */
    public static Boolean wechatSupported = null;
    /**
     * Raw text of the vivo_accessibility_im setting. It is read again only while this field is
     * empty.
     */
    public static String serviceFlags;

    public static boolean isWechatInstalled() {
        boolean installed = false;
        // getPackageInfo throws when com.tencent.mm is absent, which leaves installed false. Any
        // other exception is treated the same way.
        try {
            BaseApplication.appContext.getPackageManager().getPackageInfo(
                "com.tencent.mm", 0);
            installed = true;
        } catch (Exception e) {
            // Nothing to do.
        }
        return installed;
    }

    /**通过音频框架查询是否支持微信通话，结果只查询一次
     */
    public static boolean isFrameworkSupportWechatCall(Context context) {
        if (wechatSupported == null) {
            AudioFeatures feature = new AudioFeatures(context, null, null);
            AudioFeatures.TagParameters tag = new AudioFeatures
                    .TagParameters("a11y_wechat_on_exist");
            tag.put("state", false);
            // The query sends tag a11y_wechat_on_exist with state false, and the reply string is
            // parsed back into tag parameters.
            String res = feature.getAudioFeature(tag.toString(), null);

            boolean result = false;
            AudioFeatures.TagParameters resultTags =
                new AudioFeatures.TagParameters(res);
            // The state is trusted only when the reply's return value equals VALUE_OK. A missing
            // or failed reply counts as unsupported.
            if (AudioFeatures.VALUE_OK.equals(resultTags.get("return"))) {
                result = resultTags.getBoolean("state", false);
            }

            wechatSupported = result;
        }

        Va11yLog.info("CallUtils", "isFrameworkSupportWechatCall: " + wechatSupported);
        return wechatSupported;
    }

    public static boolean isServiceFrameworkSupportWechatCall(Context context) {
        boolean supported = false;
        try {
            if (TextUtils.isEmpty(serviceFlags)) {
                serviceFlags = Settings.System.getString(context.getContentResolver(),
                    "vivo_accessibility_im");
            }
            // Only the lowest bit matters: "3" gives 3 & 1 = 1, which means supported, and "2"
            // gives 0, which means not supported. A null or non-numeric value makes parseInt
            // throw; the exception is logged and the result is false.
            supported = (Integer.parseInt(serviceFlags) & 1) == 1;
        } catch (Exception e) {
            Va11yLog.error("CallUtils", "isServiceFrameworkSupportWechatCall failed: "
                    + e);
        }

        return supported;
    }

    public static boolean isWechatCallSupported() {
        Context context = BaseApplication.appContext;
        // The && short-circuits, so the audio framework is asked first and the setting is read
        // only if it says yes.
        return isFrameworkSupportWechatCall(context) && isServiceFrameworkSupportWechatCall(context);
    }

    /** 上传改进计划开关状态
     * @param onlyFailed 为true时，仅在之前未上传成功时上传
     * @param enable 是否开启改进计划，为null时使用已保存的值
     * @param from 调用来源
     */
    public static void uploadImprovementFlag(boolean onlyFailed, Boolean enable, String from) {
        // With onlyFailed false the upload always happens. With onlyFailed true it happens only
        // when the stored success flag is false, which is also the default when nothing has been
        // stored.
        boolean needUpload = !onlyFailed
                || !(boolean) PreferenceCallHelper.getPreference(false, "improvement_upload_success_value");
        Va11yLog.info("CallUtils", "uploadImprovementFlag, needUpload: "+ needUpload + ", enable: " + enable + ", from: " + from);
        if (needUpload) {
            SpeechNetUtil.SpeechCallback httpCallback = new SpeechNetUtil.SpeechCallback() {
                @Override
                public void onFailed(int errCode, String failReason) {
                    Va11yLog.error("CallUtils", "reqHttpDataCollect failed, code: " + errCode + ", reason: " + failReason);
                    // Clearing the flag on failure is what lets a later onlyFailed call retry.
                    PreferenceCallHelper.setPreference(false, "improvement_upload_success_value");
                }

                @Override
                public void onSuccess() {
                    Va11yLog.info("CallUtils", "reqHttpDataCollect success");
                    PreferenceCallHelper.setPreference(true, "improvement_upload_success_value");
                }
            };
            Boolean improvementValue = enable;
            // A null enable falls back to the stored improvement_value, which is false if never
            // stored.
            if (improvementValue == null) {
                improvementValue = (boolean) PreferenceCallHelper.getPreference(false, "improvement_value");
            }
            SpeechNetUtil.allowUserData(improvementValue, "YOUR_APP_ID", "YOUR_APP_KEY", IdentifierUtil.getVaid(), httpCallback);
        }
    }

}
