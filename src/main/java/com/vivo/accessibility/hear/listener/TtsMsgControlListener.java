/*
 * Contract between the message list and TTS playback: play or stop speech, report its end, update
 * a Message's TTS state, and reach the list's view holders.
 */
package com.vivo.accessibility.hear.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.accessibility.hear.entity.Message;
import com.vivo.accessibility.hear.entity.TtsEndEntity;

public interface TtsMsgControlListener {

    void stopTts(ListenerTtsOnEnd onTtsEndListener);

    void reportTtsEnd();

    void updateTtsMsg(Message msg);

    void playTts(String tts, long ttsId);

    TtsEndEntity getTtsEndEntity();

    /**
     * 获取recycleview中某一个viewholder
     * @param index
     * @return
     */
    RecyclerView.ViewHolder getCurrentView(int index);
}
