/*
 * One object serves as both an RxJava Function and a Consumer: apply turns a phone id into a
 * provider query, and accept hands the outcome to the float window. kind is read only in accept,
 * where 1 passes the list on and any other value logs the object as an error and shows an empty
 * list instead.
 */
package app.call.caption;

import android.net.Uri;

import com.vivo.accessibility.call.model.CallMessage;
import com.vivo.accessibility.call.model.CallMessageModel;
import com.vivo.accessibility.call.service.CallCaptionService;
import com.vivo.accessibility.call.win.FloatWindow;

import java.util.ArrayList;

import app.util.Va11yLog;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Pulling the caption list down loads what was said earlier with the same number, by kind: 0 maps
 * the call's call_phone row id to its saved messages (none for -1), 1 puts them above the list,
 * 2 ends the refresh after a failed load.
 */
public final class HistoryLoader implements Function<Object, Object>, Consumer<Object> {
    public final CallCaptionService service;
    public final int kind;

    public HistoryLoader(CallCaptionService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public Object apply(Object phoneId) {
        CallMessageModel model = service.getCallMessageModel();
        // A non-Integer id also short-circuits here, so the provider is never queried with it.
        if (!(phoneId instanceof Integer) || (Integer) phoneId == -1) {
            return new ArrayList<CallMessage>();
        }
        // Rows for that id sorted by modify_time ascending, oldest first; query is an instance
        // method given the model's own context.
        return model.query(model.context, Uri.parse("content://com.vivo.accessibility.call.provider.DatabaseProvider/call_msg_info"),
                null, "phone_id = ?", new String[]{String.valueOf(phoneId)}, "modify_time asc");
    }

    @Override
    public void accept(Object o) {
        FloatWindow window = service.getFloatWindow();
        // A null window drops the result silently.
        if (window == null) {
            return;
        }
        if (kind == 1) {
            // Unchecked cast: o must be the list apply produced.
            window.onMessagesLoaded((ArrayList<CallMessage>) o);
        } else {
            // Any kind other than 1, not only 2, takes this branch.
            Va11yLog.error("CallCaptionService", "history load failed " + o);
            window.onMessagesLoaded(new ArrayList<CallMessage>());
        }
    }
}
