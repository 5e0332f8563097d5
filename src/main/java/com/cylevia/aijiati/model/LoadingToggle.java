/*
 * Holds the switch state as free text; no allowed values are enforced.
 */
package com.cylevia.aijiati.model;

/**
 * Loading的开关
 */
public class LoadingToggle {
    public String toggle;
}
