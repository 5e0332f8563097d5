/*
 * Counts strongly green pixels and returns their whole-number percentage through a FutureTask that
 * is only built here; the caller must run or submit it, and the bitmap must stay usable until
 * then.
 */
package com.cylevia.aijiati.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * 画面中绿色所占的比例
 */
public class CalculateGreenProportion {

    /**
     * 绿色像素（绿色分量明显高于红、蓝）占全部像素的百分比，交给线程池计算
     */
    public static FutureTask<Long> calculateGreen(final Bitmap bitmap) {
        return new FutureTask<>(new Callable<Long>() {
            @Override
            public Long call() {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int[] pixels = new int[width * height];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                long green = 0;
                for (int pixel : pixels) {
                    int g = Color.green(pixel);
                    // A pixel counts when green exceeds 100 and beats red and blue by more than 40
                    // each; alpha is ignored. Example: r 50, g 150, b 80 counts.
                    if (g > 100 && g > Color.red(pixel) + 40 && g > Color.blue(pixel) + 40) {
                        green++;
                    }
                }
                // Integer division truncates: 333 green of 1000 pixels gives 33. An empty bitmap
                // gives 0 instead of dividing by zero.
                return pixels.length == 0 ? 0 : green * 100 / pixels.length;
            }
        });
    }
}
