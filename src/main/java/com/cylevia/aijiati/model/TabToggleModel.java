/*
 * Holds one string flag for the tab bar, with no values validated here.
 */
package com.cylevia.aijiati.model;

/**
 * 隐藏tab的开关
 */
public class TabToggleModel {
    public String bnToggle;
}
