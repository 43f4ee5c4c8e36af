/*
 * Shared constants for finding score files: provider URIs, a MediaStore column projection, LIKE
 * patterns for score file suffixes and a table of note names.
 */
package app.music.pagedialog;

import android.net.Uri;
import android.provider.MediaStore;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.music.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Define constants.
 */
public final class MusicConstants {
    /**
     * uri
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UriConstants {
        /**
         * Fields of an annotation type are implicitly public static final, so these URIs are read
         * as UriConstants.musicLeadedInfoUri and UriConstants.searchWordUri.
         */
        Uri musicLeadedInfoUri = Uri.parse("content://com.vivo.accessibility.music.provider.DatabaseProvider/music_leaded_info");
        Uri searchWordUri = Uri.parse("content://com.vivo.accessibility.music.provider.DatabaseProvider/search_word_table");
    }

    public static final String[] musicColumns = new String[]{
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.MIME_TYPE};

    /**
     * Each pattern starts with the SQL LIKE wildcard %, so it matches any name ending in that
     * suffix.
     */
    public static final String[] xmlSuffixes = new String[]{"%.xml", "%.mxl", "%.musicxml"};

    /**
     * Twelve entries, indexes 0 to 11, ordered from C upward by semitone.
     */
    public static final String[] noteNames = new String[]{
            "C\uff0ca"
            , "C\u266f\uff0cb\u266d"
            , "D\uff0cb"
            , "E\u266d\uff0cc"
            , "E\uff0cc\u266f"
            , "F\uff0cd"
            , "F\u266f\uff0ce\u266d"
            , "G\uff0ce"
            , "A\u266d\uff0cf"
            , "A\uff0cf\u266f"
            , "B\u266d\uff0cg"
            , "B\uff0cg\u266f"};

    static {
        // Loading this class calls BaseApplication.appContext, so that context must already be
        // set.
        BaseApplication.appContext.getString(R.string.music_size_more_than_GB);
        BaseApplication.appContext.getString(R.string.music_size_more_than_GB);
    }
}
