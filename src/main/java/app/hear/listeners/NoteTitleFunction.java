/*
 * RxJava function that joins the stored messages into one text via VoiceMsgActivity.joinMessages
 * and ignores its input. Type 0 joins without a title; any other type passes a title built from
 * the hear_note_title string and today's date.
 */
package app.hear.listeners;

import android.icu.text.DateFormat;

import com.vivo.accessibility.hear.R;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;


import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import io.reactivex.functions.Function;

public final class NoteTitleFunction implements Function {
    public final int type;
    public final VoiceMsgActivity activity;
    public final List messages;

    public NoteTitleFunction(VoiceMsgActivity voiceMsgActivity, ArrayList arrayList, int i) {
        this.type = i;
        this.activity = voiceMsgActivity;
        this.messages = arrayList;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0:
                return VoiceMsgActivity.joinMessages(null, this.messages);
            default:
                // Style 2 is DateFormat.MEDIUM, formatted in the default locale, so the date text
                // follows the device language.
                String string = this.activity.getString(R.string.hear_note_title, DateFormat.getDateInstance(2, Locale.getDefault()).format(new Date()));
                return VoiceMsgActivity.joinMessages(string, this.messages);
        }
    }
}
