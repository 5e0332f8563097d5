/*
 * Shows a camera preview on a TextureView and turns each preview frame into a Bitmap for a
 * listener. The preview starts when the texture surface becomes available, and the same step
 * registers this view as the frame callback. It stops when the surface is destroyed. Each frame is
 * treated as NV21 data, compressed to JPEG at quality 80 and then decoded. So every frame costs
 * one encode and one decode on the thread that delivers camera callbacks.
 */
package com.cylevia.aijiati.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.view.TextureView;

import com.cylevia.aijiati.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 相机预览：预览画面显示在 TextureView 上，每一帧转成图片交给监听
 */
public class CameraPreview extends TextureView implements TextureView.SurfaceTextureListener, Camera.PreviewCallback {

    /**
     * Supplied already open by the caller. This view starts and stops the preview but never
     * releases the camera.
     */
    private final Camera mCamera;
    private PlayListener mPlayListener;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        mCamera = camera;
    }

    public interface PlayListener {
        void onProgress(Bitmap bitmap);
    }

    public void setPlayListener(PlayListener listener) {
        mPlayListener = listener;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            // The preview texture must be attached before startPreview, so these three calls keep
            // this order.
            mCamera.setPreviewTexture(surface);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            LogUtils.e("camera preview:" + LogUtils.getTrace(e));
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Without a listener, frames are dropped before any conversion work is done.
        if (mPlayListener == null || data == null) {
            return;
        }
        // The camera parameters are read on every frame to get the current preview size for the
        // YUV wrapper.
        Camera.Size size = camera.getParameters().getPreviewSize();
        YuvImage image = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The crop rectangle covers the whole frame.
        image.compressToJpeg(new Rect(0, 0, size.width, size.height), 80, out);
        byte[] jpeg = out.toByteArray();
        // A failed decode returns null, and that frame is then skipped silently.
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (bitmap != null) {
            mPlayListener.onProgress(bitmap);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        try {
            mCamera.stopPreview();
        } catch (RuntimeException e) {
            LogUtils.e("camera stop:" + LogUtils.getTrace(e));
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
