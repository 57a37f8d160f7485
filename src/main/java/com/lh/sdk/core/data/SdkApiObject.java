package com.lh.sdk.core.data;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * A web service answer: {"code": int, "message": string, "data": any JSON}. Code 0 is success.
 */
public class SdkApiObject {
    private int code;
    private String message;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * A string value as is; any other JSON as its text.
     */
    public String getData() {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }

    public <T> T getData(Class<T> type) {
        return new Gson().fromJson(data, type);
    }
}
