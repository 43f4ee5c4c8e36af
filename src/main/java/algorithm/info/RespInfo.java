/*
 * Decodes a JSON response string into status, algorithm and resource version, download size and
 * result code fields, and exposes a few of them through getters. Decoding happens once, in the
 * string constructor, by hand and key by key; that constructor does not use the SerializedName
 * annotations. A field whose key is absent keeps its initial value: null, 0, an empty string for
 * the two version names, or true for isModelSupport.
 */
package algorithm.info;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.google.gson.annotations.SerializedName;
import calvivo.AsrLog;

/**
 * 响应处理
 */
public final class RespInfo {

    @SerializedName("id")
    private String id;
    @SerializedName("status")
    @Nullable
    private String status;
    @SerializedName("algorithmName")
    @Nullable
    private String algorithmName;
    @SerializedName("algorithmVersionName")
    @Nullable
    private String algorithmVersionName = "";
    @SerializedName("algorithmVersionCode")
    private int algorithmVersionCode;
    @SerializedName("algorithmResName")
    @Nullable
    private String algorithmResName;
    @SerializedName("algorithmResVer")
    @Nullable
    private String algorithmResVer = "";
    @SerializedName("algorithmResVerCode")
    private int algorithmResVerCode;
    /**
     * Defaults to true, so a response without this key counts as supported; only an explicit false
     * turns it off.
     */
    @SerializedName("isModelSupport")
    private boolean isModelSupport = true;

    @SerializedName("totalSize")
    private int totalSize;
    @SerializedName("curSize")
    private int curSize;
    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;

    /**
     * Null or empty input only logs a warning and leaves every default. Keys are read in
     * declaration order, and the first failure jumps to the catch, so fields read before it stay
     * set and later ones keep their defaults; for example "code":"abc" makes getAsInt throw
     * NumberFormatException, leaving msg unset.
     */
    public RespInfo(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                // A root that is valid JSON but not an object, such as an array, makes
                // getAsJsonObject throw IllegalStateException, which the same catch handles.
                JsonObject json = JsonParser.parseString(str).getAsJsonObject();
                JsonElement idElement = json.get("id");
                if (null != idElement) {
                    this.id = idElement.getAsString();
                }
                JsonElement statusElement = json.get("status");
                if (null != statusElement) {
                    this.status = statusElement.getAsString();
                }
                JsonElement algorithmNameElement = json.get("algorithmName");
                if (null != algorithmNameElement) {
                    this.algorithmName = algorithmNameElement.getAsString();
                }
                JsonElement algorithmVersionNameElement = json.get("algorithmVersionName");
                if (null != algorithmVersionNameElement) {
                    this.algorithmVersionName = algorithmVersionNameElement.getAsString();
                }

                JsonElement algorithmVersionCodeElement = json.get("algorithmVersionCode");
                if (null != algorithmVersionCodeElement) {
                    this.algorithmVersionCode = algorithmVersionCodeElement.getAsInt();
                }
                JsonElement algorithmResNameElement = json.get("algorithmResName");
                if (null != algorithmResNameElement) {
                    this.algorithmResName = algorithmResNameElement.getAsString();
                }
                JsonElement algorithmResVerElement = json.get("algorithmResVer");
                if (null != algorithmResVerElement) {
                    this.algorithmResVer = algorithmResVerElement.getAsString();
                }
                JsonElement algorithmResVerCodeElement = json.get("algorithmResVerCode");
                if (null != algorithmResVerCodeElement) {
                    this.algorithmResVerCode = algorithmResVerCodeElement.getAsInt();
                }
                JsonElement isModelSupportElement = json.get("isModelSupport");
                if (null != isModelSupportElement) {
                    this.isModelSupport = isModelSupportElement.getAsBoolean();
                }

                JsonElement totalSizeElement = json.get("totalSize");
                if (null != totalSizeElement) {
                    this.totalSize = totalSizeElement.getAsInt();
                }
                JsonElement curSizeElement = json.get("curSize");
                if (null != curSizeElement) {
                    this.curSize = curSizeElement.getAsInt();
                }

                JsonElement codeElement = json.get("code");
                if (null != codeElement) {
                    this.code = codeElement.getAsInt();
                }
                JsonElement msgElement = json.get("msg");
                if (null != msgElement) {
                    this.msg = msgElement.getAsString();
                }
            } catch (Exception e) {
                AsrLog.logWarn("RespInfo", "decode error, str is invalid!");
            }
        } else {
            AsrLog.logWarn("RespInfo", "decode error, str is empty!");
        }
    }

    /**
     * Delegates with an empty string, so the result holds only the initial field values and a
     * warning is logged.
     */
    public RespInfo() {
        this("");
    }

    @Nullable
    public final String getAlgorithmName() {
        return algorithmName;
    }

    @Nullable
    public final String getAlgorithmResName() {
        return algorithmResName;
    }

    public final int getCode() {
        return code;
    }

    public final boolean isModelSupport() {
        return isModelSupport;
    }

    /**
     * The resource version code wins when positive; otherwise the algorithm version code is used.
     * With algorithmResVerCode 0 and algorithmVersionCode 12 this returns 12; with
     * algorithmResVerCode 3 it returns 3 whatever the other value is.
     */
    public final int getVersionCode() {
        if (algorithmResVerCode <= 0) {
            return algorithmVersionCode;
        }
        return algorithmResVerCode;
    }

    /**
     * Some labels (mId, mStatus, algorithmVer, algorithmVerCode) differ from the JSON keys the
     * constructor reads.
     */
    @Override
    public final String toString() {
        return "RespInfo{" +
                "mId='" + id + '\'' +
                ", mStatus='" + status + '\'' +
                ", algorithmName='" + algorithmName + '\'' +
                ", algorithmVer='" + algorithmVersionName + '\'' +
                ", algorithmVerCode=" + algorithmVersionCode +
                ", algorithmResName='" + algorithmResName + '\'' +
                ", algorithmResVer='" + algorithmResVer + '\'' +
                ", algorithmResVerCode=" + algorithmResVerCode +
                ", isModelSupport=" + isModelSupport +
                ", totalSize=" + totalSize +
                ", curSize=" + curSize +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
