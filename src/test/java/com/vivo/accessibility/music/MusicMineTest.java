/*
 * Tests the Mine tab of the music home. setUp starts the score service and points CollectionUtils
 * at this test's application. Each test builds the home, selects the tab at index 2 and reads its
 * views once the fragment is visible. Signed out, the tab shows sign-in text and opens the
 * collected list on a tap; signed in by phone, it shows the masked number.
 */
package com.vivo.accessibility.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.accessibility.music.activity.MusicCollectActivity;
import com.vivo.accessibility.music.activity.MusicMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.CollectionUtils;
import scoreservice.ScoreService;

/**
 * The Mine tab shows the account (signed out, a sign-in prompt) and leads to the score lists.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicMineTest {
    private ScoreService scores;

    @Before
    public void setUp() throws Exception {
        scores = MusicTestSupport.startScores();
        // The accounts are looked up through a context kept once a process: this test's.
        CollectionUtils.appContext = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        scores.stop();
    }

    @Test
    public void mineShowsSignedOutAndOpensTheCollectedList() throws Exception {
        MusicMainActivity home = Robolectric.buildActivity(MusicMainActivity.class).setup().get();
        // Index 2 selects the Mine tab, and its fragment is read only after it is visible.
        home.bottomNavigation.setItemSelected(2);
        MusicTestSupport.waitFor(() -> home.mineFragment.isVisible());

        View mine = home.mineFragment.rootView;
        String shown = MusicTestSupport.text(mine);
        assertTrue(shown, shown.contains(home.getString(R.string.music_mine_login)));
        assertTrue(shown, shown.contains(home.getString(R.string.music_login_content)));

        // A touch sequence is sent rather than performClick, so the tap goes through the view's
        // touch handling.
        tap(mine.findViewById(R.id.music_collect_view));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MusicCollectActivity.class.getName(), next.getComponent().getClassName());
        // The "collect" type is what makes the list screen show the collected scores.
        assertEquals("collect", next.getStringExtra("type"));
    }

    @Test
    public void mineShowsTheSignedInAccountByItsMaskedPhone() throws Exception {
        // The phone 13812345678 keeps its first three and last four digits, 138 and 5678, with
        // four stars between them.
        MusicTestSupport.signIn("user", "phonenum", "13812345678", "vivoToken", "request-token");
        MusicMainActivity home = Robolectric.buildActivity(MusicMainActivity.class).setup().get();
        home.bottomNavigation.setItemSelected(2);
        MusicTestSupport.waitFor(() -> home.mineFragment.isVisible());

        // No nickname has come from the account app: the name line shows the masked phone, not the token.
        assertEquals("138****5678", home.mineFragment.nickNameView.getText().toString());
    }

    private static void tap(View view) {
        // Down and up share the same start time, with the up 50 ms later, both at (5, 5).
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }
}
