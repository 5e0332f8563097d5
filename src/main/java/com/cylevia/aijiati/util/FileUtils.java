/*
 * Prepares places for camera photos, turns gallery Uris into readable file paths and writes
 * compressed copies. Names carry a timestamp to the second, which getRealPathFromUri and
 * createCompressPic use without any extra part.
 */
package com.cylevia.aijiati.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.cylevia.aijiati.util.compressor.Compressor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照与相册图片的文件处理
 */
public class FileUtils {

    private static String timeStamp() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
    }

    /**
     * Android Q 及以上：在相册中建一条图片记录，拍照写入它
     */
    public static Uri createImageUri(Context context) {
        // insert can return null when the row cannot be created, so callers must check the result
        // before handing it to the camera.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "JPEG_" + timeStamp() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 拍照保存的文件
     */
    public static File createFile(Context context) throws IOException {
        // The app's external pictures dir is null when shared storage is unavailable, hence the
        // internal files dir as fallback. createTempFile appends random digits, so names stay
        // unique even within one second.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return File.createTempFile("JPEG_" + timeStamp() + "_", ".jpg", dir);
    }

    /**
     * Uri 对应的文件路径；读不到路径时复制到缓存目录，都不行时为 null
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        // Three attempts in order: a file Uri's own path, the provider's DATA column when it names
        // an existing file, then a byte copy into the cache dir. A provider without that column
        // throws IllegalArgumentException, which just moves on to the copy.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null
                    && new File(cursor.getString(0)).exists()) {
                return cursor.getString(0);
            }
        } catch (IllegalArgumentException e) {
            LogUtils.d("no DATA column for " + uri);
        }
        // The copy name changes only once per second, so two calls within the same second write to
        // the same cache file.
        File copy = new File(context.getCacheDir(), "IMG_" + timeStamp() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             FileOutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            LogUtils.e(LogUtils.getTrace(e));
            return null;
        }
        return copy.getAbsolutePath();
    }

    public static String getPhotoPath(Context context, Uri uri) {
        return getRealPathFromUri(context, uri);
    }

    /**
     * 压缩后的图片文件
     */
    public static File getCompressorFile(Context context, String path) throws IOException {
        // Caps the result at 720 by 1280 and quality 75; how these limits are applied is up to
        // Compressor.
        return new Compressor(context)
                .setMaxWidth(720)
                .setMaxHeight(1280)
                .setQuality(75)
                .compressToFile(new File(path));
    }

    /**
     * 压缩为同目录下的 JPEG，返回新文件路径
     *
     * @param deleteSource 是否删除原图
     */
    public static String createCompressPic(String path, boolean deleteSource) throws IOException {
        // decodeFile returns null for a missing or undecodable image, which is turned into an
        // IOException here.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        File source = new File(path);
        // The JPEG goes next to the source at full decoded size and quality 75; the source is
        // deleted only after the write ends without an exception, and the delete result is not
        // checked.
        File target = new File(source.getParentFile(), "compress_" + timeStamp() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
        }
        if (deleteSource) {
            source.delete();
        }
        return target.getAbsolutePath();
    }
}
