/*
 * Holds the three entries of an Alipay pay response map: status, result and memo.
 */
package com.cylevia.aijiati.alipay;

import java.util.Map;

/**
 * 支付宝支付结果：resultStatus 为 9000 表示支付成功
 */
public class PayResult {
    private final String resultStatus;
    private final String result;
    private final String memo;

    /**
     * A null map gives null for all three. A missing key gives null for that field alone.
     */
    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        result = rawResult == null ? null : rawResult.get("result");
        memo = rawResult == null ? null : rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
