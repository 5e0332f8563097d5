/*
 * Holds one string per tab; no format for the values is fixed here.
 */
package com.cylevia.aijiati.model;

/**
 * tabbar上的小红点
 */
public class MarkBean {

    public String home;
    public String dashboard;
    public String message;
    public String mine;
}
