package com.vivo.accessibility.asr.audio;

/**
 * 建一个常量类
 */
public class AudioConstants {
    /**
     * 采样率
     */
    public static final int SAMPLE_RATE_HZ_8000 = 8000;
    /**
     * 采样率
     */
    public static final int SAMPLE_RATE_HZ_16000 = 16000;
    /**
     * 采样率
     */
    public static final int SAMPLE_RATE_HZ_48000 = 48000;
}
