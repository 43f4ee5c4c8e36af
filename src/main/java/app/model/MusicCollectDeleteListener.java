/*
 * Deletes the scores checked on the collection screen. It first removes them from the adapter's
 * list, clears the selection and redraws. It then deletes the matching rows asynchronously by file
 * id and posts status 0 to the view model. The on-screen list changes before the database call is
 * made.
 */
package app.model;

import android.content.DialogInterface;

import com.vivo.accessibility.music.activity.MusicCollectActivity;
import com.vivo.accessibility.music.entity.MusicMsg;
import com.vivo.accessibility.music.ui.MusicMainScoreAdapter;

import java.util.ArrayList;

import common.CollectionUtils;
import app.music.data.MusicMsgDao;
import app.music.pagedialog.MusicConstants;

public final class MusicCollectDeleteListener implements DialogInterface.OnClickListener {
    public final MusicCollectActivity activity;

    public MusicCollectDeleteListener(MusicCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MusicCollectActivity activity = this.activity;
        MusicMainScoreAdapter adapter = activity.adapter;
        adapter.getClass();
        // The copy is taken before checkedMsgs is cleared, because the delete query below is built
        // from this copy.
        ArrayList list = new ArrayList(adapter.checkedMsgs);
        adapter.musicList.removeAll(adapter.checkedMsgs);
        adapter.checkedMsgs.clear();
        adapter.notifyDataSetChanged();
        MusicMsgDao musicMsgDao = activity.viewModel.historyRepository;
        musicMsgDao.getClass();
        // Builds "_id in ( ? , ? ... )" with one placeholder per removed item
        StringBuilder sb = new StringBuilder("_id in (");
        // An empty selection gives size 0, no arguments and the clause "_id in ( )".
        int size = CollectionUtils.isEmpty(list) ? 0 : list.size();
        String[] strArr = new String[size];
        for (int i = 0; i < size; i++) {
            MusicMsg musicMsg = (MusicMsg) list.get(i);
            if (musicMsg != null) {
                if (i == 0) {
                    sb.append(" ? ");
                } else {
                    sb.append(" , ? ");
                }
                // Each argument is a file id, in the same order as its placeholder. Two items give
                // "_id in ( ? , ? )" with their two ids.
                strArr[i] = String.valueOf(musicMsg.getFileId());
            }
        }
        sb.append(" )");
        musicMsgDao.deleteAsync(musicMsgDao.context, MusicConstants.UriConstants.musicLeadedInfoUri, sb.toString(), strArr, null);
        // Posted only after the asynchronous delete has been started, not after it finishes.
        activity.viewModel.statusLive.postValue(0);
    }
}
