/*
 * Stand-in for blankj utilcode's EncryptUtils (not served here): MD5 of data followed by salt,
 * as upper-case hex.
 */
package com.blankj.utilcode.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class EncryptUtils {
    public static String encryptMD5ToString(String data, String salt) {
        try {
            // A null data or salt hashes as the text "null" here, whereas utilcode drops the null
            // part.
            byte[] digest = MessageDigest.getInstance("MD5").digest((data + salt).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
