/*
 * Looks up a contact for a phone number through a deferred Single, and maps contact cursor rows to
 * ContactInfo, keeping only the display name. projection names the _id, contact_id, number and
 * display_name columns. The result callbacks do nothing.
 */
package app.call.store;

import android.content.Context;
import android.database.Cursor;

import com.vivo.accessibility.BaseApplication;

import io.reactivex.Single;

import data.model.ContentModel;
import data.model.ResultCallback;

/**
 * 联系人加载
 */
public final class ContactLoader extends ContentModel implements ResultCallback
{

    public static final String[] projection = {"_id", "contact_id", "number", "display_name"};

    public final Context appContext;

    public ContactLoader()
    {
        appContext = BaseApplication.appContext;
    }

    @Override
    public Object map(Context context, Cursor cursor)
    {
        ContactInfo contactInfo = new ContactInfo();
        cursor.getString(cursor.getColumnIndex("number"));
        cursor.getString(cursor.getColumnIndex("contact_id"));
        contactInfo.displayName = cursor.getString(cursor.getColumnIndex("display_name"));
        return contactInfo;
    }

    /** The contact of a number, read when subscribed; its name is the number itself when none has it. */
    public final Single<ContactInfo> loadContacts(String number)
    {
        // The CallbackDispatcher step runs on each subscription with this loader and the number.
        // Whatever String it emits becomes the displayName of a new ContactInfo, and a value that
        // is not a String fails the cast.
        return Single.just(0).map(new CallbackDispatcher(1, this, number)).map(name -> {
            ContactInfo info = new ContactInfo();
            info.displayName = (String) name;
            return info;
        });
    }

    @Override
    public <T> void onResult(T result)
    {

    }

    @Override
    public void onError()
    {

    }
}
