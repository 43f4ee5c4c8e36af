/*
 * The constructor copies the reply's list into a new ArrayList, so adding or removing rows never
 * changes the bean's own list. The MusicMsg objects themselves are shared between the two lists.
 */
package app.music.data;

import com.vivo.accessibility.music.entity.MusicJsonBean;
import com.vivo.accessibility.music.entity.MusicMsg;

import java.util.ArrayList;

/**
 * The scores of one loaded list reply, kept as a list that the screen may change.
 */
public final class MusicListHolder {
    public final ArrayList<MusicMsg> musicList;

    public MusicListHolder(MusicJsonBean bean) {
        musicList = new ArrayList<>(bean.getData().getList());
    }
}
