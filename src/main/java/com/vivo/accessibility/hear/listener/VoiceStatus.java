/*
 * Status codes for ASR callbacks: non-negative values mark end, result and success, negative ones
 * mark ASR, REC and network errors.
 */
package com.vivo.accessibility.hear.listener;

public class VoiceStatus {
    public static final int VOICE_ASR_END = 2;
    public static final int VOICE_ASR_RESULT = 1;
    public static final int VOICE_ASR_SUCCESS = 0;
    public static final int VOICE_ASR_ERROR = -1;
    public static final int VOICE_REC_ERROR = -2;
    public static final int VOICE_NET_ERROR = -3;
}
