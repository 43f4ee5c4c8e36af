/*
 * Error handler for insertAsync and insertBulkAsync. Every kind value takes the same path: it
 * calls listener.onError when a listener exists and logs "add error :" with the uri. The Throwable
 * itself is neither passed on nor logged.
 */
package data.model;

import io.reactivex.functions.Consumer;

import android.net.Uri;

import app.util.Va11yLog;

public final class ErrorConsumer implements Consumer {
    public final int kind;
    public final ResultCallback listener;
    public final Uri uri;

    public ErrorConsumer(ResultCallback listener , Uri uri ,int kind) {
        this.kind = kind;
        this.listener = listener;
        this.uri = uri;
    }

    @Override
    public void accept(Object th) {
        int opKind = this.kind;
        Uri uri = this.uri;
        ResultCallback listener = this.listener;
        // Kind 0 comes from insertAsync and 1 from insertBulkAsync; both branches behave the same.
        switch (opKind) {
            case 0:
                if (listener != null) {
                    listener.onError();
                }

                String uriMsg = uri.toString();
                String errorMsg = "add error :".concat(uriMsg);
                Va11yLog.error("AbsModel", errorMsg);
                break;
            default:
                if (listener != null) {
                    listener.onError();
                }

                String uriString = uri.toString();
                String logMsg = "add error :".concat(uriString);
                Va11yLog.error("AbsModel", logMsg);
        }
    }


}
