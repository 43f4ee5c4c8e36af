package com.vivo.accessibility.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager2.widget.ViewPager2;

import com.vivo.accessibility.music.activity.MusicMainActivity;
import com.vivo.accessibility.music.activity.MusicPrivacyPermissionActivity;
import com.vivo.accessibility.music.activity.UserGuideActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.util.SharedPrefsUtils;
import common.CollectionUtils;

/** J22 and J23: the music home's first start asks for consent, then shows the guide. */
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
        Intent consent = shadowOf(home).getNextStartedActivity();
        assertEquals(MusicPrivacyPermissionActivity.class.getName(), consent.getComponent().getClassName());

        MusicPrivacyPermissionActivity privacy = Robolectric.buildActivity(MusicPrivacyPermissionActivity.class, consent).setup().get();
        privacy.complianceView.positiveButton.performClick();

        assertTrue(CollectionUtils.isPrivacyAgreed());
        assertEquals(UserGuideActivity.class.getName(), shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void guidePagesOnAndItsLastButtonOpensTheHome() {
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class).setup().get();
        ViewPager2 pager = guide.findViewById(R.id.userGuideViewPager);
        guide.findViewById(R.id.nextButton).performClick();
        guide.findViewById(R.id.nextButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(android.view.View.VISIBLE, guide.findViewById(R.id.experienceButton).getVisibility());

        guide.findViewById(R.id.experienceButton).performClick();
        assertEquals(MusicMainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
