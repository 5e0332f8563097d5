/*
 * Gson fills these fields by reflection, as there are no setters; any code other than 200,
 * including 0 when the field is missing, makes isSuccess false.
 */
package com.cylevia.aijiati.http;

/**
 * 服务器的统一返回：code 为 200 表示成功
 */
public class HttpResult<T> {
    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
