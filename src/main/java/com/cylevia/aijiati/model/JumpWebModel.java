/*
 * Holds one target URL string, which is null until assigned.
 */
package com.cylevia.aijiati.model;

public class JumpWebModel {
    public String toUrl;
}
