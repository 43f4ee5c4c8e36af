/*
 * Writes the call agreement switch into the call_switch_info table asynchronously. The class acts
 * as its own update listener, and its success and failure callbacks do nothing.
 */
package app.call.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.vivo.accessibility.BaseApplication;

import data.model.ContentModel;
import data.model.DataMarkListener;

public final class CallSwitchModel extends ContentModel implements DataMarkListener
{

    public void updateAgreeSwitch(boolean z)
    {
        ContentValues contentValues = new ContentValues();
        // The value is stored as 2 for agreed and 1 for not agreed, not as 0 and 1. No selection
        // is passed to the update.
        contentValues.put("system_accessibility_call_agree", z ? 2 : 1);
        updateAsync(BaseApplication.appContext, Uri.parse("content://com.vivo.accessibility.call.provider.DatabaseProvider/call_switch_info"), contentValues, null, null, this);
    }

    @Override
    public void onDataMarkUpdated()
    {

    }

    @Override
    public void onDataMarkUpdateFail()
    {

    }

    @Override
    public Object map(Context context, Cursor cursor)
    {
        return null;
    }
}
