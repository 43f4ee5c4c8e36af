/*
 * Holds one chunk of speech output in final fields: the byte array as given, the count it carries
 * and a begin offset. The constructor keeps only these three of its arguments.
 */
package com.vivo.accessibility.asr.tts;

/** One chunk of synthesised speech: its PCM bytes and where it falls in the spoken text. */
public final class TtsInfomation {
    private final byte[] data;
    private final int length;
    private final int begin;

    public TtsInfomation(byte[] data, int length, int sampleRate, int begin, int end) {
        this.data = data;
        this.length = length;
        this.begin = begin;
    }

    public byte[] getData() {
        return data;
    }

    public int getLength() {
        return length;
    }

    public int getBegin() {
        return begin;
    }
}
