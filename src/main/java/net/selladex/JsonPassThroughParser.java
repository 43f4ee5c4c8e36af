/*
 * JSON parser that returns the given object itself, with no conversion.
 */
package net.selladex;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * 通用的,不作任何转换,直接传递JSON对象的解析实现
 */
public final class JsonPassThroughParser implements JsonParser {

    @NonNull
    @Override
    public final Object parse(@NonNull JSONObject object) {
        return object;
    }
}
