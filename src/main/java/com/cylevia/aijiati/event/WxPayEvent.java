package com.cylevia.aijiati.event;

/**
 * 微信支付结束，首页收到后查询订单状态
 */
public class WxPayEvent {
}
