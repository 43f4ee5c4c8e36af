/*
 * Holds a phone number and a call start time for one of two jobs, chosen by the constructor. Built
 * with a VoiceMsgActivity, it is a Consumer that reacts to a playback status message. Built with a
 * CallPhoneRecordMapper, it is a Function that finds the call_phone row id. The activity field
 * stores whichever object was passed, so using an instance in the other role fails with
 * ClassCastException.
 */
package app.call.store;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.accessibility.hear.R;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.accessibility.hear.ui.VoiceMsgRecyclerAdapter;

import tts.HearTtsPlayer;
import app.util.ToastUtils;

import java.util.ArrayList;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class VoiceMsgUpdater implements Function, Consumer
{

    public final String phoneNum;

    public final long startTime;

    public final Object activity;

    public VoiceMsgUpdater(VoiceMsgActivity activity, long millis, String cmd)
    {
        this.activity = activity;
        this.startTime = millis;
        this.phoneNum = cmd;
    }

    public VoiceMsgUpdater(CallPhoneRecordMapper mapper, String phoneNum, long startTime)
    {
        this.activity = mapper;
        this.phoneNum = phoneNum;
        this.startTime = startTime;
    }

    @Override
    public void accept(Object o)
    {
        VoiceMsgActivity voiceMsgActivity = (VoiceMsgActivity) activity;
        long l = startTime;
        String s = (String) o;
        // An empty text, the volume-lower hint or speak mode each lead to TTS playback of this
        // call instead of the error path. The toast is shown only when there is text.
        if (TextUtils.isEmpty(s) || TextUtils.equals(s, voiceMsgActivity.getString(R.string.hear_volume_lower_hint)) || voiceMsgActivity.isSpeakMode)
        {
            if (voiceMsgActivity.ttsPlayer == null)
            {
                voiceMsgActivity.ttsPlayer = new HearTtsPlayer(voiceMsgActivity);
            }
            if (voiceMsgActivity.ttsPlayer != null)
            {
                voiceMsgActivity.prepareSpeak();
                if (!TextUtils.isEmpty(s))
                {
                    ToastUtils.showToast(0, s);
                }
                HearTtsPlayer hearTtsPlayer = voiceMsgActivity.ttsPlayer;
                hearTtsPlayer.startSpeak(phoneNum, l, voiceMsgActivity.speakListener);
            }
            return;
        }
        ToastUtils.showToast(0, s);
        // The network error hint records a failed automatic play with error code 1 and clears
        // playStartTime. For any other message, only the adapter call below ends playback.
        if (TextUtils.equals(voiceMsgActivity.getNetErrorHint(), s))
        {
            voiceMsgActivity.playRecord.setReason("not connect net");
            voiceMsgActivity.playRecord.setErrorCode(1);
            voiceMsgActivity.playStartTime = 0L;
            voiceMsgActivity.playRecord.setResult("fail");
            voiceMsgActivity.playRecord.setType("auto");
        }
        VoiceMsgRecyclerAdapter voiceMsgRecyclerAdapter = voiceMsgActivity.msgAdapter;
        if (voiceMsgRecyclerAdapter != null)
        {
            voiceMsgRecyclerAdapter.finishPlayback(0, l, true, true);
        }
    }

    @Override
    public Object apply(Object data)
    {
        CallPhoneRecordMapper mapper = (CallPhoneRecordMapper) activity;

        ArrayList<CallPhoneRecord> query = mapper.query(mapper.appContext, Uri.parse("content://com.vivo.accessibility.call.provider.DatabaseProvider/call_phone"), null, "phone_num = ? AND start_time = ?", new String[]{phoneNum, String.valueOf(startTime)}, null);
        // Returns the id of the first matching row, boxed as an Integer, or -1 when no row has
        // this number and start time. No sort order is given, so among duplicates the provider
        // decides which row comes first.
        if (query.isEmpty())
        {
            return -1;
        }
        return query.get(0).id;
    }
}
