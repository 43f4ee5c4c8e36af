/*
 * Builds dialogs through Rom14DialogBuilder and CustomDialogBuilder on a live Robolectric
 * activity, shows them and drives clicks to check what the builders wire up. Each show or click is
 * followed by idling the main looper, so posted work such as dismissal after a button click has
 * run before the asserts. Every listener appends its which value to the shared clicks list, so one
 * list comparison checks both that the listener ran and which button or row it reported.
 */
package com.torviria.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogBuilderTest {
    /**
     * JUnit makes a new test instance for each test method, so every test gets its own activity
     * and its own empty clicks list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Integer> clicks = new ArrayList<>();

    @Test
    public void vdialogShowsTitleMessageAndButtonsAndClickReachesListener() {
        VDialog dialog = new Rom14DialogBuilder(activity, -2)
                .setTitle("Clear messages")
                .setMessage("All messages are deleted")
                .setPositiveButton("Clear", (d, which) -> clicks.add(which))
                .setNegativeButton("Cancel", null)
                .build();
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Clear messages", dialog.getTitleView().getText().toString());
        assertEquals("All messages are deleted", dialog.getMessageView().getText().toString());
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());

        // A positive click must reach the listener with BUTTON_POSITIVE and also dismiss the
        // dialog, which isShowing confirms after the looper runs.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), clicks);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void singleChoiceListReportsTheTappedRowAndStaysOpen() {
        VDialog dialog = new Rom14DialogBuilder(activity, -4)
                .setTitle("Sort")
                .setSingleChoiceItems(new CharSequence[]{"Name", "Time"}, 0, (d, which) -> clicks.add(which))
                .build();
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.getListView().isItemChecked(0));
        // Tapping position 1 reports which = 1, and unlike a button click the dialog stays shown.
        dialog.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1), clicks);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void customBuilderGivesPlatformDialogBeforeRom13WithTheSameButtons() {
        Dialog dialog = new CustomDialogBuilder(activity, -2)
                .setTitle("Recording")
                .setPositiveButton("Allow", (d, which) -> clicks.add(which))
                .build();
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        // With this builder and argument the result is a platform AlertDialog, so its button is
        // reached through AlertDialog.getButton rather than VDialog.
        assertTrue(dialog instanceof AlertDialog);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), clicks);
    }
}
