/*
 * Stand-in for SmartRefreshLayout's ClassicsHeader (not served here): the text shown above the
 * content while refreshing, optionally with the last refresh time.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Date;

/**
 * A plain TextView here; the library's header also shows an arrow and a progress image beside its
 * title.
 */
public class ClassicsHeader extends TextView {
    private boolean mEnableLastTime = true;
    private Date mLastTime;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("下拉可以刷新");
    }

    public ClassicsHeader setEnableLastTime(boolean enable) {
        mEnableLastTime = enable;
        return this;
    }

    public void onRefreshing(boolean refreshing) {
        if (refreshing) {
            setText("正在刷新...");
        } else {
            mLastTime = new Date();
            setText(mEnableLastTime ? "上次更新 " + DateFormat.format("MM-dd HH:mm", mLastTime) : "下拉可以刷新");
        }
    }
}
