/*
 * accept casts the result to a list of MusicMsg and stores it in the view-model field chosen by
 * kind. Kind 1 first builds a map from each score's file id to the score. Every call builds the
 * value anew from the list it receives.
 */
package callback;

import com.vivo.accessibility.music.entity.MusicMsg;
import com.vivo.accessibility.music.viewmodel.MusicLeadViewModel;

import java.util.HashMap;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Hands a loaded score list to the view model: kind 0 the shelf (historyMusicList), 1 the shelf
 * keyed by file id (musicMapLive, which files are already imported), any other kind the files
 * found in storage (leadMusicList).
 */
public final class MusicResultCallback implements Consumer<Object> {
    public final MusicLeadViewModel viewModel;
    public final int kind;

    public MusicResultCallback(MusicLeadViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object result) {
        // An unchecked cast: a list with other element types fails only when an element is read,
        // as a ClassCastException in the loop below or later in an observer.
        List<MusicMsg> list = (List<MusicMsg>) result;
        switch (kind) {
            case 0:
                viewModel.historyMusicList.setValue(list);
                break;
            case 1:
                // Duplicate file ids keep the later entry. Example: two scores with id "a" leave
                // one entry, the second score. An empty list gives an empty map.
                HashMap<String, MusicMsg> leaded = new HashMap<>();
                for (MusicMsg msg : list) {
                    leaded.put(msg.getFileId(), msg);
                }
                viewModel.musicMapLive.setValue(leaded);
                break;
            default:
                viewModel.leadMusicList.setValue(list);
                break;
        }
    }
}
