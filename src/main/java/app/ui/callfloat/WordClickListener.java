/*
 * One listener class serves three lists: kind decides how the three Object fields are cast. Each
 * field must match its kind, or the casts throw ClassCastException. Any kind other than 0 or 1
 * takes the score path.
 */
package app.ui.callfloat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.selection.VCheckBox;
import com.vivo.accessibility.call.model.CommonWord;
import com.vivo.accessibility.call.view.CommonWordAdapter;
import com.vivo.accessibility.hear.entity.HearMessage;
import com.vivo.accessibility.hear.ui.VoiceMsgRecyclerAdapter;
import com.vivo.accessibility.music.activity.BeltaRaRepositoryActivity;
import com.vivo.accessibility.music.entity.MusicMsg;
import com.vivo.accessibility.music.ui.BeltaRaItemView;

/**
 * A tap on a row in a list that can select rows, by kind: 0 ticks or unticks a call common word
 * (word, adapter, holder); 1 a voice message's check box (adapter, message, check box); 2 opens or
 * selects a score (activity, holder, score).
 */
public final class WordClickListener implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public WordClickListener(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                CommonWord word = (CommonWord) first;
                CommonWordAdapter adapter = (CommonWordAdapter) second;
                // State 1 becomes 0, and every other state becomes 1: 0→1, 1→0, 2→1.
                word.setState(word.getState() == 1 ? 0 : 1);
                // Only the tapped row rebinds. Its index is the holder's current adapter position,
                // read at the moment of the click.
                adapter.notifyItemChanged(((RecyclerView.ViewHolder) third).getAdapterPosition());
                break;
            }
            case 1: {
                VoiceMsgRecyclerAdapter adapter = (VoiceMsgRecyclerAdapter) first;
                HearMessage message = (HearMessage) second;
                VCheckBox checkBox = (VCheckBox) third;
                // The message's flag and the adapter's checkedMessages both follow the box's state
                // as read now: a checked box adds the message, an unchecked box removes it.
                message.setCheck(checkBox.isChecked());
                if (checkBox.isChecked()) {
                    adapter.checkedMessages.add(message);
                } else {
                    adapter.checkedMessages.remove(message);
                }
                // The background is restyled last, so it matches the final checked state.
                VoiceMsgRecyclerAdapter.updateCheckBackground(checkBox);
                break;
            }
            default:
                // Delegates to the activity's static onItemClick. The holder's itemView must be a
                // BeltaRaItemView.
                BeltaRaRepositoryActivity.onItemClick((BeltaRaRepositoryActivity) first,
                        (BeltaRaItemView) ((RecyclerView.ViewHolder) second).itemView, (MusicMsg) third);
                break;
        }
    }
}
