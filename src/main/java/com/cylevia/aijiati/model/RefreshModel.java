/*
 * Pairs a refresh type with a toggle value, both stored as plain strings.
 */
package com.cylevia.aijiati.model;

public class RefreshModel {
    public String type;
    public String toggle;
}
