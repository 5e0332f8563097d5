/*
 * Maps thrown exceptions to ApiException codes so that callers can branch on one numeric code
 * instead of on exception types. Codes below 1000 mirror status codes sent by the server, while
 * codes from 1000 up are produced locally.
 */
package com.cylevia.aijiati.http;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

public class CustomException {
    //对应HTTP的状态码
    public static final int UNKNOWN = 1000;
    public static final int INPUT_CODE_ERROR = 401;
    public static final int INPUT_CODE_NOT_EXIST_ERROR = 403;
    public static final int INPUT_PHONE_NUM_ERROR = 402;
    public static final int INPUT_CODE_USER_HAS_BEEN_LOGOUT = 501;
    public static final int INPUT_CODE_NOT_COMPANY_AUDITTING = 406;
    public static final int NETWORK_ERROR = 1002;
    public static final int PARSE_ERROR = 1001;
    public static final int HTTP_ERROR = 1003;

    /**
     * Worked example: a SocketTimeoutException with message "timeout" yields ApiException(1002,
     * "timeout"), and any type not listed yields 1000 with the original message, which may be
     * null.
     */
    public static ApiException handleException(Throwable e) {
        ApiException ex;
        // This ParseException is android.net.ParseException, so a java.text.ParseException would
        // fall through to UNKNOWN.
        if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException
                ) {
            ex = new ApiException(PARSE_ERROR, e.getMessage());
        } else if (e instanceof ConnectException) {
            ex = new ApiException(NETWORK_ERROR, e.getMessage());
        } else if (e instanceof UnknownHostException
                || e instanceof SocketTimeoutException) {
            ex = new ApiException(NETWORK_ERROR, e.getMessage());
        } else {
            ex = new ApiException(UNKNOWN, e.getMessage());
        }
        return ex;
    }

}
