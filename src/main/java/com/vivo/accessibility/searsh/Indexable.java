package com.vivo.accessibility.searsh;

import android.content.Context;

import java.util.List;

/**
 * Holds the search indexing contract that a provider implements.
 */
public interface Indexable {

    /**
     * Supplies XML resources and raw entries to index, plus keys to keep out of results.
     */
    interface SearchIndexProvider {
        /**
         * Returns a list of references to XML resources containing search indexable search
         * results.
         * @param context application context
         * @param enabled {@code true} if search result candidates should be enabled;
         * {@code false} otherwise
         */
        List<VivoSearchIndexableResource> getXmlResourcesToIndex(Context context, boolean enabled);

        /**
         * Returns a list of non-indexable keys.
         *
         * @param context application context
         */
        List<String> getNonIndexableKeys(Context context);

        /**
         * Returns a list of data to index.
         *
         * @param context application context
         * @param enabled {@code true} if search result candidates should be enabled;
         * {@code false} otherwise
         */
        List<SearchIndexEntry> getRawDataToIndex(Context context, boolean enabled);
    }

}
