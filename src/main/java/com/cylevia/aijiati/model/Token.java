/*
 * Wraps a single token string, which is null until assigned.
 */
package com.cylevia.aijiati.model;

public class Token {
    public String token;
}
