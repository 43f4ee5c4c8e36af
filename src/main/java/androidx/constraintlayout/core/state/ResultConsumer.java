package androidx.constraintlayout.core.state;

import java.util.ArrayList;

import app.hear.listeners.ScrollToPositionTask;
import io.reactivex.functions.Consumer;

/** A stream's result handed to one object, picked by opcode. */
public final class ResultConsumer implements Consumer<Object> {
    public final int opcode;
    public final Object target;

    public ResultConsumer(int opcode, Object target) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public void accept(Object value) {
        if (opcode == 10) {
            // The messages from the searched one on, loaded into the conversation.
            ((ScrollToPositionTask) target).activity.loadMessages((ArrayList) value);
        }
    }
}
