/*
 * Used as the error handler of a contact lookup; it holds the model and the number that was looked
 * up.
 */
package store;

import com.vivo.accessibility.call.model.CallMessageModel;
import com.vivo.accessibility.call.view.PanelEvent;

import app.util.Va11yLog;
import io.reactivex.functions.Consumer;

/** A failed contact lookup: the panel shows the number itself. */
public final class ContactLookupFallback implements Consumer<Throwable> {
    public final int kind;
    public final CallMessageModel model;
    public final String number;

    public ContactLookupFallback(int kind, CallMessageModel model, String number) {
        this.kind = kind;
        this.model = model;
        this.number = number;
    }

    @Override
    public void accept(Throwable throwable) {
        Va11yLog.error("CallCaptionService", "contact lookup failed: " + throwable);
        // The shared UPDATE_CONTACTS constant gets the raw number as its value, and is then posted
        // to the panel through the model's panelEvent.
        PanelEvent event = PanelEvent.UPDATE_CONTACTS;
        event.value = number;
        model.panelEvent.setValue(event);
    }
}
