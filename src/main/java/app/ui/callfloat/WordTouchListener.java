/*
 * On the first finger's ACTION_DOWN, the adapter's touch helper starts dragging this holder, so
 * the drag begins at the first touch. getActionMasked removes the pointer index, so a second
 * finger's ACTION_POINTER_DOWN does not start a drag.
 */
package app.ui.callfloat;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.accessibility.call.view.CommonWordAdapter;

/** Touching a common word's order handle starts dragging its row. */
public final class WordTouchListener implements View.OnTouchListener {
    public final CommonWordAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public WordTouchListener(CommonWordAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            adapter.getTouchHelper().startDrag(holder);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
