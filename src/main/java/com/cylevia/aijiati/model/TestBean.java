/*
 * Two public string fields with no logic, set and read directly.
 */
package com.cylevia.aijiati.model;

/**
 * JsInteration 的测试数据
 */
public class TestBean {
    public String name;
    public String value;
}
