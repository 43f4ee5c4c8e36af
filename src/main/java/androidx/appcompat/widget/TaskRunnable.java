package androidx.appcompat.widget;

import app.hear.listeners.TipTextSupplier;

/** A UI step on one object, picked by opcode. */
public final class TaskRunnable implements Runnable {
    public final int opcode;
    public final Object target;

    public TaskRunnable(int opcode, Object target) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public void run() {
        if (opcode == 15) {
            // The busy recogniser has been flagged; the record button shows it.
            ((TipTextSupplier) target).activity.refreshRecordView();
        }
    }
}
