/*
 * Four string options, each empty rather than null when never assigned.
 */
package com.cylevia.aijiati.model;

/**
 * 跳转到扫一扫
 */
public class JumpScanCode {
    public String toUrl = "";
    public String noCopy = "";
    public String scanLogin = "";
    public String findDevice = "";
}
