/*
 * Resolves a phone number to a contact display name by querying the contacts provider's phone
 * lookup filter with the number appended to its URI. The query runs when the returned Observable
 * is subscribed. extractData reads the number, contact id and display name of each matched row,
 * and getPhone uses only the first row in the requested sort order.
 */
package com.vivo.accessibility.call.model;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.lib.db.AbsModel;
import com.vivo.accessibility.lib.db.DataManager;

import io.reactivex.Observable;

import java.util.List;

public class CallPhoneLookupModel extends AbsModel<CallPhoneLookup> implements DataManager.AddedCallBack {


    /**
     * The lookup's number column is requested by the literal name "number", and extractData reads
     * it back under that same name.
     */
    public static final String[] projection = new String[]{
            ContactsContract.Data._ID, ContactsContract.Contacts.Data.CONTACT_ID, "number", ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
    public Context context;

    public CallPhoneLookupModel() {
        context = BaseApplication.getAppContext();
    }

    @Override
    public CallPhoneLookup extractData(Context context, Cursor cur) {

        CallPhoneLookup lookup = new CallPhoneLookup();
        lookup.setNumber(cur.getString(cur.getColumnIndex("number")));
        lookup.setContactId(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.Data.CONTACT_ID)));
        lookup.setDisplayName(cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
        return lookup;
    }

    public Observable<String> getPhone(String num){
        return Observable.just(0).map(type->{
            // 增加加密信息发现标识，查询联系人是否有被加密的
            Uri queryUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, num)
                    .buildUpon()
                    .appendQueryParameter("encrypt", "<2")
                    .appendQueryParameter("has_encrypt", "true")
                    .build();

            List<CallPhoneLookup> data =  find(context,
                    queryUri,
                    projection, null, null, "contacts_view.sort_key, contacts_view.indicate_phone_or_sim_contact");
            // With no match, the input number itself is emitted. With several matches, the first
            // after sorting by sort key and then the phone-or-SIM indicator supplies the name.
            String finalContent = data.isEmpty() ? num : data.get(0).getDisplayName();
            return finalContent;
        });
    }

    /**
     * Both callback methods are empty, so add results reported to this object have no effect.
     */
    @Override
    public <T> void onDataAdded(T data) {

    }

    @Override
    public void onDataAddFail() {

    }
}
