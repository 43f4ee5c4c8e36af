/*
 * Locates and highlights preference rows of a settings screen shown in a VRecyclerView.
 * findPreferenceView maps a key to its index among the screen's direct children and asks the
 * layout manager for the view at that position. highlightPreference reads the target key from the
 * ":settings:fragment_args_key" extra and posts a HighlightRunnable that scrolls to it after 200
 * ms.
 */
package app.util;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.torviria.widget.recyclerview.VRecyclerView;

/**
 * @ClassName Settings页面的View工具类，用户获取和高亮显示fragment中的preference
 */
public final class ViewSettingsUtils {

    /**
     * @param key   根据key对应的preference
     * @param screen    findPreference用的节点对象
     * @param view  根据findPreference中preference的index去VRecyclerView中获取对应的view
     * @return 返回key对应的view
     */
    public static View findPreferenceView(String key, PreferenceScreen screen, VRecyclerView view) {
        // An empty key or any null argument returns null; the first preference with a matching key
        // wins.
        if (TextUtils.isEmpty(key) || screen == null || view == null) {
            Va11yLog.error("ViewSettingsUtils", "something empty ");
            return null;
        }
        View result = null;
        try {
            int count = screen.getPreferenceCount();
            for (int i = 0; i < count; i++) {
                Preference p = screen.getPreference(i);
                if (!TextUtils.equals(key, p.getKey())) {
                    continue;
                }
                // Assumes the preference index equals the adapter position. Returns null when
                // that position is not currently laid out.
                result = view.getLayoutManager().findViewByPosition(i);
                break;
            }
        } catch (Exception exception) {
            Va11yLog.debugWithThrowable("ViewSettingsUtils", "error is ", exception);
        }
        return result;
    }

    /**
     * @param intent 从调用Activity接收到的Intent
     */
    public static void highlightPreference(Intent intent, PreferenceScreen screen, VRecyclerView recyclerView) {
        if (intent == null || screen == null || recyclerView == null) {
            return;
        }
        try {
            String destPreferenceKey = intent.getStringExtra(":settings:fragment_args_key");
            if (TextUtils.isEmpty(destPreferenceKey)) {
                return;
            }

            // Stays 100 unless the screen's key is "settings_main" and "call_wechat" is reached
            // before the target. Indices at or after it use kind 0, which scrolls to i - 1;
            // earlier ones use kind 1, which scrolls to i. For example, with call_wechat at 3,
            // target 5 scrolls to 4 and target 2 scrolls to 2.
            int wechatIndex = 100;
            final int count = screen.getPreferenceCount();

            for (int i = 0; i < count; i++) {
                Preference p = screen.getPreference(i);
                String pKey = p.getKey();
                if (TextUtils.equals(screen.getKey(), "settings_main")
                        && TextUtils.equals(pKey, "call_wechat")) {
                    wechatIndex = i;
                }
                if (TextUtils.equals(destPreferenceKey, pKey)) {
                    try {
                        Va11yLog.debug("ViewSettingsUtils", "high light " + i);
                        if (i >= wechatIndex) {
                            recyclerView.postDelayed(new HighlightRunnable(recyclerView, i, 0),
                                    200L);
                        } else {
                            recyclerView.postDelayed(new HighlightRunnable(recyclerView, i, 1),
                                    200L);
                        }
                    } catch (Exception exception) {
                        Va11yLog.errorWithThrowable("ViewSettingsUtils", "exception is ", exception);
                    }
                    // Stops at the first matching key, so duplicate keys after it are never
                    // highlighted.
                    break;
                }
            }
        } catch (Exception e) {
            Va11yLog.debugWithThrowable("ViewSettingsUtils", "error is ", e);
        }
    }
}
