/*
 * Holds one phone number string, with no format check applied.
 */
package com.cylevia.aijiati.model;

public class DialNumberModel {
    public String phoneNumber;
}
