/*
 * Feeds the system settings search with this app's accessibility screens. queryRawData builds one
 * row per searchable setting, querySiteMapPairs links each app screen to its parent screen, and
 * queryNonIndexableKeys reports keys to hide. Before the base class dispatches a query, query and
 * call may run syncMusicSupport, which writes a music-support flag into a system setting that
 * queryRawData later reads to decide whether the music rows are indexed. The current process name
 * is resolved once by reflection and cached in a static field, and firstUpdate stops further flag
 * writes in a process once one write has succeeded.
 */
package com.vivo.accessibility.searsh;

import common.CollectionUtils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.provider.SearchIndexablesProvider;
import android.provider.Settings;
import android.text.TextUtils;

import app.call.CallUtils;
import app.call.PreferenceCallHelper;
import coroutine.PreferenceHelper;
import app.util.OsVersionChecks;
import app.util.Va11yLog;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The base provider maps incoming search URIs onto the query* overrides, so each of them only
 * builds a cursor and does no URI matching of its own.
 */
public class AccessibilitySearchIndexProvider extends SearchIndexablesProvider {

    private static final String TAG = "AccessibilitySearchIndexProvider";

    /**
     * Method name a caller passes to call() to ask for the music-support sync inside this
     * provider's process.
     */
    private static final String SYNC_DATA_IN_PROCESS = "syncDataInProcess";

