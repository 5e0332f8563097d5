/*
 * Carries one elevator code string, which is null until assigned.
 */
package com.cylevia.aijiati.model;

public class ScanCode {
    public String elevatorCode;
}
