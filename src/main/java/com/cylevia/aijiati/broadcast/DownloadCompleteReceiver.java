/*
 * Receiver for download-complete broadcasts. It looks up the finished download's status by id in
 * DownloadManager and shows a toast for success or failure.
 */
package com.cylevia.aijiati.broadcast;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.cylevia.aijiati.util.ToastUtil;

/**
 * 系统下载完成：成功时提示已保存到相册
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions delivered to this receiver are ignored.
        if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            return;
        }
        // -1 is the default when the broadcast carries no id, and such broadcasts are dropped.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (id == -1) {
            return;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // try-with-resources closes the cursor on every path.
        try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id))) {
            // No row means the id is no longer known to DownloadManager, and then no toast is
            // shown.
            if (cursor != null && cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                // Any status other than successful, including still running, counts as failure
                // here.
                ToastUtil.showToast(context, status == DownloadManager.STATUS_SUCCESSFUL ? "已保存到相册" : "下载失败，请稍后再试~");
            }
        }
    }
}
