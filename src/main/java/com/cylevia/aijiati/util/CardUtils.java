/*
 * Validates ID numbers: 15 digits pass on format alone, while 18 characters must also match their
 * check character.
 */
package com.cylevia.aijiati.util;

/**
 * 身份证号校验
 */
public class CardUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 18 位：前 17 位数字，末位为加权校验码（X 可小写）；15 位：全为数字
     */
    public static boolean isCard(String card) {
        if (card == null) {
            return false;
        }
        if (card.matches("\\d{15}")) {
            return true;
        }
        if (!card.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * WEIGHTS[i];
        }
        // Each of the first 17 digits is multiplied by its weight and summed; sum % 11 indexes
        // CHECK_CODES, so a remainder of 2 requires X or x as the last character.
        return Character.toUpperCase(card.charAt(17)) == CHECK_CODES[sum % 11];
    }
}
