/*
 * Records uncaught exceptions to files before passing them on. init installs the single instance
 * as the default handler and keeps the previous one. uncaughtException writes the trace, then
 * delegates to that previous handler.
 */
package com.cylevia.aijiati.exception;

import android.content.Context;

import com.cylevia.aijiati.util.LogUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 程序异常捕获：把未捕获的异常写入 files/crash 目录，再交给系统默认处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler sInstance = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    public static CrashHandler getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        // Skipping when this instance is already installed keeps mDefaultHandler from pointing at
        // it, which would make uncaughtException call itself forever.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // init must have run first, because the file location comes from mContext.
        saveCrashInfo(ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Throwable ex) {
        File dir = new File(mContext.getFilesDir(), "crash");
        dir.mkdirs();
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(new Date());
        // File names have one-second resolution, so a second crash within the same second
        // overwrites the file, since FileWriter truncates it.
        try (FileWriter writer = new FileWriter(new File(dir, "crash-" + time + ".log"))) {
            writer.write(LogUtils.getTrace(ex));
        } catch (IOException e) {
            LogUtils.e(LogUtils.getTrace(e));
        }
    }
}
