package androidx.appcompat.widget;

import android.view.accessibility.AccessibilityEvent;

import com.torviria.widget.search.VSearchView;
import com.vivo.accessibility.music.adapter.MusicSortRVAdapter;

import recorder.AudioRecorder;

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
            case 16:
                // A recording that runs 10 s without stopping ends here.
                ((AudioRecorder) receiver).stopRecording();
                break;
            case 20:
                // The sort dialog's checked row takes the accessibility focus.
                ((MusicSortRVAdapter.SortViewHolder) receiver).root
                        .sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                break;
            case 23:
                // The local search box takes the focus once laid out.
                ((VSearchView) receiver).getSearchEdit().requestFocus();
                break;
            default:
                break;
        }
    }
}
