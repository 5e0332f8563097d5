/*
 * Plays the video named by the "path" extra onto a TextureView through FramePlayer, and on the
 * play button also opens the camera on a background thread and shows a CameraPreview. Every frame
 * drawn on the texture view, and every bitmap the preview reports, becomes a FutureTask from
 * CalculateGreenProportion that is submitted to a ten-thread pool and appended to mFutureTaskList.
 * When playback completes, a worker thread waits on each task in order and appends "1" or "0" to
 * resultsStr, while every 100 camera frames a getDataThread appends "闪" or "暗" for tasks not yet
 * read. framePlayer stays null until the texture surface is available, and the control, play and
 * next handlers dereference it.
 */
package com.cylevia.aijiati.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.cylevia.aijiati.R;
import com.cylevia.aijiati.base.BaseLoginActivity;
import com.cylevia.aijiati.databinding.ActFramePlayerBinding;
import com.cylevia.aijiati.util.CalculateGreenProportion;
import com.cylevia.aijiati.util.LogUtils;
import com.cylevia.aijiati.util.StringUtils;
import com.cylevia.aijiati.util.UiThreadUtil;
import com.cylevia.aijiati.widget.CameraPreview;
import com.cylevia.aijiati.widget.FramePlayer;
import com.cylevia.aijiati.widget.palette.Palette;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FrameAct extends BaseLoginActivity implements TextureView.SurfaceTextureListener, View.OnClickListener {

    private static final String TAG = "FrameAct";
    /**
     * Stays empty when no extra is given; the control and play handlers then return early.
     */
    private String videoPath = "";
    private CameraPreview mPreview;
    private FramePlayer framePlayer = null;
    /**
     * The only message code UpdateHandler accepts.
     */
    private final static int MSG_PLAY_START = 233;
    private Camera mCamera;
    /**
     * Created in onCreate before any frame can arrive, and shut down in onDestroy.
     */
    private ThreadPoolExecutor mThreadPool;
    private List<String> mList = new ArrayList<>();
    /**
     * Progress text built up by renderShowProgress; each play press resets it.
     */
    private String mContent = "";
    /**
     * Written by both the completion thread and getDataThread threads, and reset on each play
     * press.
     */
    private String resultsStr = "";
    /**
     * Tasks are kept in submission order, so result characters follow frame order. Each play press
     * clears the list. Frames are added while collector threads read it, so it is copied on write.
     */
    private List<FutureTask<Long>> mFutureTaskList = new CopyOnWriteArrayList<>();
    /**
     * Tasks already written by getDataThreads, which go on from here one at a time.
     */
    private int mDataCount = 0;
    /**
     * Set to true by the completion thread once any collected result is zero or less; the play
     * handler does not clear it.
     */
    private boolean isNotRed = false;
    private boolean isFirst = true;
    /**
     * Counts camera frames since the last getDataThread was started; it goes back to 0 at 100.
     */
    private int frameCount = 0;
    private ActFramePlayerBinding mDataBinding;
    private TextView mControl;
    /**
     * Wraps the TextureView's SurfaceTexture for FramePlayer, and is set to null when that texture
     * is destroyed.
     */
    private Surface mSurface;

    public static void start(Context context, String path) {
        Intent intent = new Intent(context, FrameAct.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDataBinding = DataBindingUtil.setContentView(this, R.layout.act_frame_player);
        // getStringExtra returns null when the extra is missing, so videoPath then keeps "".
        String strExtra = getIntent().getStringExtra("path");
        if (strExtra != null) {
            videoPath = strExtra;
        }
        // The texture becoming available is what builds framePlayer.
        mDataBinding.textureView.setSurfaceTextureListener(this);
        mControl = findViewById(R.id.control);
        mControl.setOnClickListener(this);
        findViewById(R.id.play).setOnClickListener(this);
        findViewById(R.id.next).setOnClickListener(this);
        initThreadPool();
    }

    /**
     * Camera.open can block, so it runs on its own thread rather than the UI thread.
     */
    private void renderCamera() {
        new InitCameraThread().start();
    }

    /**
     * Any camera held already is released first, so this activity never holds two. Returns false
     * when Camera.open throws or returns null.
     */
    private boolean safeCameraOpen() {
        boolean qOpened = false;
        try {
            releaseCamera();
            mCamera = Camera.open();
            qOpened = (mCamera != null);

        } catch (Exception e) {
            LogUtils.e(TAG + ":打开相机失败");
            e.printStackTrace();
        }

        return qOpened;    // returns false if camera is unavailable
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // The callback is cleared before release so no preview frame is delivered to a
            // released camera.
            mCamera.setPreviewCallback(null);
            mCamera.release();        // release the camera for other applications
            mCamera = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.control:
                // Pausing or resuming the video always drops the camera, even when no video path
                // is set.
                releaseCamera();
                if (StringUtils.isEmpty(videoPath)) {
                    return;
                }
                if (framePlayer.isRunning()) {
                    framePlayer.pause();
                    mControl.setText("RESUME");
                } else {
                    mControl.setText("PAUSE");
                    framePlayer.resume();
                }
                break;
            case R.id.play:
                // The camera is opened before the path check, so it starts even with no video.
                renderCamera();
                if (StringUtils.isEmpty(videoPath)) {
                    return;
                }
                String trim = mDataBinding.et.getText().toString().trim();
                // These resets start a new run: getDataThread reads from index 0 again and both
                // texts start empty.
                mFutureTaskList.clear();
                mDataCount = 0;
                mContent = "";
                resultsStr = "";
                if (trim.isEmpty()) {
                    // With no number typed, playback starts at FramePlayer's current frame
                    // interval.
                    framePlayer.start();
                } else {
                    int temInt;
                    try {
                        // For example "25" gives 25 and starts playback at that interval, while
                        // "abc" falls to 0 and only shows the toast.
                        temInt = Integer.parseInt(trim);
                    } catch (NumberFormatException e) {
                        temInt = 0;
                    }
                    // Values outside 1..100, or no number at all, only show the toast; playback is
                    // not started, but the progress text is still appended.
                    if (temInt >= 1 && temInt <= 100) {
                        framePlayer.setFrameInterval(temInt);
                        framePlayer.start();
                    } else {
                        Toast.makeText(FrameAct.this, "每秒帧数必须在1到100之间！", Toast.LENGTH_SHORT).show();
                    }
                }
                renderShowProgress("开始播放资源---->\n开始逐帧解析画面---->\n请稍后...\n");
                break;
            case R.id.next:
                framePlayer.nextFrame();
                break;
        }
    }

    private void initThreadPool() {
        // Core and maximum size are both ten and the queue is unbounded, so extra tasks wait in
        // the queue rather than being rejected.
        mThreadPool = new ThreadPoolExecutor(10, 10,
                10, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    }

    /**
     * Appends to the whole progress text and shows it; it touches a view, so callers on other
     * threads post it through UiThreadUtil.
     */
    private void renderShowProgress(String s) {
        mContent = mContent + s;
        mDataBinding.tvPalette.setText(mContent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // framePlayer is null until the texture surface has been available once.
        if (framePlayer != null) {
            framePlayer.pause();
        }
        releaseCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseCamera();
        // Queued tasks still finish; later submits throw RejectedExecutionException, which the
        // frame handlers catch and log.
        mThreadPool.shutdown();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Built only once; later surface callbacks keep the existing player.
        if (framePlayer == null) {
            mSurface = new Surface(surface);
            framePlayer = new FramePlayer(mSurface);
            framePlayer.setSourceFile(new File(videoPath));
            framePlayer.execute();
            framePlayer.setPlayListener(new FramePlayer.PlayListener() {
                @Override
                public void onProgress(float progress, Bitmap bitmap) {
                    LogUtils.d("PlayListener----->onProgress:" + progress);
                }

                @Override
                public void onCompleted() {
                    // With no tasks collected there is nothing to report.
                    if (mFutureTaskList.size() == 0) {
                        return;
                    }
                    LogUtils.d(TAG + ":PlayListener----->onCompleted");
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            renderShowProgress("开始获取解析结果.....\n");
                        }
                    });

                    // FutureTask.get blocks, so results are gathered off the UI thread.
                    Thread t = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            int size = mFutureTaskList.size();
                            // The CopyOnWriteArrayList iterator is a snapshot, so tasks added
                            // after the loop starts are not read here.
                            for (FutureTask<Long> futureTask : mFutureTaskList) {
                                try {
                                    Long aLong = getData(futureTask);
                                    // For example results 5, 0 and 3 give "101" and set isNotRed.
                                    if (aLong <= 0 && !isNotRed) {
                                        isNotRed = true;
                                    }
                                    resultsStr = resultsStr + (aLong > 0 ? "1" : "0");
                                    LogUtils.d(TAG + ":PlayListen--->:" + aLong + "-" + "size：" + size + "耗时：");
                                } catch (Exception e) {
                                    // A failed or cancelled task adds no character, so resultsStr
                                    // can be shorter than the task count.
                                    LogUtils.d(TAG + ":" + "mThreadPool error----->" + LogUtils.getTrace(e));
                                }
                            }
                            // Show the results once every task has been collected
                            UiThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isNotRed) {
                                        String s = resultsStr;
                                    }
                                    renderShowProgress(resultsStr);
                                }
                            });
                        }
                    });
                    t.start();
                }
            });
        }
    }

    /**
     * Synchronized on the activity, the same lock getDataThread holds for its whole loop, so the
     * completion thread's reads wait for a running getDataThread. Blocks until the task finishes
     * and rethrows its failure as an ExecutionException.
     */
    private synchronized Long getData(FutureTask<Long> futureTask) throws Exception {
        return futureTask.get();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        mSurface = null;
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }


    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        LogUtils.d(TAG + "calculateGreen----->start");
        // Copies the frame now shown on the texture view into a new bitmap.
        Bitmap svBitmap = mDataBinding.textureView.getBitmap();
        try {
            FutureTask<Long> longFutureTask = CalculateGreenProportion.calculateGreen(svBitmap);
            // The task is submitted before it is added, so list order matches frame order.
            mThreadPool.submit(longFutureTask);
            mFutureTaskList.add(longFutureTask);
            LogUtils.d(TAG + "mThreadPool" + "----->end:");
        } catch (Exception e) {
            LogUtils.d(TAG + "mThreadPool error----->" + LogUtils.getTrace(e));
        }

        // The palette is generated asynchronously. When a dominant swatch exists, tv_palette gets
        // the light muted color, or colorWater when there is none; otherwise the background is
        // left as it was.
        Palette.from(svBitmap).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {
                palette.getSwatches();
                Palette.Swatch vibrant = palette.getDominantSwatch();
                if (vibrant != null) {
                    LogUtils.d("getRgb:" + vibrant.getRgb());
                    TextView viewById = findViewById(R.id.tv_palette);
                    int defaultThemeColor = ContextCompat.getColor(mContext, R.color.colorWater);
                    viewById.setBackgroundColor(palette.getLightMutedColor(defaultThemeColor));
                }

            }
        });
    }

    /**
     * MSG_PLAY_START is accepted and does nothing; any other message code throws.
     */
    private class UpdateHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            int what = message.what;
            if (what != MSG_PLAY_START) {
                throw new RuntimeException("Unknown msg " + what);
            }
        }
    }

    private class InitCameraThread extends Thread {
        @Override
        public void run() {
            super.run();
            // If the camera cannot be opened, no preview view is added.
            if (!safeCameraOpen()) {
                return;
            }
            LogUtils.d(TAG + ":" + "InitCameraThread" + " 开启摄像头");
            // The preview view must be created and attached on the UI thread.
            UiThreadUtil.runOnUiThread(new Runnable() {
                public void run() {
                    mPreview = new CameraPreview(mContext, mCamera);
                    mPreview.setSurfaceTextureListener(mPreview);
                    // Add the preview view to the camera container, in place of an earlier one.
                    mDataBinding.cameraPreview.removeAllViews();
                    mDataBinding.cameraPreview.addView(mPreview);
                    mPreview.setPlayListener(new CameraPreview.PlayListener() {
                        @Override
                        public void onProgress(Bitmap bitmap) {
                            try {
                                FutureTask<Long> longFutureTask = CalculateGreenProportion.calculateGreen(bitmap);
                                mThreadPool.submit(longFutureTask);
                                mFutureTaskList.add(longFutureTask);
                                // Counts only frames whose task was added, since a thrown
                                // exception skips this.
                                frameCount++;
                                LogUtils.d(TAG + "mThreadPool" + "----->end:" + mFutureTaskList.size());
                            } catch (Exception e) {
                                LogUtils.d(TAG + "mThreadPool error----->" + LogUtils.getTrace(e));
                            }
                            // Every 100 camera frames, a new getDataThread reads the tasks that no
                            // earlier one has read.
                            if (frameCount == 100) {
                                new getDataThread().start();
                                frameCount = 0;
                            }

                        }
                    });

                }
            });

        }
    }


    /**
     * Re-reads the list size on every pass, so tasks added while it runs are included. Writes "闪"
     * for a result > 0, otherwise "暗", onto the same resultsStr used by onCompleted. Each thread
     * goes on from the tasks the previous one wrote, and only one runs at a time.
     */
    private class getDataThread extends Thread {
        @Override
        public void run() {
            super.run();
            // The same lock as getData, so getDataThread threads run one after another and
            // mDataCount is never advanced by two at once.
            synchronized (FrameAct.this) {
                int size = mFutureTaskList.size();
                // After each i++, mDataCount is set to i, so it always holds the index of the next
                // unread task.
                for (int i = mDataCount; i < mFutureTaskList.size(); i++, mDataCount = i) {
                    try {
                        FutureTask<Long> futureTask = mFutureTaskList.get(i);
                        Long aLong = getData(futureTask);
                        resultsStr = resultsStr + (aLong > 0 ? "闪" : "暗");
                        // Inside this thread the posting branch is taken; the posted Runnable
                        // reads resultsStr when it runs, so it may show characters added later.
                        if (UiThreadUtil.isOnUiThread()) {
                            mDataBinding.tvPalette.setText(resultsStr);
                        } else {
                            UiThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mDataBinding.tvPalette.setText(resultsStr);
                                }
                            });
                        }
                        LogUtils.d(TAG + ":PlayListen--->:" + aLong + "-" + "size：" + size + "结果：");
                    } catch (Exception e) {
                        LogUtils.d(TAG + ":" + "getDataThread error----->" + LogUtils.getTrace(e));
                    }
                }
            }
        }
    }
}
