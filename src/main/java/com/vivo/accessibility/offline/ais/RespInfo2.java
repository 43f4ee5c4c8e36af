/*
 * Carries an algorithm resource response: the algorithm name, a message, a numeric code and a list
 * of resource entries. Each entry holds names, a version, a size, a source type and a status.
 * Fields are filled from JSON and read back through plain getters and setters.
 */
package com.vivo.accessibility.offline.ais;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Response model filled from JSON. Keys come from the SerializedName strings rather than the field
 * names, so those strings must match the payload.
 */
public class RespInfo2 implements Serializable {

    @SerializedName("algorithmName")
    private String algorithmName;

    /**
     * This stays null, not empty, when the payload has no algorithmRes key.
     */
    @SerializedName("algorithmRes")
    private List<AlgorithmRes> algorithmRes;

    @SerializedName("msg")
    private String msg;

    /**
     * A missing code key leaves this at 0, so a caller cannot tell an absent code from an explicit
     * 0.
     */
    @SerializedName("code")
    private int code;

    public String getAlgorithmName() {
        return algorithmName;
    }

    public void setAlgorithmName(String algorithmName) {
        this.algorithmName = algorithmName;
    }

    public List<AlgorithmRes> getAlgorithmRes() {
        return algorithmRes;
    }

    public void setAlgorithmRes(List<AlgorithmRes> algorithmRes) {
        this.algorithmRes = algorithmRes;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        // Null fields print as the word null; for example, an absent list shows as
        // algorithmRes=null.
        return "RespInfo2{"
                + "algorithmName='" + algorithmName + '\''
                + ", algorithmRes=" + algorithmRes
                + ", msg='" + msg + '\''
                + ", code=" + code + '}';
    }

    /**
     * Being static, this nested class can be created without an outer RespInfo2. Only the resource
     * name and file size have getters; the other fields show up only through toString.
     */
    public static final class AlgorithmRes {

        @SerializedName("algorithmName")
        private String algorithmName;

        @SerializedName("algorithmResName")
        private String algorithmResName;

        @SerializedName("algorithmResVerName")
        private String algorithmResVerName;

        @SerializedName("algorithmResVerCode")
        private int algorithmResVerCode;

        /**
         * Held as an int, so the size cannot exceed Integer.MAX_VALUE.
         */
        @SerializedName("fileSize")
        private int fileSize;

        @SerializedName("sourceType")
        private String sourceType;

        @SerializedName("status")
        private int status;

        public final String getAlgorithmResName() {
            return algorithmResName;
        }

        public final int getFileSize() {
            return fileSize;
        }

        @Override
        public final String toString() {
            return "AlgorithmRes{"
                    + "algorithmName='" + algorithmName + '\''
                    + ", algorithmResName='" + algorithmResName + '\''
                    + ", algorithmResVerName='" + algorithmResVerName + '\''
                    + ", algorithmResVerCode=" + algorithmResVerCode
                    + ", fileSize=" + fileSize
                    + ", sourceType='" + sourceType + '\''
                    + ", status=" + status + '}';
        }
    }

}
