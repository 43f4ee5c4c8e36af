/*
 * Callback contract for recorder status codes and for captured audio blocks, each delivered as a
 * byte array with its valid length.
 */
package com.vivo.accessibility.asr.audio;

public interface AudioRecorderListener {
    int STATUS_READY = 1;
    int STATUS_RECORD_START = 2;
    int STATUS_RECORD_END = 3;
    int STATUS_UNREADY = 4;
    int STATUS_RECORD_ERROR = 5;

    //读取的数据长度与缓冲区大小不一致
    int STATUS_RECORD_ERROR_BlOCK = 6;

    void onStatus(int status);

    void onReceiveAudio(byte[] data, int size);
}
