/*
 * Opens PrivacyActivity for the user agreement and checks which bundled HTML page its web view
 * loaded. shownPage strips the asset prefix from the last loaded url and opens that asset, so a
 * page name with no matching file fails the test. The locale is changed through Locale.setDefault
 * plus a locale-changed broadcast, and set back to US at the end.
 */
package com.vivo.accessibility.lib.avtivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import common.CollectionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    private static final String ASSETS = "file:///android_asset/";

    private static String shownPage(PrivacyActivity activity) throws Exception {
        String url = shadowOf(activity.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(ASSETS));
        // open throws if no asset has that name; closing at once is enough to prove the asset
        // exists.
        activity.getAssets().open(url.substring(ASSETS.length())).close();
        return url.substring(ASSETS.length());
    }

    @Test
    public void userAgreementIsShownFromTheAppsAssetsAndFollowsTheLocale() throws Exception {
        // US is set before launch, so the English page is chosen first when localized pages apply.
        Locale.setDefault(Locale.US);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class)
                .putExtra("INTENT_KEY_USER_INTRO", true);
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        // When isHearStyleEnabled is false, the zh_cn page is expected for every locale.
        boolean localized = CollectionUtils.isHearStyleEnabled();
        assertEquals(localized ? "user_guide_en_us_with_call_hear_music.html" : "user_guide_zh_cn_with_call_hear_music.html",
                shownPage(activity));

        Locale.setDefault(Locale.TAIWAN);
        // The broadcast makes the open screen choose its page again for the new default locale,
        // and idleMainLooper delivers it.
        activity.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        ShadowLooper.idleMainLooper();
        assertEquals(localized ? "user_guide_zh_tw_with_call_hear_music.html" : "user_guide_zh_cn_with_call_hear_music.html",
                shownPage(activity));
        // The default locale is JVM-wide, so it is set back for later tests.
        Locale.setDefault(Locale.US);
    }
}
