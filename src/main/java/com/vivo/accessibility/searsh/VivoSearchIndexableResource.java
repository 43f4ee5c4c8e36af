/*
 * Platform SearchIndexableResource with an extra public ResultPayload attached to each resource.
 */
package com.vivo.accessibility.searsh;

import android.content.Context;
import android.provider.SearchIndexableResource;

public class VivoSearchIndexableResource extends SearchIndexableResource {

    public ResultPayload resultPayload;

    public VivoSearchIndexableResource(Context context){
        super(context);
    }
}