    /**
     * Cache for getCurProcessName. It is volatile so that a name stored by one thread is seen by
     * the others, and it is left null when reflection fails so that the next lookup tries again.
     */
    public static volatile String processName = null;

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Va11yLog.info(TAG, "call");
        if (TextUtils.equals(method, SYNC_DATA_IN_PROCESS)) {
            if (!TextUtils.isEmpty(arg)) {
                // syncMusicSupport returns early by itself once firstUpdate is false, so repeated
                // calls after a successful write only log.
                syncMusicSupport(getContext().getApplicationContext());
            }
        }
        return super.call(method, arg, extras);
    }

    @Override
    public boolean onCreate() {
        // Nothing is prepared here; every query builds its rows on demand from resources and
        // settings.
        return true;
    }

    @Override
    public Cursor queryXmlResources(String[] projection) {
        return null;
    }

    @Override
    public Cursor queryRawData(String[] reqIndexableKeys) {
        MatrixCursor mCursor = new MatrixCursor(CollectionUtils.RAW_DATA_COLUMNS);
        Context context = getContext().getApplicationContext();
        ArrayList<SearchIndexEntry> list = new ArrayList<>();
        Resources resources = context.getResources();

        SearchIndexEntry entry = new SearchIndexEntry(context);
        // Payloads are attached only on Android 12 or later, and only when offline mode or the
        // speaker role is supported. On Android 11, for example, every general and call entry
        // keeps a null payload, whatever the feature checks return.
        boolean needResultPayload = (CollectionUtils.isOfflineModeSupported() || CollectionUtils.isSpeakerRoleSupported()) && OsVersionChecks.isAtLeastAndroid12();
        // Shared summary for the general entries, naming their parent screen in search results.
        String parent = context.getString(R.string.vivo_accessibility_screen_search_hear_name);
        // One launch intent is shared by the ResultPayload of every general entry, so only mExtras
        // tells those payloads apart.
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is needed because the intent may be started from a non-activity
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("vivo.intent.action.VIVO_ACCESSIBILITY_SETTINGS");
        intent.setPackage("com.vivo.accessibility");
        entry = new SearchIndexEntry(context);
        // Titles are resolved from resources on each query, so they follow the device locale at
        // the time of the query.
        entry.title = resources.getString(R.string.talkback_title);
        entry.summary = parent;
        entry.className = "com.vivo.accessibility.hear.activity.AccessibilitySettingsActivity";
        entry.intentAction = "vivo.intent.action.VIVO_ACCESSIBILITY_SETTINGS";
        entry.intentTargetPackage = "com.vivo.accessibility";
        entry.key = "short_cut_switch";
        if (needResultPayload) {
            entry.payload = new ResultPayload(intent);
            // Formats the layer string resource with the entry's key, so each payload carries the
            // key of the row it stands for.
            entry.payload.mExtras = context.getString(R.string.vivo_hw_accessibility_layer, "short_cut_switch");
        }
        // 发音人
        entry = androidx.activity.result.SharedHelpers.addRowAndStartNext(list, entry, context);
        entry.title = resources.getString(R.string.vivo_talkback_role_setting_title);
        entry.summary = parent;
        entry.className = "com.vivo.accessibility.hear.activity.AccessibilitySettingsActivity";
        entry.intentAction = "vivo.intent.action.VIVO_ACCESSIBILITY_SETTINGS";
        entry.intentTargetPackage = "com.vivo.accessibility";
        entry.key = "speaker_role";
        if (needResultPayload) {
            entry.payload = new ResultPayload(intent);
            entry.payload.mExtras = context.getString(R.string.vivo_hw_accessibility_layer, "speaker_role");
        }
        // 离线模式
        entry = androidx.activity.result.SharedHelpers.addRowAndStartNext(list, entry, context);
        entry.title = resources.getString(R.string.vivo_offline_mode_title);
        entry.summary = parent;
        entry.className = "com.vivo.accessibility.hear.activity.AccessibilitySettingsActivity";
        entry.intentAction = "vivo.intent.action.VIVO_ACCESSIBILITY_SETTINGS";
        entry.intentTargetPackage = "com.vivo.accessibility";
        entry.key = "offline_mode";
        if (needResultPayload) {
            entry.payload = new ResultPayload(intent);
            entry.payload.mExtras = context.getString(R.string.vivo_hw_accessibility_layer, "speaker_role");
        }
        // 常规
        entry = androidx.activity.result.SharedHelpers.addRowAndStartNext(list, entry, context);
        entry.title = resources.getString(R.string.commen_setting);
        entry.summary = parent;
        entry.className = "com.vivo.accessibility.hear.activity.AccessibilitySettingsActivity";
        entry.intentAction = "vivo.intent.action.VIVO_ACCESSIBILITY_SETTINGS";
        entry.intentTargetPackage = "com.vivo.accessibility";
        entry.key = "common_setting";
        if (needResultPayload) {
            entry.payload = new ResultPayload(intent);
            entry.payload.mExtras = context.getString(R.string.vivo_hw_accessibility_layer, "speaker_role");
        }
        // 调整字体大小
        entry = androidx.activity.result.SharedHelpers.addRowAndStartNext(list, entry, context);
        entry.title = resources.getString(R.string.adjust_font_size);
        entry.summary = parent;
        entry.className = "com.vivo.accessibility.hear.activity.AccessibilitySettingsActivity";
        entry.intentAction = "vivo.intent.action.VIVO_ACCESSIBILITY_SETTINGS";
        entry.intentTargetPackage = "com.vivo.accessibility";
        entry.key = "font_size";
        if (needResultPayload) {
            entry.payload = new ResultPayload(intent);
            entry.payload.mExtras = context.getString(R.string.vivo_hw_accessibility_layer, "font_size");
        }
        entry = androidx.activity.result.SharedHelpers.addRowAndStartNext(list, entry, context);
        entry.title = resources.getString(R.string.notification_and_manage);
        entry.summary = parent;
        entry.className = "com.vivo.accessibility.hear.activity.AccessibilitySettingsActivity";
        entry.intentAction = "vivo.intent.action.VIVO_ACCESSIBILITY_SETTINGS";
        entry.intentTargetPackage = "com.vivo.accessibility";
        entry.key = "manage_msg";
        if (needResultPayload) {
            entry.payload = new ResultPayload(intent);
            entry.payload.mExtras = context.getString(R.string.vivo_hw_accessibility_layer, "manage_msg");
        }
        // 反馈
        entry = androidx.activity.result.SharedHelpers.addRowAndStartNext(list, entry, context);
        entry.title = resources.getString(R.string.feedback_setting);
        entry.summary = parent;
        entry.className = "com.vivo.accessibility.hear.activity.AccessibilitySettingsActivity";
        entry.intentAction = "vivo.intent.action.VIVO_ACCESSIBILITY_SETTINGS";
        entry.intentTargetPackage = "com.vivo.accessibility";
        entry.key = "feedback_setting";
        if (needResultPayload) {
            entry.payload = new ResultPayload(intent);
            entry.payload.mExtras = context.getString(R.string.vivo_hw_accessibility_layer, "feedback_setting");
        }
        // 隐私协议
        entry = androidx.activity.result.SharedHelpers.addRowAndStartNext(list, entry, context);
        entry.title = resources.getString(R.string.privacy_statement);
        entry.summary = parent;
        entry.className = "com.vivo.accessibility.hear.activity.AccessibilitySettingsActivity";
        entry.intentAction = "vivo.intent.action.VIVO_ACCESSIBILITY_SETTINGS";
        entry.intentTargetPackage = "com.vivo.accessibility";
        entry.key = "privacy_policy";
        if (needResultPayload) {
            entry.payload = new ResultPayload(intent);
            entry.payload.mExtras = context.getString(R.string.vivo_hw_accessibility_layer, "privacy_policy");
        }
        // 检测更新
        entry = androidx.activity.result.SharedHelpers.addRowAndStartNext(list, entry, context);
        entry.title = resources.getString(R.string.vivo_upgrade);
        entry.summary = parent;
        entry.className = "com.vivo.accessibility.hear.activity.AccessibilitySettingsActivity";
        entry.intentAction = "vivo.intent.action.VIVO_ACCESSIBILITY_SETTINGS";
        entry.intentTargetPackage = "com.vivo.accessibility";
        entry.key = "upgrade";
        if (needResultPayload) {
            entry.payload = new ResultPayload(intent);
            entry.payload.mExtras = context.getString(R.string.vivo_hw_accessibility_layer, "upgrade");
        }
        entry = androidx.activity.result.SharedHelpers.addRowAndStartNext(list, entry, context);
        entry.title = resources.getString(R.string.improve_listening_switch);
        entry.summary = parent;
        entry.className = "com.vivo.accessibility.hear.activity.AccessibilitySettingsActivity";
        entry.intentAction = "vivo.intent.action.VIVO_ACCESSIBILITY_SETTINGS";
        entry.intentTargetPackage = "com.vivo.accessibility";
        entry.key = "improve_listening_switch";
        if (needResultPayload) {
            entry.payload = new ResultPayload(intent);
            entry.payload.mExtras = context.getString(R.string.vivo_hw_accessibility_layer, "improve_listening_switch");
        }
        entry = androidx.activity.result.SharedHelpers.addRowAndStartNext(list, entry, context);
        entry.title = resources.getString(R.string.function_category);
        entry.summary = parent;
        entry.className = "com.vivo.accessibility.hear.activity.AccessibilitySettingsActivity";
        entry.intentAction = "vivo.intent.action.VIVO_ACCESSIBILITY_SETTINGS";
        entry.intentTargetPackage = "com.vivo.accessibility";
        entry.key = "function_category";
        if (needResultPayload) {
            entry.payload = new ResultPayload(intent);
            entry.payload.mExtras = context.getString(R.string.vivo_hw_accessibility_layer, "function_category");
        }
        // 常用词库管理
        entry = androidx.activity.result.SharedHelpers.addRowAndStartNext(list, entry, context);
        entry.title = resources.getString(R.string.word_category);
        entry.summary = parent;
        entry.className = "com.vivo.accessibility.hear.activity.AccessibilitySettingsActivity";
        entry.intentAction = "vivo.intent.action.VIVO_ACCESSIBILITY_SETTINGS";
        entry.intentTargetPackage = "com.vivo.accessibility";
        entry.key = "manage_word_category";
        if (needResultPayload) {
            entry.payload = new ResultPayload(intent);
            entry.payload.mExtras = context.getString(R.string.vivo_hw_accessibility_layer, "manage_word_category");
        }
        // 其他文字
        entry = androidx.activity.result.SharedHelpers.addRowAndStartNext(list, entry, context);
        entry.title = resources.getString(R.string.shortcut_function_other);
        entry.summary = parent;
        entry.className = "com.vivo.accessibility.hear.activity.AccessibilitySettingsActivity";
        entry.intentAction = "vivo.intent.action.VIVO_ACCESSIBILITY_SETTINGS";
        entry.intentTargetPackage = "com.vivo.accessibility";
        entry.key = "function_other";
        if (needResultPayload) {
            entry.payload = new ResultPayload(intent);
            entry.payload.mExtras = context.getString(R.string.vivo_hw_accessibility_layer, "function_other");
        }
        // Adds the thirteenth and last general entry, since no helper call follows it.
        list.add(entry);

        // The music flag is read from the same system setting that syncMusicSupport writes, so the
        // music rows appear only after a sync in some process has stored true.
        boolean isSupportMusic = false;
        Context appContext = context.getApplicationContext();
        // A null application context is treated as no music support.
        if (appContext == null || TextUtils.isEmpty(PREFERENCE_KEY_SUPPORT_MUSIC)) {
            isSupportMusic = false;
        } else {
            // The setting name is the package name with a fixed prefix and suffix. It must match
            // the name built in syncMusicSupport, or reader and writer use different settings.
            String dbVersion = "com.vivo.search_" + appContext.getPackageName() + "music";
            String preferenceString = Settings.System.getString(appContext.getContentResolver(), dbVersion);
            JSONObject jsonObject;
            try {
                // A missing or malformed value falls back to an empty object. getBoolean below
                // then throws for the absent key, and isSupportMusic stays false.
                jsonObject = new JSONObject(preferenceString);
            } catch (Throwable t) {
                jsonObject = new JSONObject();
            }
            try {
                // Any failure here, including a value that is not a boolean, is swallowed and
                // leaves the flag false.
                isSupportMusic = jsonObject.getBoolean(PREFERENCE_KEY_SUPPORT_MUSIC);
            } catch (Throwable t) { }
        }

        Va11yLog.info(TAG, "isSupportMusic = " + isSupportMusic);
        // 音乐模式
        if (isSupportMusic) {
            // Music entries use the music mode name as summary and are given no payload, so their
            // payload column is null whatever needResultPayload is.
            String musicParent = context.getString(R.string.music_mode);
            Intent musicIntent = new Intent();
            musicIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            musicIntent.setAction("vivo.intent.action.VIVO_ACCESSIBILITY_MUSIC_SETTINGS");
            musicIntent.setPackage("com.vivo.accessibility");
            // 辅助功能 -> 常规设置
            entry = new SearchIndexEntry(context);
            entry.title = resources.getString(R.string.vivo_search_blind_music_setting_common);
            entry.summary = musicParent;
            entry.className = "com.vivo.accessibility.music.activity.CommonSettingsActivity";
            entry.intentAction = "vivo.intent.action.VIVO_ACCESSIBILITY_MUSIC_SETTINGS";
            entry.intentTargetPackage = "com.vivo.accessibility";
            entry.key = "voice_command_checkbox";
            // 辅助功能 -> 读谱设置
            entry = androidx.activity.result.SharedHelpers.addRowAndStartNext(list, entry, context);
            entry.title = resources.getString(R.string.vivo_search_blind_music_setting_read);
            entry.summary = musicParent;
            entry.className = "com.vivo.accessibility.music.activity.CommonSettingsActivity";
            entry.intentAction = "vivo.intent.action.VIVO_ACCESSIBILITY_MUSIC_SETTINGS";
            entry.intentTargetPackage = "com.vivo.accessibility";
            entry.key = "read_mode";
            // 辅助功能 -> 创建快捷指令
            entry = androidx.activity.result.SharedHelpers.addRowAndStartNext(list, entry, context);
            entry.title = resources.getString(R.string.vivo_search_blind_music_setting_shortcut);
            entry.summary = musicParent;
            entry.className = "com.vivo.accessibility.music.activity.CommonSettingsActivity";
            entry.intentAction = "vivo.intent.action.VIVO_ACCESSIBILITY_MUSIC_SETTINGS";
            entry.intentTargetPackage = "com.vivo.accessibility";
            entry.key = "create_short_cut";
            // 辅助功能 -> 使用说明
            entry = androidx.activity.result.SharedHelpers.addRowAndStartNext(list, entry, context);
            entry.title = resources.getString(R.string.vivo_search_blind_music_setting_spm6_function_introduction);
            entry.summary = musicParent;
            entry.className = "com.vivo.accessibility.music.activity.CommonSettingsActivity";
            entry.intentAction = "vivo.intent.action.VIVO_ACCESSIBILITY_MUSIC_SETTINGS";
            entry.intentTargetPackage = "com.vivo.accessibility";
            entry.key = "function_introduction";
            // 辅助功能 -> 反馈设置
            entry = androidx.activity.result.SharedHelpers.addRowAndStartNext(list, entry, context);
            entry.title = resources.getString(R.string.vivo_search_blind_music_setting_spm7_feedback);
            entry.summary = musicParent;
            entry.className = "com.vivo.accessibility.music.activity.CommonSettingsActivity";
            entry.intentAction = "vivo.intent.action.VIVO_ACCESSIBILITY_MUSIC_SETTINGS";
            entry.intentTargetPackage = "com.vivo.accessibility";
            entry.key = "music_feedback_setting";
            // 辅助功能 -> 关于
            entry = androidx.activity.result.SharedHelpers.addRowAndStartNext(list, entry, context);
            entry.title = resources.getString(R.string.vivo_search_blind_music_setting_spm8_about);
            entry.summary = musicParent;
            entry.className = "com.vivo.accessibility.music.activity.CommonSettingsActivity";
            entry.intentAction = "vivo.intent.action.VIVO_ACCESSIBILITY_MUSIC_SETTINGS";
            entry.intentTargetPackage = "com.vivo.accessibility";
            entry.key = "music_about_setting";
            list.add(entry);

            // 读谱设置
            parent = context.getString(R.string.vivo_search_blind_music_setting_read);
            Intent intentReadChild = new Intent();
            intentReadChild.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentReadChild.setAction("vivo.intent.action.VIVO_ACCESSIBILITY_MUSIC_READ_SETTINGS");
            intentReadChild.setPackage("com.vivo.accessibility");
            // 开启读谱
            entry = new SearchIndexEntry(context);
            entry.title = resources.getString(R.string.vivo_read_mode_enable_read_key_title);
            entry.summary = parent;
            entry.className = "com.vivo.accessibility.music.activity.ReadModeActivity";
            entry.intentAction = "vivo.intent.action.VIVO_ACCESSIBILITY_MUSIC_READ_SETTINGS";
            entry.intentTargetPackage = "com.vivo.accessibility";
            entry.key = "read_content_note";
            // 播放节拍
            entry = androidx.activity.result.SharedHelpers.addRowAndStartNext(list, entry, context);
            entry.title = resources.getString(R.string.vivo_read_mode_beat_play_key_title);
            entry.summary = parent;
            entry.className = "com.vivo.accessibility.music.activity.ReadModeActivity";
            entry.intentAction = "vivo.intent.action.VIVO_ACCESSIBILITY_MUSIC_READ_SETTINGS";
            entry.intentTargetPackage = "com.vivo.accessibility";
            entry.key = "read_content_time_value";
            // 播报小节数
            entry = androidx.activity.result.SharedHelpers.addRowAndStartNext(list, entry, context);
            entry.title = resources.getString(R.string.vivo_read_mode_measure_num_play_key_title);
            entry.summary = parent;
            entry.className = "com.vivo.accessibility.music.activity.ReadModeActivity";
            entry.intentAction = "vivo.intent.action.VIVO_ACCESSIBILITY_MUSIC_READ_SETTINGS";
            entry.intentTargetPackage = "com.vivo.accessibility";
            entry.key = "read_content_measure_num";
            // 播报拍数
            entry = androidx.activity.result.SharedHelpers.addRowAndStartNext(list, entry, context);
            entry.title = resources.getString(R.string.vivo_read_mode_ticks_num_play_key_title);
            entry.summary = parent;
            entry.className = "com.vivo.accessibility.music.activity.ReadModeActivity";
            entry.intentAction = "vivo.intent.action.VIVO_ACCESSIBILITY_MUSIC_READ_SETTINGS";
            entry.intentTargetPackage = "com.vivo.accessibility";
            entry.key = "read_content_ticks_num";
            // 播报指法
            entry = androidx.activity.result.SharedHelpers.addRowAndStartNext(list, entry, context);
            entry.title = resources.getString(R.string.vivo_read_mode_fingering_play_key_title);
            entry.summary = parent;
            entry.className = "com.vivo.accessibility.music.activity.ReadModeActivity";
            entry.intentAction = "vivo.intent.action.VIVO_ACCESSIBILITY_MUSIC_READ_SETTINGS";
            entry.intentTargetPackage = "com.vivo.accessibility";
            entry.key = "read_content_fingering";
            // 播报符号
            entry = androidx.activity.result.SharedHelpers.addRowAndStartNext(list, entry, context);
            entry.title = resources.getString(R.string.vivo_read_mode_symbol_play_key_title);
            entry.summary = parent;
            entry.className = "com.vivo.accessibility.music.activity.ReadModeActivity";
            entry.intentAction = "vivo.intent.action.VIVO_ACCESSIBILITY_MUSIC_READ_SETTINGS";
            entry.intentTargetPackage = "com.vivo.accessibility";
            entry.key = "read_content_symbol";
            // 部分播报节奏
            entry = androidx.activity.result.SharedHelpers.addRowAndStartNext(list, entry, context);
            entry.title = resources.getString(R.string.vivo_read_mode_part_content_rhythm);
            entry.summary = parent;
            entry.className = "com.vivo.accessibility.music.activity.ReadModeActivity";
            entry.intentAction = "vivo.intent.action.VIVO_ACCESSIBILITY_MUSIC_READ_SETTINGS";
            entry.intentTargetPackage = "com.vivo.accessibility";
            entry.key = "read_part_content_helmholtz";
            // 部分播报音符
            entry = androidx.activity.result.SharedHelpers.addRowAndStartNext(list, entry, context);
            entry.title = resources.getString(R.string.vivo_read_mode_part_content_note);
            entry.summary = parent;
            entry.className = "com.vivo.accessibility.music.activity.ReadModeActivity";
            entry.intentAction = "vivo.intent.action.VIVO_ACCESSIBILITY_MUSIC_READ_SETTINGS";
            entry.intentTargetPackage = "com.vivo.accessibility";
            entry.key = "read_part_content_science";
            // 停顿符号
            entry = androidx.activity.result.SharedHelpers.addRowAndStartNext(list, entry, context);
            entry.title = resources.getString(R.string.vivo_read_mode_pellet_symbol);
            entry.summary = parent;
            entry.className = "com.vivo.accessibility.music.activity.ReadModeActivity";
            entry.intentAction = "vivo.intent.action.VIVO_ACCESSIBILITY_MUSIC_READ_SETTINGS";
            entry.intentTargetPackage = "com.vivo.accessibility";
            entry.key = "read_pellet_symbol";
            // 停顿节拍
            entry = androidx.activity.result.SharedHelpers.addRowAndStartNext(list, entry, context);
            entry.title = resources.getString(R.string.vivo_read_mode_pellet_time);
            entry.summary = parent;
            entry.className = "com.vivo.accessibility.music.activity.ReadModeActivity";
            entry.intentAction = "vivo.intent.action.VIVO_ACCESSIBILITY_MUSIC_READ_SETTINGS";
            entry.intentTargetPackage = "com.vivo.accessibility";
            entry.key = "read_pellet_beat";
            // 停顿小节数
            entry = androidx.activity.result.SharedHelpers.addRowAndStartNext(list, entry, context);
            entry.title = resources.getString(R.string.vivo_read_mode_pellet_measure);
            entry.summary = parent;
            entry.className = "com.vivo.accessibility.music.activity.ReadModeActivity";
            entry.intentAction = "vivo.intent.action.VIVO_ACCESSIBILITY_MUSIC_READ_SETTINGS";
            entry.intentTargetPackage = "com.vivo.accessibility";
            entry.key = "read_pellet_sect";
            // 乐谱内容
            entry = androidx.activity.result.SharedHelpers.addRowAndStartNext(list, entry, context);
            entry.title = resources.getString(R.string.vivo_read_mode_pellet_content);
            entry.summary = parent;
            entry.className = "com.vivo.accessibility.music.activity.ReadModeActivity";
            entry.intentAction = "vivo.intent.action.VIVO_ACCESSIBILITY_MUSIC_READ_SETTINGS";
            entry.intentTargetPackage = "com.vivo.accessibility";
            entry.key = "read_content";
            // 部分乐谱内容
            entry = androidx.activity.result.SharedHelpers.addRowAndStartNext(list, entry, context);
            entry.title = resources.getString(R.string.vivo_read_mode_pellet_size);
            entry.summary = parent;
            entry.className = "com.vivo.accessibility.music.activity.ReadModeActivity";
            entry.intentAction = "vivo.intent.action.VIVO_ACCESSIBILITY_MUSIC_READ_SETTINGS";
            entry.intentTargetPackage = "com.vivo.accessibility";
            entry.key = "read_part_size";
            // 停顿设置
            entry = androidx.activity.result.SharedHelpers.addRowAndStartNext(list, entry, context);
            entry.title = resources.getString(R.string.vivo_read_mode_pellet_title);
            entry.summary = parent;
            entry.className = "com.vivo.accessibility.music.activity.ReadModeActivity";
            entry.intentAction = "vivo.intent.action.VIVO_ACCESSIBILITY_MUSIC_READ_SETTINGS";
            entry.intentTargetPackage = "com.vivo.accessibility";
            entry.key = "read_pellet";
            // Adds the fourteenth and last read-mode entry, since no helper call follows it.
            list.add(entry);
        }

        // 电话和微信
        if (CollectionUtils.isCallSupported(BaseApplication.instance)) {
            // 电话和微信
            String parentCall = context.getString(R.string.phone_and_wechat_title);
            // Every call entry's payload wraps this call-settings intent, and as before the key in
            // mExtras tells them apart.
            Intent intenCallChild = new Intent();
            intenCallChild.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intenCallChild.setAction("vivo.intent.action.VIVO_ACCESSIBILITY_CALL_SETTINGS");
            intenCallChild.setPackage("com.vivo.accessibility");
            entry = new SearchIndexEntry(context);
            entry.title = resources.getString(R.string.call_phone_switch);
            entry.summary = parentCall;
            entry.className = "com.vivo.accessibility.call.activity.SettingsMainActivity";
            entry.intentAction = "vivo.intent.action.VIVO_ACCESSIBILITY_CALL_SETTINGS";
            entry.intentTargetPackage = "com.vivo.accessibility";
            entry.key = "call_phone";
            if (needResultPayload) {
                entry.payload = new ResultPayload(intenCallChild);
                entry.payload.mExtras = context.getString(R.string.vivo_hw_accessibility_layer, "call_phone");
            }
            // call_phone is added at once because the branch below creates fresh entries instead
            // of chaining through the helper.
            list.add(entry);
            // At most one chat-app row is added, and only when CallUtils reports the call feature.
            // Both branches use the same title: the key ends in _download when the app is not
            // installed, and is the plain call key when it is.
            if (CallUtils.isWechatCallSupported()) {
                if (!CallUtils.isWechatInstalled()) {
                    // 没有安装微信
                    // 安装微信
                    entry = new SearchIndexEntry(context);
                    entry.title = resources.getString(R.string.wechat_install);
                    entry.summary = parentCall;
                    entry.className = "com.vivo.accessibility.call.activity.SettingsMainActivity";
                    entry.intentAction = "vivo.intent.action.VIVO_ACCESSIBILITY_CALL_SETTINGS";
                    entry.intentTargetPackage = "com.vivo.accessibility";
                    entry.key = "call_wechat_download";
                    if (needResultPayload) {
                        entry.payload = new ResultPayload(intenCallChild);
                        entry.payload.mExtras = context.getString(R.string.vivo_hw_accessibility_layer, "call_wechat_download");
                    }
                    list.add(entry);
                } else {
                    // 安装了微信
                    entry = new SearchIndexEntry(context);
                    entry.title = resources.getString(R.string.wechat_install);
                    entry.summary = parentCall;
                    entry.className = "com.vivo.accessibility.call.activity.SettingsMainActivity";
                    entry.intentAction = "vivo.intent.action.VIVO_ACCESSIBILITY_CALL_SETTINGS";
                    entry.intentTargetPackage = "com.vivo.accessibility";
                    entry.key = "call_wechat";
                    if (needResultPayload) {
                        entry.payload = new ResultPayload(intenCallChild);
                        entry.payload.mExtras = context.getString(R.string.vivo_hw_accessibility_layer, "call_wechat");
                    }
                    list.add(entry);
                }
            }
            // The remaining four call rows start here and are chained with the helper like the
            // other groups.
            entry = new SearchIndexEntry(context);
            entry.title = resources.getString(2131689596);
            entry.summary = parentCall;
            entry.className = "com.vivo.accessibility.call.activity.SettingsMainActivity";
            entry.intentAction = "vivo.intent.action.VIVO_ACCESSIBILITY_CALL_SETTINGS";
            entry.intentTargetPackage = "com.vivo.accessibility";
            entry.key = "call_speaker_role";
            if (needResultPayload) {
                entry.payload = new ResultPayload(intenCallChild);
                entry.payload.mExtras = context.getString(R.string.vivo_hw_accessibility_layer, "call_speaker_role");
            }
            // 常用语
            entry = androidx.activity.result.SharedHelpers.addRowAndStartNext(list, entry, context);
            entry.title = resources.getString(R.string.usual_word);
            entry.summary = parentCall;
            entry.className = "com.vivo.accessibility.call.activity.SettingsMainActivity";
            entry.intentAction = "vivo.intent.action.VIVO_ACCESSIBILITY_CALL_SETTINGS";
            entry.intentTargetPackage = "com.vivo.accessibility";
            entry.key = "call_common_word";
            if (needResultPayload) {
                entry.payload = new ResultPayload(intenCallChild);
                entry.payload.mExtras = context.getString(R.string.vivo_hw_accessibility_layer, "call_common_word");
            }
            // 隐私协议
            entry = androidx.activity.result.SharedHelpers.addRowAndStartNext(list, entry, context);
            entry.title = resources.getString(2131689595);
            entry.summary = parentCall;
            entry.className = "com.vivo.accessibility.call.activity.SettingsMainActivity";
            entry.intentAction = "vivo.intent.action.VIVO_ACCESSIBILITY_CALL_SETTINGS";
            entry.intentTargetPackage = "com.vivo.accessibility";
            entry.key = "call_privacy_policy";
            if (needResultPayload) {
                entry.payload = new ResultPayload(intenCallChild);
                entry.payload.mExtras = context.getString(R.string.vivo_hw_accessibility_layer, "call_privacy_policy");
            }
            entry = androidx.activity.result.SharedHelpers.addRowAndStartNext(list, entry, context);
            entry.title = resources.getString(2131689594);
            entry.summary = parentCall;
            entry.className = "com.vivo.accessibility.call.activity.SettingsMainActivity";
            entry.intentAction = "vivo.intent.action.VIVO_ACCESSIBILITY_CALL_SETTINGS";
            entry.intentTargetPackage = "com.vivo.accessibility";
            entry.key = "call_function_category";
            if (needResultPayload) {
                entry.payload = new ResultPayload(intenCallChild);
                entry.payload.mExtras = context.getString(R.string.vivo_hw_accessibility_layer, "call_function_category");
            }
            // Adds the last call row. The call group ends with five entries, or six when the
            // chat-app check added one.
            list.add(entry);
        }
        // 遍历
        for (SearchIndexEntry searchIndexEntry : list) {
            byte[] payloadBytes = null;
            ResultPayload payload = searchIndexEntry.payload;
            if (payload != null) {
                // The payload is flattened to bytes with a Parcel. marshall returns its own byte
                // array, so the pooled Parcel can be recycled right away.
                Parcel parcel = Parcel.obtain();
                payload.writeToParcel(parcel, 0);
                payloadBytes = parcel.marshall();
                parcel.recycle();
            }
            // Values are positional. addRow throws IllegalArgumentException unless
            // RAW_DATA_COLUMNS has exactly these sixteen columns, and a change in the order on
            // either side moves titles, keys or payloads into the wrong columns.
            mCursor.addRow(new Object[]{
                    -3601, searchIndexEntry.title, null, null,
                    null, null, searchIndexEntry.summary, searchIndexEntry.className, searchIndexEntry.iconResId,
                    searchIndexEntry.intentAction, searchIndexEntry.intentTargetPackage, searchIndexEntry.intentTargetClass,
                    searchIndexEntry.key, searchIndexEntry.userId, 0,
                    payloadBytes
            });
        }
        return mCursor;
    }

    @Override
    public Cursor queryNonIndexableKeys(String[] reqIndexableKeys) {
        MatrixCursor mCursor = new MatrixCursor(CollectionUtils.NON_INDEXABLE_KEYS_COLUMNS);
        getContext();
        // The preference value is cast to Integer and unboxed before the comparison with 0 below.
        int has_agree = (Integer) PreferenceCallHelper.getPreference(0, "system_accessibility_agree");
        boolean isCallSupport = CollectionUtils.isCallSupported(BaseApplication.instance);
        List<String> searchKeys = null;
        if (isCallSupport && has_agree == 0) {
            searchKeys = new ArrayList<>();
        }
        if (CollectionUtils.isNullOrEmpty(searchKeys)) {
            return null;
        }
        for (String key : searchKeys) {
            mCursor.addRow(new Object[]{key});
        }
        return mCursor;
    }

    @TargetApi(28)
    @Override
    public Cursor querySiteMapPairs() {
        MatrixCursor mCursor = new MatrixCursor(CollectionUtils.SITE_MAP_COLUMNS);
        Context appContext = getContext().getApplicationContext();
        Resources resources = appContext.getResources();
        List<SearchKeyInfo> entries = new ArrayList<>();
        //辅助功能
        String parent = appContext.getString(R.string.vivo_accessibility_screen_search_hear_name);
        // The first pair hangs the app's main screen under the platform accessibility settings,
        // with an empty first title.
        entries.add(new SearchKeyInfo("", "com.android.settings.accessibility.AccessibilitySettings", parent,
                "com.vivo.accessibility.hear.activity.VoiceMsgActivity"));

        entries.add(new SearchKeyInfo(resources.getString(R.string.vivo_accessibility_screen_search_hear_name),
                "com.android.settings.accessibility.AccessibilitySettings",
                resources.getString(R.string.talkback_title),
                "com.vivo.accessibility.hear.activity.AccessibilitySettingsActivity"));

        parent = appContext.getString(R.string.phone_and_wechat_title);
        entries.add(new SearchKeyInfo("", "com.android.settings.accessibility.AccessibilitySettings", parent,
                "com.vivo.accessibility.call.activity.SettingsMainActivity"));

        parent = appContext.getString(R.string.music_mode);
        entries.add(new SearchKeyInfo("", "com.android.settings.accessibility.AccessibilitySettings", parent,
                "com.vivo.accessibility.music.activity.CommonSettingsActivity"));

        // The read-mode screen's parent is the music settings activity rather than the platform
        // page, which gives a two-level path: platform settings, then music settings, then read
        // mode.
        parent = appContext.getString(R.string.vivo_search_blind_music_setting_read);
        entries.add(new SearchKeyInfo("",
                "com.vivo.accessibility.music.activity.CommonSettingsActivity", parent, "com.vivo.accessibility.music.activity.ReadModeActivity"));
        for (SearchKeyInfo entry : entries) {
            // Columns are filled from SearchKeyInfo fields whose names differ from the column
            // names: className goes to parent_class, extra to child_class, key to parent_title and
            // action to child_title. The constructor arguments above must end up in those fields
            // for the pairs to come out right.
            mCursor.newRow()
                    .add("parent_class", entry.className)
                    .add("child_class", entry.extra)
                    .add("parent_title", entry.key)
                    .add("child_title", entry.action);
        }
        return mCursor;
    }

    /**
     * JSON property that holds the music-support flag inside the stored system setting value.
     */
    private static final String PREFERENCE_KEY_SUPPORT_MUSIC = "supportMusic";
    /**
     * Set to false only after a successful write. syncMusicSupport therefore writes nothing more
     * in a process once a write has succeeded, and it retries on later calls after a failure.
     */
    public static Boolean firstUpdate = true;

    static {
        // Loading the class creates one anonymous PreferenceHelper instance and keeps no reference
        // to it.
        new PreferenceHelper() {};
    }

    /**
     * Merges the current isMusicSupported result into the JSON stored in the system setting and
     * writes it back, keeping any other properties of a valid stored object. For example, a stored
     * {"a":1} becomes {"a":1,"supportMusic":true} on a device where music is supported.
     */
    public static void syncMusicSupport(Context context) {
        if (context != null && !TextUtils.isEmpty(PREFERENCE_KEY_SUPPORT_MUSIC) && firstUpdate) {
            String dbVersion = "com.vivo.search_" + context.getPackageName() + "music";
            String preferenceString = Settings.System.getString(context.getContentResolver(), dbVersion);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(preferenceString);
            } catch (Throwable t) {
                // An absent or unparsable value starts a fresh object, so the written value then
                // holds only the music flag.
                jsonObject = new JSONObject();
            }
            try {
                boolean isSupportMusic = CollectionUtils.isMusicSupported();
                jsonObject.put(PREFERENCE_KEY_SUPPORT_MUSIC, isSupportMusic);
                Va11yLog.info(TAG, "supportMusic = " + isSupportMusic);
                // If this write throws, for example a SecurityException for a missing permission,
                // the exception is swallowed below and firstUpdate stays true, so the next query
                // or call tries again.
                Settings.System.putString(context.getContentResolver(), dbVersion, jsonObject.toString());
                firstUpdate = false;
            } catch (Throwable t) {
            }
        } else {
            // Reached for a null context or once a write has succeeded; it only logs.
            Va11yLog.info(TAG, "isFirstUpdate return is" + firstUpdate);
        }
    }

    /**
     * Returns the cached name when there is one; otherwise it calls the hidden static
     * ActivityThread.currentProcessName by reflection. Concurrent first calls may each run the
     * lookup and store the same result.
     */
    private static String getCurProcessName() {
        String str = null;
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        try {
            // Passing false for initialize only looks the class up, using the framework class
            // loader, without running its static initializers.
            Class clazz = Class.forName("android.app.ActivityThread", false, Context.class.getClassLoader());
            Method method = clazz.getDeclaredMethod("currentProcessName", (Class<?>[]) new Class[0]);
            method.setAccessible(true);
            Object invoke = method.invoke(null, new Object[0]);
            // A null or non-String result leaves str null. That null is stored in processName, so
            // the reflection runs again on the next call.
            if (invoke instanceof String) {
                str = (String) invoke;
            }
        } catch (Exception e) {
            Va11yLog.error(TAG, "PROCESS_NO_ALIVE " + e);
        }
        processName = str;
        return processName;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Va11yLog.info(TAG, "query");
        String processName = getCurProcessName();
        Va11yLog.info(TAG, "processName = " + processName);
        boolean needSyncData = processName != null && processName.startsWith("com.vivo.accessibility");
        if (needSyncData) {
            syncMusicSupport(getContext().getApplicationContext());
        }
        // The base class routes the URI to the matching query* override above, or to its own
        // handling for other paths.
        return super.query(uri, projection, selection, selectionArgs, sortOrder);
    }
}
