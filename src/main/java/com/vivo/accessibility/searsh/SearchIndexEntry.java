/*
 * Extends SearchIndexableData with a title, a summary and a ResultPayload, all public and unset
 * until a caller assigns them.
 */
package com.vivo.accessibility.searsh;

import android.content.Context;
import android.provider.SearchIndexableData;

public final class SearchIndexEntry extends SearchIndexableData {

    public String title;

    public ResultPayload payload;

    public String summary;

    public SearchIndexEntry(Context context) {
        super(context);
    }
}
