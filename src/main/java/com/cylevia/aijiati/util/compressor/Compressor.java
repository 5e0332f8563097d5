/*
 * Shrinks an image file to fit within a maximum width and height and re-encodes it into an images
 * folder under the app cache directory. Callers adjust settings through chained setters, then call
 * compressToFile. That method reads only the bounds first and picks a power-of-two subsample to
 * save memory. It then decodes and scales exactly, and writes the result with the chosen format
 * and quality.
 */
package com.cylevia.aijiati.util.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：按最大宽高缩小，再按格式与质量写入缓存目录
 */
public class Compressor {

    /**
     * Defaults give a 612 by 816 box, JPEG at quality 80.
     */
    private int maxWidth = 612;
    private int maxHeight = 816;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private int quality = 80;
    private final String destinationDirectoryPath;

    public Compressor(Context context) {
        // The target folder is fixed here from the context's cache directory.
        destinationDirectoryPath = context.getCacheDir().getPath() + File.separator + "images";
    }

    public Compressor setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public Compressor setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public Compressor setCompressFormat(Bitmap.CompressFormat compressFormat) {
        this.compressFormat = compressFormat;
        return this;
    }

    public Compressor setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public File compressToFile(File imageFile) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        int inSampleSize = 1;
        // The sample size doubles while both halved sides stay at or above the limits. For a
        // 3000x4000 image and a 612x816 box, sizes 2 and 4 pass, because 750 ≥ 612 and 1000 ≥ 816.
        // Size 8 fails, because 375 < 612, so decoding gives about 750x1000.
        while (options.outWidth / (inSampleSize * 2) >= maxWidth && options.outHeight / (inSampleSize * 2) >= maxHeight) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        // The decoder returns null for unreadable or non-image files, and that becomes the
        // IOException below.
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + imageFile);
        }
        // The scale is capped at 1, so images are never enlarged. For 750x1000 it is min(0.816,
        // 0.816), and rounding gives 612x816.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        // The output keeps the source file name, so a later call with the same name overwrites the
        // earlier result.
        File destination = new File(destinationDirectoryPath, imageFile.getName());
        // The result of mkdirs is not checked. If the folder cannot be made, opening the stream
        // below throws.
        destination.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(destination)) {
            bitmap.compress(compressFormat, quality, out);
        }
        return destination;
    }
}
