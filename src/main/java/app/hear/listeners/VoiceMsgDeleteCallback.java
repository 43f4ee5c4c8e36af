/*
 * Handles the result of deleting the selected voice messages. When the deleted count is positive,
 * it removes the adapter's checked messages from its list and remaps or stops the playing item. It
 * then refreshes the list, clears the selection, updates the bottom bar's buttons and reports the
 * delete event.
 */
package app.hear.listeners;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.accessibility.hear.entity.HearMessage;
import com.vivo.accessibility.hear.ui.VoiceMsgRecyclerAdapter;
import com.vivo.accessibility.hear.ui.msg.BottomMsgManagerView;

import java.util.ArrayList;
import java.util.List;

import data.model.UpdateCallback;
import common.CollectionUtils;
import report.ReportManager;
import app.util.Va11yLog;

public final class VoiceMsgDeleteCallback implements UpdateCallback
{
    public final VoiceMsgActivity activity;
    public final List selectedMessages;

    public VoiceMsgDeleteCallback(VoiceMsgActivity activity, ArrayList selectedMessages)
    {
        this.activity = activity;
        this.selectedMessages = selectedMessages;
    }

    @Override
    public void onComplete()
    {
        Va11yLog.info("VoiceMsgActivity", "multiDelFail");
    }

    @Override
    public <T> void onResult(T result)
    {
        Va11yLog.info("VoiceMsgActivity", "multiDel:" + result + " msgSize:" + this.selectedMessages.size());
        // The result is read as an Integer count; zero deleted rows leaves the list and the
        // buttons untouched.
        if (activity.msgAdapter != null && (Integer) result > 0)
        {
            VoiceMsgRecyclerAdapter adapter = activity.msgAdapter;
            ArrayList checkedMessages = adapter.checkedMessages;
            // drop the checked messages and keep the playing position in sync
            if (!CollectionUtils.isEmpty(checkedMessages))
            {
                ArrayList<HearMessage> messages = adapter.messages;
                // The playing message is captured before removal because removing items shifts
                // indexes: an item playing at 5, with items 1 and 2 removed, moves to 3.
                HearMessage playingMessage;
                if (adapter.isValidPosition(adapter.playingPosition))
                {
                    playingMessage = messages.get(adapter.playingPosition);
                } else
                {
                    playingMessage = null;
                }
                messages.removeAll(checkedMessages);
                if (playingMessage != null)
                {
                    adapter.playingPosition = messages.indexOf(playingMessage);
                    // A negative index from indexOf means the playing message itself was deleted,
                    // so playback is stopped.
                    if (!adapter.isValidPosition(adapter.playingPosition))
                    {
                        ((VoiceMsgActivity) adapter.callback).stopPlaying(null);
                    }
                }
                adapter.notifyDataSetChanged();
                checkedMessages.clear();
            }
            // The checked list is empty at this point, whether it was cleared above or was already
            // empty, so the three buttons are set to match an empty selection.
            boolean enable = !CollectionUtils.isEmpty(activity.msgAdapter != null ? activity.msgAdapter.checkedMessages : null);
            BottomMsgManagerView view = activity.bottomManagerView;
            view.thirdButton.setEnabled(enable);
            view.firstButton.setEnabled(enable);
            view.secondButton.setEnabled(enable);
            ReportManager.getInstance().reportEvent("A678|1|8|10", VoiceMsgActivity.buildClickStats("delete", true), CollectionUtils.isTalkBackOn());
        }
    }
}
