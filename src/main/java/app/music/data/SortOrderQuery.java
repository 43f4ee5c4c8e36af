/*
 * An RxJava Function that ignores its input and queries the dao's musicLeadedInfoUri table,
 * choosing the sort order from the order value given at construction.
 */
package app.music.data;

import app.music.pagedialog.MusicConstants;
import io.reactivex.functions.Function;

public final class SortOrderQuery implements Function {

    public final int order;
    public final MusicMsgDao dao;

    public SortOrderQuery(MusicMsgDao dao, int order) {
        this.order = order;
        this.dao = dao;
    }

    @Override
    public Object apply(Object o) {
        // 0 asks for music_modify_time descending; any other value, negatives included, asks for
        // date_modified ascending.
        switch (order) {
            case 0:
                return dao.query(dao.context, MusicConstants.UriConstants.musicLeadedInfoUri, null, null, null, "music_modify_time desc");
            default:
                return dao.query(dao.context, MusicConstants.UriConstants.musicLeadedInfoUri, null, null, null, "date_modified");
        }
    }
}
