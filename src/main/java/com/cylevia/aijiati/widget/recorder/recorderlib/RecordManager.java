/*
 * Lazily creates one shared RecordManager under double-checked locking and keeps the Application
 * and log flag passed to init.
 */
package com.cylevia.aijiati.widget.recorder.recorderlib;

import android.app.Application;

/**
 * 录音管理：init 保存 Application 与日志开关
 */
public class RecordManager {

    /**
     * Declared volatile so that a thread reading a non-null instance outside the lock sees a fully
     * constructed object.
     */
    private static volatile RecordManager sInstance;
    private Application mContext;
    private boolean mShowLog;

    public static RecordManager getInstance() {
        if (sInstance == null) {
            synchronized (RecordManager.class) {
                if (sInstance == null) {
                    sInstance = new RecordManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Each call overwrites the values stored by any earlier call.
     */
    public void init(Application application, boolean showLog) {
        this.mContext = application;
        this.mShowLog = showLog;
    }
}
