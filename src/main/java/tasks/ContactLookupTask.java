/*
 * Looks up the display name of a contact that has a given phone number, by running one contacts
 * query inside call(); the model supplies only the context.
 */
package tasks;

import android.provider.ContactsContract;

import com.vivo.accessibility.call.model.CallMessageModel;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.call.store.ContactInfo;
import app.call.store.ContactLoader;

/** Looks up the contact name of a call's number; the number itself when no contact has it. */
public final class ContactLookupTask implements Callable<String> {
    public final int kind;
    public final CallMessageModel model;
    public final String number;

    public ContactLookupTask(int kind, CallMessageModel model, String number) {
        this.kind = kind;
        this.model = model;
        this.number = number;
    }

    /**
     * Rows whose data1 column, the Phone table's number, equals the number are compared as text,
     * so a number formatted differently matches no row. When several rows match, the first row's
     * name wins; when none match, the number comes back unchanged.
     */
    @Override
    public String call() {
        ContactLoader loader = new ContactLoader();
        ArrayList<ContactInfo> contacts = loader.query(model.context, ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                ContactLoader.projection, "data1 = ?", new String[]{number}, null);
        return contacts.isEmpty() ? number : contacts.get(0).displayName;
    }
}
