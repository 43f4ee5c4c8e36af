package app.hear.dialog;

import android.net.Uri;

/**
 * The hear part's package and the content URIs of its provider
 * (com.vivo.accessibility.hear.provider.DatabaseProvider), one per table of VivoAccessibility.db.
 */
public final class AppConstants {
    /**
     * The app's package, without the hear segment that the provider authority carries.
     */
    public static final String PACKAGE_NAME = "com.vivo.accessibility";

    public static final class Provider {
        public static final String AUTHORITY = "com.vivo.accessibility.hear.provider.DatabaseProvider";
    }

    public static final class ModelUris {
        public static final Uri MESSAGE_URI = Uri.parse("content://" + Provider.AUTHORITY + "/msg_info");
        /**
         * HEAR_MESSAGE_URI and HEAR_REPLY_URI are the same Uri object as MESSAGE_URI, so messages
         * and replies address the one msg_info table.
         */
        public static final Uri HEAR_MESSAGE_URI = MESSAGE_URI;
        public static final Uri HEAR_REPLY_URI = MESSAGE_URI;
        public static final Uri COMMON_WORD_URI = Uri.parse("content://" + Provider.AUTHORITY + "/common_word_table");
        public static final Uri RECENT_SEARCH_WORD_URI = Uri.parse("content://" + Provider.AUTHORITY + "/recent_search_word");
        /**
         * Alias of RECENT_SEARCH_WORD_URI, the same object.
         */
        public static final Uri RECENT_SEARCH_WORDS = RECENT_SEARCH_WORD_URI;
    }

    public static final class CommonWord {
        /**
         * The same Uri as ModelUris.COMMON_WORD_URI, reachable under a second name.
         */
        public static final Uri CONTENT_URI = ModelUris.COMMON_WORD_URI;
    }
}
