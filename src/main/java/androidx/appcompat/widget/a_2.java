package androidx.appcompat.widget;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import beltara.socket.BeltaRaHolder;

import com.torviria.widget.search.VSearchView;
import com.vivo.accessibility.music.business.aimusicxml.WebSocketReceiveMsgModel;
import com.vivo.accessibility.music.adapter.MusicSortRVAdapter;

/**
 * Small posted tasks, chosen by opcode; receiver is what the task acts on. Opcodes without a case
 * here do nothing.
 */
public final class a_2 implements Runnable {
    public final int opcode;
    public final Object receiver;

    public a_2(int opcode, Object receiver) {
        this.opcode = opcode;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        switch (opcode) {
            case 20:
                // The sort dialog's checked row takes the accessibility focus.
                ((MusicSortRVAdapter.SortViewHolder) receiver).root
                        .sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                break;
            case 21:
                // The AI socket's "done": the float panel offers the converted score.
                BeltaRaHolder.floatWindowManager.getBeltaRaXmlFloatPanelView()
                        .showConvertSuccess((WebSocketReceiveMsgModel) receiver);
                break;
            case 23:
                // The local search box takes the focus once laid out.
                ((VSearchView) receiver).getSearchEdit().requestFocus();
                break;
            case 25:
                // The second guide page takes the accessibility focus once shown.
                ((View) receiver).performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
                break;
            default:
                break;
        }
    }
}
