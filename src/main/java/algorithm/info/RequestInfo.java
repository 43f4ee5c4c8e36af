/*
 * Carries the four string fields of a request and turns them back into a JsonObject with the same
 * keys through toJson. The constructor fills the fields from a JSON string held in a local
 * variable, and any field it does not find stays null.
 */
package algorithm.info;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import calvivo.AsrLog;

/**
 * 请求数据格式
 */
public final class RequestInfo {
    @Nullable
    public String id;
    @Nullable
    public String action;
    @Nullable
    public String algorithmName;
    @Nullable
    public String algorithmResName;

    public RequestInfo() {
        String decodeModelJsonStr = "";
        // Each key is copied only when present, so a missing key leaves its field null; a parse
        // error or a non-object root jumps to the catch, which logs and keeps whatever fields were
        // already set.
        if (!TextUtils.isEmpty(decodeModelJsonStr)) {
            try {
                JsonObject json = JsonParser.parseString(decodeModelJsonStr).getAsJsonObject();
                JsonElement idElement = json.get("id");
                if (null != idElement) {
                    this.id = idElement.getAsString();
                }
                JsonElement actionElement = json.get("action");
                if (null != actionElement) {
                    this.action = actionElement.getAsString();
                }
                JsonElement algorithmNameElement = json.get("algorithmName");
                if (null != algorithmNameElement) {
                    this.algorithmName = algorithmNameElement.getAsString();
                }
                JsonElement algorithmResNameElement = json.get("algorithmResName");
                if (null != algorithmResNameElement) {
                    this.algorithmResName = algorithmResNameElement.getAsString();
                }
            } catch (Exception e) {
                AsrLog.logWarn("RequestInfo", "decode error, str is invalid!");
            }
        } else {
            AsrLog.logWarn("RequestInfo", "decode error, str is empty!");
        }
    }

    /**
     * Gson's addProperty stores a null String as JSON null, so the returned object carries all
     * four keys even when fields are unset.
     */
    public final JsonObject toJson() {
        JsonObject result = new JsonObject();
        result.addProperty("id", id);
        result.addProperty("action", action);
        result.addProperty("algorithmName", algorithmName);
        result.addProperty("algorithmResName", algorithmResName);
        return result;
    }
}
