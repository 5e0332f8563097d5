/*
 * Plain holder of three public strings, with no constructor or checks.
 */
package com.cylevia.aijiati.event;

/**
 * 扫码页发回首页的操作：from（复制）、back（返回）、find（查找设备），只设其一
 */
public class MessageEvent {
    public String from;
    public String back;
    public String find;
}
