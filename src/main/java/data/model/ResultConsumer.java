/*
 * Success handler for insertAsync and insertBulkAsync; it forwards the value to listener.onResult
 * and drops it when no listener is set.
 */
package data.model;

import io.reactivex.functions.Consumer;

import android.net.Uri;

public final class ResultConsumer implements Consumer {
    public final int kind;
    public final ResultCallback listener;

    public ResultConsumer(ResultCallback listener ,int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void accept(Object obj) {
        int opKind = this.kind;
        ResultCallback listener = this.listener;
        // Kind 0 casts to Uri for single inserts; any other kind casts to Integer, so a mismatched
        // kind throws ClassCastException.
        switch (opKind) {
            case 0:
                Uri uri = (Uri) obj;
                if (listener != null) {
                    listener.onResult(uri);
                }

                return;
            default:
                final Integer integer = (Integer)obj;
                if (listener != null) {
                    listener.onResult(integer);
                }
        }
    }
}
