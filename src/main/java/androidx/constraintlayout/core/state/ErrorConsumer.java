package androidx.constraintlayout.core.state;

import app.util.Va11yLog;
import io.reactivex.functions.Consumer;

/** An error consumer of a stream; the opcode names the stream in the log. */
public final class ErrorConsumer implements Consumer<Throwable> {
    public final int opcode;

    public ErrorConsumer(int opcode) {
        this.opcode = opcode;
    }

    @Override
    public void accept(Throwable error) {
        Va11yLog.errorWithThrowable("Rx-" + opcode, "error is ", error);
    }
}
