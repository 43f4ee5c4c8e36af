/*
 * Exercises the common-phrase screen through its adapter and views. The first visit stores three
 * defaults, the add dialog writes a phrase to the provider, and manage mode selects rows for
 * deletion. Every change is checked both in the adapter's list and, through HearTestSupport.count,
 * in the COMMON_WORD_URI table, so screen and stored rows must agree. tapRow and find read the
 * RecyclerView's attached children and the adapter's list, so each test waits for the list to load
 * before using them.
 */
package com.vivo.accessibility.hear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.vivo.accessibility.hear.activity.CommonWordActivity;
import com.vivo.accessibility.hear.entity.CommonWord;
import com.vivo.accessibility.hear.ui.CommonWordAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.hear.dialog.AppConstants;
import app.talralin.MenuItem2;
import app.util.SharedPrefsUtils;
import common.CollectionUtils;

/** The common phrases, from settings: the defaults come first, then the user adds and deletes. */
@RunWith(RobolectricTestRunner.class)
public class CommonWordActivityTest {
    @Before
    public void setUp() {
        // Each test has its own application; the preferences helper keeps the first one it saw.
        SharedPrefsUtils.appContext = RuntimeEnvironment.getApplication();
        CollectionUtils.markAgreed();
    }

    /**
     * Linear search by exact text over the adapter's list; it returns null when no phrase matches,
     * which the deletion checks rely on.
     */
    private static CommonWord find(CommonWordActivity activity, String text) {
        for (CommonWord word : activity.adapter.commonWords) {
            if (text.equals(word.getCommonWord())) {
                return word;
            }
        }
        return null;
    }

    @Test
    public void defaultsThenAddedAndDeletedPhrase() {
        // The settings row "common_setting" must start this activity; the test then builds the
        // activity directly rather than following that intent.
        assertEquals(CommonWordActivity.class.getName(),
                SettingsScreenTest.clickAndGetStarted(SettingsScreenTest.openSettings(), "common_setting"));
        CommonWordActivity activity = Robolectric.buildActivity(CommonWordActivity.class).setup().get();
        // The first visit stores the three default phrases, and the list shows them above its bottom bar.
        assertTrue(HearTestSupport.await(() -> activity.adapter.commonWords.size() == 3));
        assertTrue(HearTestSupport.await(() -> activity.recyclerView.getChildCount() == 3));

        activity.onActionClick(activity.markUpView);
        activity.editText.setText("See you tomorrow");
        // The add dialog's confirm button is taken from commonWordDialog when that exists,
        // otherwise from the activity's positiveButton; either path must store the phrase.
        if (activity.commonWordDialog != null) {
            ((AlertDialog) activity.commonWordDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            activity.positiveButton.performClick();
        }
        assertTrue(HearTestSupport.await(() -> find(activity, "See you tomorrow") != null));
        // Exactly one row in the table holds the phrase after a single confirm.
        assertEquals(1, HearTestSupport.count(AppConstants.ModelUris.COMMON_WORD_URI, "msg_content = ?", "See you tomorrow"));

        // Manage, a tap on the phrase's row, the bar's Delete and the dialog's OK; the bar keeps its height.
        activity.findViewById(100).performClick();
        HearTestSupport.settle();
        tapRow(activity, "See you tomorrow");
        HearTestSupport.runTasks(200);
        assertTrue(activity.recyclerView.getHeight() > 0);
        // One phrase is selected. The bar's first visible menu item is then taken as Delete and
        // clicked through its anchorView, and the adapter's dialog is confirmed with OK.
        assertEquals(1, activity.adapter.selectedWords.size());
        ((MenuItem2) activity.markUpView.getMenuView().visibleItems.get(0)).anchorView.performClick();
        ((AlertDialog) activity.adapter.dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The test waits for the adapter list to drop the phrase; after that the table must hold
        // no row for it either.
        assertTrue(HearTestSupport.await(() -> find(activity, "See you tomorrow") == null));
        assertEquals(0, HearTestSupport.count(AppConstants.ModelUris.COMMON_WORD_URI, "msg_content = ?", "See you tomorrow"));
    }

    @Test
    public void aCheckedPhraseShownAgainInARecycledRowIsKeptOnce() {
        CommonWordActivity activity = Robolectric.buildActivity(CommonWordActivity.class).setup().get();
        assertTrue(HearTestSupport.await(() -> activity.adapter.commonWords.size() == 3));
        activity.findViewById(100).performClick();
        HearTestSupport.settle();
        String text = activity.adapter.commonWords.get(0).getCommonWord();
        tapRow(activity, text);
        // The row scrolls away, its holder shows another (unchecked) phrase, then the phrase again.
        CommonWordAdapter.CommonWordActivityViewHolder holder = (CommonWordAdapter.CommonWordActivityViewHolder)
                activity.recyclerView.findViewHolderForAdapterPosition(0);
        // Binding position 1 and then 0 into the same holder replays recycling; the selected set
        // must still hold the phrase once, not twice.
        activity.adapter.onBindViewHolder(holder, 1);
        activity.adapter.onBindViewHolder(holder, 0);
        assertEquals(1, activity.adapter.selectedWords.size());
        // A second tap on the same phrase unselects it and leaves selectedWords empty.
        tapRow(activity, text);
        assertTrue(activity.adapter.selectedWords.isEmpty());
    }

    private static void tapRow(CommonWordActivity activity, String text) {
        // Only rows currently attached to the RecyclerView are searched. Every row whose text
        // matches is clicked, and a phrase that is not on screen is skipped without notice.
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            CommonWordAdapter.CommonWordActivityViewHolder holder = (CommonWordAdapter.CommonWordActivityViewHolder)
                    activity.recyclerView.getChildViewHolder(activity.recyclerView.getChildAt(i));
            if (text.contentEquals(holder.wordsView.getText())) {
                holder.itemContainer.performClick();
            }
        }
    }

    @Test
    public void aPhraseWithoutLettersOrDigitsIsRefusedAndCancelOrBackStillCloses() {
        CommonWordActivity activity = Robolectric.buildActivity(CommonWordActivity.class).setup().get();
        assertTrue(HearTestSupport.await(() -> activity.adapter.commonWords.size() == 3));
        // refuse has already checked that the dialog stays after OK on "?!". Here Cancel must
        // still close it and leave the three defaults untouched.
        AlertDialog dialog = refuse(activity);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        HearTestSupport.settle();
        assertFalse(onScreen(dialog));
        assertEquals(3, activity.adapter.commonWords.size());

        // The same refusal again, but now the back key instead of Cancel must close the dialog and
        // add nothing.
        refuse(activity).onBackPressed();
        HearTestSupport.settle();
        assertFalse(onScreen(dialog));
        assertEquals(3, activity.adapter.commonWords.size());
    }

    /** Opens the add dialog, taps OK on "?!" and checks that the dialog stays. */
    private static AlertDialog refuse(CommonWordActivity activity) {
        activity.onActionClick(activity.markUpView);
        AlertDialog dialog = (AlertDialog) activity.commonWordDialog;
        activity.editText.setText("?!");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HearTestSupport.settle();
        assertTrue(onScreen(dialog));
        return dialog;
    }

    /** Whether the dialog's window is on screen (a refused entry leaves isShowing() false while it shows). */
    private static boolean onScreen(AlertDialog dialog) {
        return dialog.getWindow().getDecorView().isAttachedToWindow();
    }
}
