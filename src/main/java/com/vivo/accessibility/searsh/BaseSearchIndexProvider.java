/*
 * Default search index provider that contributes nothing: no XML resources, no raw entries, and no
 * excluded keys.
 */
package com.vivo.accessibility.searsh;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BaseSearchIndexProvider implements Indexable.SearchIndexProvider {



    @Override
    public List<VivoSearchIndexableResource> getXmlResourcesToIndex(Context context, boolean enabled){
        // Returns null rather than an empty list, so callers must handle null.
        return null;
    }

    @Override
    public List<String> getNonIndexableKeys(Context context){
        // A new mutable list on each call.
        return new ArrayList<>();
    }

    @Override
    public List<SearchIndexEntry> getRawDataToIndex(Context context,boolean enabled){
        return null;
    }

}
