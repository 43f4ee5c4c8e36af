/*
 * Queries every hear message whose _id is at least startId, oldest modify_time first, and ignores
 * the upstream value it is applied to.
 */
package app.database;

import android.content.Context;
import android.net.Uri;

import io.reactivex.functions.Function;
import app.hear.dialog.AppConstants.ModelUris;

public final class MessageFromIdQuery implements Function {
  public final HearMessageStore store;
  public final int startId;

  public MessageFromIdQuery(HearMessageStore hearMessageStore, int i) {
    this.store = hearMessageStore;
    this.startId = i;
  }

  @Override
  public Object apply(Object obj) {
    Uri uri;
    HearMessageStore hearMessageStore = this.store;
    Context context = hearMessageStore.context;
    uri = ModelUris.HEAR_MESSAGE_URI;
    // startId is passed as a bound selection argument, not concatenated into the SQL.
    return hearMessageStore.query(context, uri, null, "_id >= ?", new String[] { String.valueOf(this.startId) }, "modify_time asc");
  }
}
