package algorithm.info;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.annotation.JsonFieldName;
import calvivo.AsrLog;

/**
 * 响应处理
 */
public final class RespInfo {

    @JsonFieldName("id")
    private String id;
    @JsonFieldName("status")
    @Nullable
    private String status;
    @JsonFieldName("algorithmName")
    @Nullable
    private String algorithmName;
    @JsonFieldName("algorithmVersionName")
    @Nullable
    private String algorithmVersionName = "";
    @JsonFieldName("algorithmVersionCode")
    private int algorithmVersionCode;
    @JsonFieldName("algorithmResName")
    @Nullable
    private String algorithmResName;
    @JsonFieldName("algorithmResVer")
    @Nullable
    private String algorithmResVer = "";
    @JsonFieldName("algorithmResVerCode")
    private int algorithmResVerCode;
    /**
     * Defaults to true, so a response that omits this key counts as supported.
     */
    @JsonFieldName("isModelSupport")
    private boolean isModelSupport = true;

    @JsonFieldName("totalSize")
    private int totalSize;
    @JsonFieldName("curSize")
    private int curSize;
    @JsonFieldName("code")
    private int code;
    @JsonFieldName("msg")
    private String msg;

    public RespInfo(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                JsonObject json = JsonParser.parseString(str).getAsJsonObject();
                JsonElement idElement = json.h("id");
                if (null != idElement) {
                    this.id = idElement.getAsString();
                }
                JsonElement statusElement = json.h("status");
                if (null != statusElement) {
                    this.status = statusElement.getAsString();
                }
                JsonElement algorithmNameElement = json.h("algorithmName");
                if (null != algorithmNameElement) {
                    this.algorithmName = algorithmNameElement.getAsString();
                }
                JsonElement algorithmVersionNameElement = json.h("algorithmVersionName");
                if (null != algorithmVersionNameElement) {
                    this.algorithmVersionName = algorithmVersionNameElement.getAsString();
                }

                JsonElement algorithmVersionCodeElement = json.h("algorithmVersionCode");
                if (null != algorithmVersionCodeElement) {
                    this.algorithmVersionCode = algorithmVersionCodeElement.getAsInt();
                }
                JsonElement algorithmResNameElement = json.h("algorithmResName");
                if (null != algorithmResNameElement) {
                    this.algorithmResName = algorithmResNameElement.getAsString();
                }
                JsonElement algorithmResVerElement = json.h("algorithmResVer");
                if (null != algorithmResVerElement) {
                    this.algorithmResVer = algorithmResVerElement.getAsString();
                }
                JsonElement algorithmResVerCodeElement = json.h("algorithmResVerCode");
                if (null != algorithmResVerCodeElement) {
                    this.algorithmResVerCode = algorithmResVerCodeElement.getAsInt();
                }
                JsonElement isModelSupportElement = json.h("isModelSupport");
                if (null != isModelSupportElement) {
                    this.isModelSupport = isModelSupportElement.a();
                }

                JsonElement totalSizeElement = json.h("totalSize");
                if (null != totalSizeElement) {
                    this.totalSize = totalSizeElement.getAsInt();
                }
                JsonElement curSizeElement = json.h("curSize");
                if (null != curSizeElement) {
                    this.curSize = curSizeElement.getAsInt();
                }

                JsonElement codeElement = json.h("code");
                if (null != codeElement) {
                    this.code = codeElement.getAsInt();
                }
                JsonElement msgElement = json.h("msg");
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
     * Produces an instance that holds only the field defaults.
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
     * The resource version code wins when it is positive; otherwise the algorithm code is used.
     * For example, resVerCode 0 with versionCode 12 gives 12, and resVerCode 3 gives 3.
     */
    public final int getVersionCode() {
        if (algorithmResVerCode <= 0) {
            return algorithmVersionCode;
        }
        return algorithmResVerCode;
    }

    @Override
    public final String toString() {
        // The labels here differ from the JSON keys (mId, algorithmVer); search logs by these
        // labels.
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
