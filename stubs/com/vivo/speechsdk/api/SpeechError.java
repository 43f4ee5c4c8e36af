// Stand-in for com.vivo.speechsdk.api.SpeechError, the speech SDK's error: a code and its description.
package com.vivo.speechsdk.api;

public class SpeechError {
    private final int code;
    private final String description;

    public SpeechError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "SpeechError{code=" + code + ", description='" + description + "'}";
    }
}
