/*
 * Extracts colours from a bitmap. Every pixel is grouped by the top five bits of each channel,
 * each group is averaged into a Swatch, and swatches are sorted by pixel count. The dominant
 * swatch is the one with the most pixels. The light muted colour is the most populous swatch with
 * luminance at least 0.55 and saturation at most 0.4. The Builder computes either on the calling
 * thread or on a new thread, with the result posted to the main thread.
 */
package com.cylevia.aijiati.widget.palette;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 从图片取主色：颜色按 5 位量化分组，每组为一个色样，人数最多的为主色；
 * 浅柔和色为亮度高、饱和度低的色样中人数最多的一个
 */
public class Palette {

    private static final float MIN_LIGHT_LUMINANCE = 0.55f;
    private static final float MAX_MUTED_SATURATION = 0.4f;

    /**
     * Sorted by population, largest first; both getDominantSwatch and getLightMutedColor rely on
     * that order.
     */
    private final List<Swatch> mSwatches;

    private Palette(List<Swatch> swatches) {
        mSwatches = swatches;
    }

    public static Builder from(Bitmap bitmap) {
        return new Builder(bitmap);
    }

    public List<Swatch> getSwatches() {
        // A read-only view over the same list.
        return Collections.unmodifiableList(mSwatches);
    }

    public Swatch getDominantSwatch() {
        // Returns null when there are no swatches.
        return mSwatches.isEmpty() ? null : mSwatches.get(0);
    }

    public int getLightMutedColor(int defaultColor) {
        for (Swatch swatch : mSwatches) {
            float[] hsl = swatch.getHsl();
            if (hsl[2] >= MIN_LIGHT_LUMINANCE && hsl[1] <= MAX_MUTED_SATURATION) {
                return swatch.getRgb();
            }
        }
        return defaultColor;
    }

    public interface PaletteAsyncListener {
        void onGenerated(Palette palette);
    }

    public static class Builder {
        private final Bitmap mBitmap;

        Builder(Bitmap bitmap) {
            mBitmap = bitmap;
        }

        public Palette generate() {
            int width = mBitmap.getWidth();
            int height = mBitmap.getHeight();
            // Reads every pixel at once, so a 1000x1000 bitmap needs a 4 MB int array.
            int[] pixels = new int[width * height];
            mBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            Map<Integer, int[]> groups = new HashMap<>();
            for (int pixel : pixels) {
                // A 15-bit bucket key: (200,100,50) becomes 25, 12 and 6, giving 25·1024 + 12·32 +
                // 6 = 25990.
                int key = (Color.red(pixel) >> 3) << 10 | (Color.green(pixel) >> 3) << 5 | (Color.blue(pixel) >> 3);
                int[] sum = groups.get(key);
                if (sum == null) {
                    sum = new int[4];
                    groups.put(key, sum);
                }
                // Sums the exact channel values, so each swatch is the group's mean colour rather
                // than its bucket corner.
                sum[0] += Color.red(pixel);
                sum[1] += Color.green(pixel);
                sum[2] += Color.blue(pixel);
                sum[3]++;
            }
            List<Swatch> swatches = new ArrayList<>();
            for (int[] sum : groups.values()) {
                swatches.add(new Swatch(Color.rgb(sum[0] / sum[3], sum[1] / sum[3], sum[2] / sum[3]), sum[3]));
            }
            // Sorts by descending population. Ties keep the HashMap's unspecified iteration order.
            Collections.sort(swatches, (a, b) -> b.getPopulation() - a.getPopulation());
            return new Palette(swatches);
        }

        /**
         * 在后台计算，结果回到主线程
         */
        public void generate(final PaletteAsyncListener listener) {
            final Handler main = new Handler(Looper.getMainLooper());
            // Starts a new thread on every call, and the bitmap is read from that thread.
            new Thread(() -> {
                final Palette palette = generate();
                main.post(() -> listener.onGenerated(palette));
            }).start();
        }
    }

    public static class Swatch {
        private final int mRgb;
        private final int mPopulation;

        Swatch(int rgb, int population) {
            mRgb = rgb;
            mPopulation = population;
        }

        public int getRgb() {
            return mRgb;
        }

        public int getPopulation() {
            return mPopulation;
        }

        public float[] getHsl() {
            float r = Color.red(mRgb) / 255f;
            float g = Color.green(mRgb) / 255f;
            float b = Color.blue(mRgb) / 255f;
            float max = Math.max(r, Math.max(g, b));
            float min = Math.min(r, Math.min(g, b));
            float l = (max + min) / 2f;
            // Uses the standard HSL saturation formula: rgb(255,128,128) gives l ≈ 0.751 and s =
            // 0.498/0.498 = 1.
            float s = max == min ? 0f : (max - min) / (1f - Math.abs(2f * l - 1f));
            // Hue is not computed and is always 0; only saturation and luminance are filled in.
            return new float[]{0f, s, l};
        }
    }
}
