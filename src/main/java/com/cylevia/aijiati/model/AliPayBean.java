/*
 * Gson maps the underscored field names directly onto the JSON keys of the order query reply, so
 * renaming a field breaks parsing; trade_status is kept as raw text.
 */
package com.cylevia.aijiati.model;

/**
 * 支付宝订单查询（queryOrder）返回
 */
public class AliPayBean {
    private AlipayTradeQueryResponse alipay_trade_query_response;

    public AlipayTradeQueryResponse getAlipay_trade_query_response() {
        return alipay_trade_query_response;
    }

    public static class AlipayTradeQueryResponse {
        private String trade_status;

        public String getTrade_status() {
            return trade_status;
        }
    }
}
