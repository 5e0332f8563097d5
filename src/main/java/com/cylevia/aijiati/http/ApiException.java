/*
 * Unchecked exception for a failed server reply, holding the server's code and its message, which
 * serves both as the exception message and as the display text.
 */
package com.cylevia.aijiati.http;

public class ApiException extends RuntimeException {
    private final int code;
    private final String displayMessage;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
        this.displayMessage = msg;
    }

    public int getCode() {
        return code;
    }

    /**
     * 服务器返回的提示信息
     */
    public String getDisplayMessage() {
        return displayMessage;
    }
}
