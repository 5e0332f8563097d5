/*
 * Holds the status and raw result from an Alipay auth response. The constructor splits result on
 * '&' and '=' to pull out result_code and auth_code, optionally stripping surrounding double
 * quotes.
 */
package com.cylevia.aijiati.alipay;

import java.util.Map;

/**
 * 支付宝授权结果：result 为 key="value" 以 & 连接的串，其中 result_code 为 200 表示授权成功
 */
public class AuthResult {
    private final String resultStatus;
    private final String result;
    private String resultCode;
    private String authCode;

    /**
     * A null map or a missing "result" entry leaves every field null.
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        result = rawResult == null ? null : rawResult.get("result");
        if (result == null) {
            return;
        }
        // Example: result_code="200"&auth_code="abc" with removeBrackets true gives resultCode 200
        // and authCode abc.
        for (String pair : result.split("&")) {
            // Splits at the first '=', so a value that itself contains '=' stays whole. A pair
            // with no '=' is skipped.
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            // A lone " passes both prefix tests but fails the length check, so it is kept as is.
            if (removeBrackets && value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2) {
                value = value.substring(1, value.length() - 1);
            }
            String key = pair.substring(0, eq);
            // Keys other than these two are ignored. A repeated key keeps its last value.
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
