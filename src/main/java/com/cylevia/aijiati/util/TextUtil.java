/*
 * Reads a TextView's current text as a String, with leading and trailing whitespace removed.
 */
package com.cylevia.aijiati.util;

import android.widget.TextView;

public class TextUtil {

    /**
     * 输入框内容，去掉首尾空格
     */
    public static String getTextViewContent(TextView textView) {
        return textView.getText().toString().trim();
    }
}
