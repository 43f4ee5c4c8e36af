package androidx.constraintlayout.core.state;

import android.content.Context;
import android.database.Cursor;
import android.telephony.TelephonyManager;

import com.vivo.accessibility.BaseApplication;

import java.util.ArrayList;

import app.util.Va11yLog;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * An error consumer or mapping step, picked by opcode: errors are logged under their stream's tag.
 */
public final class OpcodeStep implements Consumer<Object>, Function<Object, Object> {
    public final int opcode;

    public OpcodeStep(int opcode) {
        this.opcode = opcode;
    }

    @Override
    public void accept(Object error) {
        String tag;
        switch (opcode) {
            case 7:
                tag = "CommonWordModel";
                break;
            case 9:
                tag = "ConvListView";
                break;
            case 12:
                tag = "WordPopupWindow";
                break;
            case 13:
                tag = "CommonWordActivity";
                break;
            case 19:
                tag = "VoiceMsgRecyclerAdapter";
                break;
            case 23:
                tag = "VoiceMsgActivity";
                break;
            case 25:
                tag = "CommonWordStore";
                break;
            case 26:
                tag = "VoiceMsgEditView";
                break;
            default:
                tag = "Rx";
                break;
        }
        Va11yLog.errorWithThrowable(tag, "error is ", (Throwable) error);
    }

    @Override
    public Object apply(Object value) {
        switch (opcode) {
            case 8: {
                // Whether mobile data is on for the data SIM.
                try {
                    TelephonyManager telephony = (TelephonyManager) BaseApplication.appContext.getSystemService(Context.TELEPHONY_SERVICE);
                    return telephony != null && telephony.isDataEnabled();
                } catch (Exception e) {
                    Va11yLog.errorWithThrowable("CallCaptionService", "isDataEnabled ", e);
                    return Boolean.FALSE;
                }
            }
            case 11: {
                // The call's common words, in the cursor's order (newest first).
                ArrayList<String> words = new ArrayList<>();
                Cursor cursor = (Cursor) value;
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            words.add(cursor.getString(0));
                        }
                    } finally {
                        cursor.close();
                    }
                }
                return words;
            }
            default:
                return value;
        }
    }
}
