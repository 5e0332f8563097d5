/*
 * Pairs a share type with its result text, both held as strings.
 */
package com.cylevia.aijiati.model;

/**
 * 分享结果
 */
public class ShareResultModel {
    public String shareType;

    public String result;
}
