/*
 * matches needs the whole string to fit, so spaces or a country prefix fail, and null gives false.
 */
package com.cylevia.aijiati.util;

public class CheckUtils {

    /**
     * 手机号：1 开头，第二位 3-9，共 11 位
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}
