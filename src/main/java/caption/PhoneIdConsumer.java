/*
 * accept runs on whichever thread the Rx chain delivers to. Every path except a found row ends in
 * insertCallPhone, so a lookup failure still records the call. kind must match the stream the
 * consumer is attached to: the success consumer uses 0 and the error consumer uses 1.
 */
package caption;

import com.vivo.accessibility.call.service.CallCaptionService;

import app.call.store.CallPhoneRecord;
import app.util.Va11yLog;
import io.reactivex.functions.Consumer;

/**
 * The answer to "is this call already in call_phone": kind 0 takes the row id (-1 for none, then
 * the call is inserted), kind 1 takes a failed lookup, after which the call is inserted too.
 */
public final class PhoneIdConsumer implements Consumer<Object> {
    public final CallCaptionService service;
    public final CallPhoneRecord record;
    public final int kind;

    public PhoneIdConsumer(CallCaptionService service, CallPhoneRecord record, int kind) {
        this.service = service;
        this.record = record;
        this.kind = kind;
    }

    @Override
    public void accept(Object o) {
        // Example: kind 0 with 7 sets phone id 7 and returns. Kind 0 with -1, or with a value that
        // is not an Integer, falls through to the insert.
        if (kind == 0 && o instanceof Integer && (Integer) o != -1) {
            service.setPhoneId((Integer) o);
            return;
        }
        // For kind 1, o is the lookup's failure. It is logged before the insert.
        if (kind != 0) {
            Va11yLog.error("CallCaptionService", "phone lookup failed " + o);
        }
        service.insertCallPhone(record);
    }
}
