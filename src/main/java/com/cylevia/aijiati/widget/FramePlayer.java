/*
 * Plays a video file frame by frame onto a Surface. For each frame it asks a
 * MediaMetadataRetriever for the picture at that frame's time, on its own background thread. Call
 * setSourceFile, and optionally the listener and rate, then execute. Only after execute may start,
 * pause, resume or nextFrame be used, because they all need the handler that execute creates. One
 * runnable draws a frame and re-posts itself until renderFrame reports the end. Progress and
 * completion callbacks run on the playback thread.
 */
package com.cylevia.aijiati.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.cylevia.aijiati.util.LogUtils;

import java.io.File;

/**
 * 逐帧播放视频：按每秒帧数取出视频的每一帧画到 Surface 上，可暂停、继续、单步
 */
public class FramePlayer {

    private static final int DEFAULT_FRAMES_PER_SECOND = 25;

    private final Surface mSurface;
    private File mSourceFile;
    private int mFramesPerSecond = DEFAULT_FRAMES_PER_SECOND;
    private long mDurationMs;
    /**
     * Index of the next frame to draw. It is advanced in renderFrame and reset to 0 by start.
     */
    private int mFrameIndex;
    /**
     * Volatile because pause and resume write it on the caller's thread while the playback thread
     * reads it.
     */
    private volatile boolean mRunning;
    private PlayListener mPlayListener;
    private MediaMetadataRetriever mRetriever;
    private Handler mHandler;

    private final Runnable mPlayNext = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            if (renderFrame()) {
                // The delay is the whole-millisecond frame period, so 25 fps gives 40 ms. It is
                // added after the frame is drawn, so real playback runs slower than the rate by
                // the render time.
                mHandler.postDelayed(this, 1000L / mFramesPerSecond);
            }
        }
    };

    public FramePlayer(Surface surface) {
        mSurface = surface;
    }

    public interface PlayListener {
        void onProgress(float progress, Bitmap bitmap);

        void onCompleted();
    }

    public void setSourceFile(File file) {
        mSourceFile = file;
    }

    public void setPlayListener(PlayListener listener) {
        mPlayListener = listener;
    }

    /**
     * 每秒帧数
     */
    public void setFrameInterval(int framesPerSecond) {
        // Must be positive, because it divides both the tick delay and each frame's timestamp.
        mFramesPerSecond = framesPerSecond;
    }

    /**
     * 准备：开播放线程并读取视频时长；文件读不出时没有可播的帧
     */
    public void execute() {
        HandlerThread thread = new HandlerThread("FramePlayer");
        thread.start();
        mHandler = new Handler(thread.getLooper());
        mRetriever = new MediaMetadataRetriever();
        try {
            mRetriever.setDataSource(mSourceFile.getAbsolutePath());
            // Duration metadata is in milliseconds. A missing value makes parseLong throw, which
            // lands in the catch below.
            mDurationMs = Long.parseLong(mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            LogUtils.e("FramePlayer:" + LogUtils.getTrace(e));
            // A zero duration means zero frames, so the first render reports completion straight
            // away.
            mDurationMs = 0;
        }
    }

    private int frameCount() {
        // Whole frames only: 10,000 ms at 25 fps gives 250 frames, and any partial last frame is
        // dropped.
        return (int) (mDurationMs * mFramesPerSecond / 1000);
    }

    public void start() {
        // Clears any pending tick so a restart never runs two playback loops.
        mHandler.removeCallbacks(mPlayNext);
        mFrameIndex = 0;
        mRunning = true;
        mHandler.post(mPlayNext);
    }

    public void pause() {
        mRunning = false;
        mHandler.removeCallbacks(mPlayNext);
    }

    public void resume() {
        mRunning = true;
        // Continues from the current frame index rather than from the start.
        mHandler.post(mPlayNext);
    }

    public boolean isRunning() {
        return mRunning;
    }

    /**
     * 暂停时前进一帧
     */
    public void nextFrame() {
        // Draws regardless of mRunning and schedules no further tick. At the end of the video it
        // fires onCompleted like normal playback does.
        mHandler.post(this::renderFrame);
    }

    /**
     * 画出当前帧，返回是否还有下一帧；播完时回调 onCompleted
     */
    private boolean renderFrame() {
        int count = frameCount();
        if (mFrameIndex >= count) {
            mRunning = false;
            if (mPlayListener != null) {
                mPlayListener.onCompleted();
            }
            return false;
        }
        // Frame time in microseconds: frame 50 at 25 fps is 2,000,000 µs.
        long timeUs = mFrameIndex * 1000000L / mFramesPerSecond;
        // OPTION_CLOSEST returns the frame nearest the time, not just the nearest sync frame.
        Bitmap bitmap = mRetriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST);
        // When no bitmap is returned or the surface is not valid, nothing is drawn. The index
        // still advances, and progress is reported with that bitmap, which may be null.
        if (bitmap != null && mSurface != null && mSurface.isValid()) {
            Canvas canvas = mSurface.lockCanvas(null);
            // The frame is stretched to fill the whole canvas, without keeping its aspect ratio.
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            mSurface.unlockCanvasAndPost(canvas);
        }
        mFrameIndex++;
        if (mPlayListener != null) {
            // Progress is reported after the increment, so the last of 250 frames reports 250/250
            // = 1.0.
            mPlayListener.onProgress((float) mFrameIndex / count, bitmap);
        }
        return true;
    }
}
