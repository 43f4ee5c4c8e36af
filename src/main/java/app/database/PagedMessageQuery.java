/*
 * Reads one page of hear messages through a LIMIT/OFFSET sort clause, with type choosing the
 * direction; the upstream value is ignored.
 */
package app.database;

import java.util.ArrayList;
import java.util.Collections;

import io.reactivex.functions.Function;
import app.hear.dialog.AppConstants.ModelUris;

public final class PagedMessageQuery implements Function {

  public final int type;
  public final HearMessageStore store;
  public final int limit;
  public final int offset;

  @Override
  public final Object apply(Object obj) {
    int i = this.type;
    int i2 = this.offset;
    int i3 = this.limit;
    HearMessageStore hearMessageStore = this.store;
    switch (i) {
      case 0:
        // Type 0 takes the newest page by descending modify_time, then reverses it so the page
        // reads oldest to newest; limit 20 offset 0 gives the latest 20 in ascending order.
        ArrayList arrayList = hearMessageStore.query(hearMessageStore.context, ModelUris.HEAR_MESSAGE_URI, null, null, null, "modify_time desc  LIMIT " + i3 + " OFFSET " + i2);
        Collections.reverse(arrayList);
        return arrayList;
      default:
        return hearMessageStore.query(hearMessageStore.context, ModelUris.HEAR_MESSAGE_URI, null, null, null, "modify_time asc  LIMIT " + i3 + " OFFSET " + i2);
    }
  }

  /**
   * Arguments come in the order limit, offset, then type.
   */
  public PagedMessageQuery(HearMessageStore hearMessageStore, int i, int i2, int i3) {
    this.type = i3;
    this.store = hearMessageStore;
    this.limit = i;
    this.offset = i2;
  }
}
