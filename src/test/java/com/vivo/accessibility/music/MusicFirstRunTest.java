/*
 * Walks the music app's first start under Robolectric. Building MusicMainActivity launches the
 * consent screen, and the captured intent is replayed into MusicPrivacyPermissionActivity. Clicks
 * on the spans in its consent text and on its positive button are checked through the intents they
 * start. The guide test pages UserGuideActivity forward to its last page and follows it to the
 * home. Each test first points SharedPrefsUtils at the current application, so preferences are
 * read from this test's application.
 */
package com.vivo.accessibility.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.vivo.accessibility.lib.avtivity.PrivacyActivity;
import com.vivo.accessibility.music.activity.MusicMainActivity;
import com.vivo.accessibility.music.activity.MusicPrivacyPermissionActivity;
import com.vivo.accessibility.music.activity.UserGuideActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.util.SharedPrefsUtils;
import common.CollectionUtils;

/** The music home's first start asks for consent, then shows the guide. */
@RunWith(RobolectricTestRunner.class)
public class MusicFirstRunTest {
    /** A fresh install: the preferences helper keeps the first application it saw, an earlier test's. */
    @Before
    public void freshInstall() {
        SharedPrefsUtils.appContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstStartAsksConsentAndAgreeingOpensTheGuide() {
        MusicMainActivity home = Robolectric.buildActivity(MusicMainActivity.class).setup().get();
        // Consent has not been given yet, so the home's next started activity must be the
        // permission screen.
        Intent consent = shadowOf(home).getNextStartedActivity();
        assertEquals(MusicPrivacyPermissionActivity.class.getName(), consent.getComponent().getClassName());

        // Building from the captured intent gives the permission screen the same extras that the
        // home sent.
        MusicPrivacyPermissionActivity privacy = Robolectric.buildActivity(MusicPrivacyPermissionActivity.class, consent).setup().get();
        // Both links of the consent text open lib's privacy page, the second on the user agreement.
        TextView state = privacy.complianceView.getPrivacyStateView();
        Spanned text = (Spanned) state.getText();
        for (int link : new int[] {R.string.user_privacy_policy_dialog_content_call_hear_highlight, R.string.user_privacy_policy_dialog_content_call_hear_highlight_user_deal}) {
            // The span is looked up at the first character of the link's visible text; if getSpans
            // finds none, indexing [0] throws and the test fails.
            int at = text.toString().indexOf(privacy.getString(link));
            text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(state);
        }
        // Robolectric hands back the most recent started intent first, so this line checks the
        // second link's intent and the next line checks the first link's.
        assertTrue(shadowOf(privacy).getNextStartedActivity().getBooleanExtra("INTENT_KEY_USER_INTRO", false));
        assertEquals(PrivacyActivity.class.getName(), shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());
        // Agreeing records consent, opens the guide and finishes the permission screen, as the
        // next three checks show.
        privacy.complianceView.positiveButton.performClick();

        assertTrue(CollectionUtils.isPrivacyAgreed());
        assertEquals(UserGuideActivity.class.getName(), shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void thePermissionNoteOpensOnTheScreenRecreatedAfterARotation() {
        ActivityController<MusicPrivacyPermissionActivity> controller =
                Robolectric.buildActivity(MusicPrivacyPermissionActivity.class).setup();
        tapPermissionNote(controller.get());
        ShadowDialog.getLatestDialog().dismiss();
        // recreate() destroys the first screen and builds a new one, as a rotation would.
        controller.recreate();
        tapPermissionNote(controller.get());

        Dialog note = ShadowDialog.getLatestDialog();
        assertTrue(note.isShowing());
        // The dialog's context wraps an activity, and its base must be the recreated screen, not
        // the destroyed instance that showed the first note.
        assertEquals(controller.get(), ((ContextWrapper) note.getContext()).getBaseContext());
    }

    private static void tapPermissionNote(MusicPrivacyPermissionActivity privacy) {
        TextView state = privacy.complianceView.getPrivacyStateView();
        Spanned text = (Spanned) state.getText();
        // This is the same span lookup as in the consent test, here on the permission intro link,
        // which opens a dialog instead of an activity.
        int at = text.toString().indexOf(privacy.getString(R.string.user_privacy_policy_dialog_content_call_hear_highlight_permission_intro));
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(state);
    }

    @Test
    public void guidePagesOnAndItsLastButtonOpensTheHome() {
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class).setup().get();
        ViewPager2 pager = guide.findViewById(R.id.userGuideViewPager);
        guide.findViewById(R.id.nextButton).performClick();
        guide.findViewById(R.id.nextButton).performClick();
        // Runs the pending main-looper work so the pager settles before its index is read.
        ShadowLooper.idleMainLooper();
        // Two taps from page 0 land on index 2, where the experience button becomes visible.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(android.view.View.VISIBLE, guide.findViewById(R.id.experienceButton).getVisibility());

        guide.findViewById(R.id.experienceButton).performClick();
        assertEquals(MusicMainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
