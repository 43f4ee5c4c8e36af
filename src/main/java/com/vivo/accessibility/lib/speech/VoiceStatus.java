/*
 * Integer status codes for speech recognition: zero and positive values report success, results or
 * the end, while negative values report recognition, network or general errors.
 */
package com.vivo.accessibility.lib.speech;

public class VoiceStatus {
    public static final int VOICE_ASR_ERROR = -1;
    public static final int VOICE_ASR_RESULT = 1; // asr 语音识别结果
    public static final int VOICE_ASR_END = 2; // asr 语音识别结束
    public static final int VOICE_ASR_SUCCESS = 0;

    public static final int VOICE_REC_ERROR = -2; // 没有识别到或者识别错误
    public static final int VOICE_NET_ERROR = -3; // 没有网络
}
