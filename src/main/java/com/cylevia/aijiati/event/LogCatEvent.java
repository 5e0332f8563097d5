/*
 * Immutable log payload: a JSON string and its type, both fixed in the constructor and read
 * through getters.
 */
package com.cylevia.aijiati.event;

/**
 * 上传到服务器的日志：内容与类型（app_throwable、app_trace）
 */
public class LogCatEvent {
    private final String jsonStr;
    private final String type;

    public LogCatEvent(String jsonStr, String type) {
        this.jsonStr = jsonStr;
        this.type = type;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public String getType() {
        return type;
    }
}
