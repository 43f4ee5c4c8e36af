/*
 * Tests the import screen under Robolectric. setUp grants all-files access through app ops and
 * copies a MusicXML file into external storage. It also registers MediaIndex under the "media"
 * authority, so media queries return that file. The first test selects every listed file, adds
 * them to the shelf and reads the shelf back through shelf(). The second test opens the search,
 * presses back inside it and checks that the screen stays open.
 */
package com.vivo.accessibility.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Process;
import android.view.KeyEvent;

import com.torviria.widget.search.VSearchView;
import com.vivo.accessibility.music.activity.MusicLeadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.music.pagedialog.MusicConstants;
import common.CollectionUtils;

/**
 * Import finds the MusicXML files in storage and adds the chosen ones to the shelf
 * (music_leaded_info).
 */
@RunWith(RobolectricTestRunner.class)
public class MusicImportTest {
    /** The media index the device keeps of its files, over the files in the test's storage. */
    public static class MediaIndex extends ContentProvider {
        /**
         * The list is static so setUp can fill it before the provider exists; it outlives each
         * test, which is why setUp clears it first.
         */
        static final List<File> FILES = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns these six columns and one row per file, ignoring the uri,
            // projection, selection and sort order passed in.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_display_name", "date_modified", "_data",
                    "_size", "mime_type"});
            for (int i = 0; i < FILES.size(); i++) {
                File file = FILES.get(i);
                // Ids are 1-based strings, so the first file gets "1", and the size is the file's
                // actual length.
                cursor.addRow(new Object[]{String.valueOf(i + 1), file.getName(), "1700000000", file.getPath(),
                        String.valueOf(file.length()), "application/xml"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The index answers only queries; type lookups, inserts, deletes and updates do
            // nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Consent is marked before any screen is built.
        CollectionUtils.markAgreed();
        // All-files access granted, as the settings screen would.
        AppOpsManager appOps = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // Mapping this uid to the app's package lets the app-op mode set next apply to the uid and
        // package pair that the check uses.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackagesForUid(Process.myUid(), app);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app,
                AppOpsManager.MODE_ALLOWED);
        // The shared storage, with a MusicXML file the user put there.
        File storage = ShadowEnvironment.addExternalDir("emulated");
        File music = new File(storage, "Music");
        music.mkdirs();
        File score = new File(music, "twinkle.musicxml");
        // REPLACE_EXISTING keeps the copy from failing when the file already exists.
        Files.copy(new File("src/test/resources/scores/twinkle.musicxml").toPath(), score.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // Clearing first leaves exactly one file in the index for this test.
        MediaIndex.FILES.clear();
        MediaIndex.FILES.add(score);
        // Registers the provider under the "media" authority, so media queries reach MediaIndex.
        Robolectric.setupContentProvider(MediaIndex.class, "media");
    }

    @Test
    public void importFindsTheScoreFileAndAddsItToTheShelf() throws Exception {
        MusicLeadActivity lead = Robolectric.buildActivity(MusicLeadActivity.class).setup().get();
        // Waits until the list has at least one item before the screen's text is read.
        MusicTestSupport.waitFor(() -> lead.leadFragment.adapter != null
                && !lead.leadFragment.adapter.items.isEmpty());
        assertTrue(MusicTestSupport.text(lead.leadFragment.getView()).contains("twinkle.musicxml"));

        lead.findViewById(R.id.tv_select_all).performClick();
        MusicTestSupport.waitFor(() -> true);
        // Select-all runs before the add, so the add takes every listed file.
        lead.findViewById(R.id.tv_add_shelf).performClick();
        // Exactly one row must reach the shelf, matching the single indexed file.
        MusicTestSupport.waitFor(() -> shelf().size() == 1);

        assertEquals("twinkle.musicxml", shelf().get(0));
    }

    @Test
    public void backInTheSearchReturnsToTheListAndStaysOnTheScreen() throws Exception {
        // ROM 14 and later show the widget's own search box rather than the system one.
        ShadowSystemProperties.override("ro.vendor.rom.version", "14.0");
        MusicLeadActivity lead = Robolectric.buildActivity(MusicLeadActivity.class).setup().get();
        // Opens the search fragment and waits for it to show before the search box is entered.
        lead.switchFragment("search");
        MusicTestSupport.waitFor(() -> lead.searchFragment.isVisible());
        VSearchView search = lead.findViewById(R.id.teach_search_bar);
        search.switchToSearch();
        // One second of main-looper time lets the delayed work started by the switch run before
        // back is pressed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // Both halves of the back key are sent, since a view may act on either the press or the
        // release.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();

        // The search view must take the back press: the activity stays open and the list fragment
        // is shown again.
        assertFalse(lead.isFinishing());
        assertTrue(lead.leadFragment.isVisible());
    }

    private static List<String> shelf() {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(MusicConstants.UriConstants.musicLeadedInfoUri, null, null, null, null)) {
            // A null cursor leaves the list empty, and try-with-resources closes the cursor but
            // skips the close when it is null.
            while (cursor != null && cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndex("_display_name")));
            }
        }
        return names;
    }
}
