package ai.music.listeners;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.vivo.accessibility.music.R;
import com.vivo.accessibility.music.entity.MusicMsg;
import com.vivo.accessibility.music.ui.MusicSearchFragment;

import java.util.HashMap;

/**
 * For the local search: mode 0 takes the imported files (keyed by file id) and searches again so
 * they show as imported; any other mode takes the select-all state, 0 select all, 1 select none,
 * 2 nothing left to select.
 */
public final class MusicLiveObserver implements Observer<Object> {
    public final MusicSearchFragment fragment;
    public final int mode;

    public MusicLiveObserver(MusicSearchFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(Object value) {
        if (mode == 0) {
            if (value == null) {
                return;
            }
            fragment.getSelectedMap().clear();
            fragment.getSelectedMap().putAll((HashMap<String, MusicMsg>) value);
            if (!TextUtils.isEmpty(fragment.getSearchKeyword())) {
                fragment.handler.sendEmptyMessage(1);
            }
            return;
        }
        int state = (Integer) value;
        fragment.selectAllText.setEnabled(state != 2);
        fragment.selectAllText.setText(state == 1 ? R.string.music_main_multi_select_none
                : R.string.music_main_multi_select_all);
    }
}
