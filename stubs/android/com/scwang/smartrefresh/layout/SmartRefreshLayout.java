/*
 * Stand-in for SmartRefreshLayout (pull-to-refresh library, not served here): a vertical
 * LinearLayout holding its header and content. Pulling down from the top of the content by more
 * than the header's height, while refresh is enabled, shows the header and calls the refresh
 * listener; finishRefresh hides it again.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A vertical LinearLayout here, so the header and the content sit one below the other; the
 * library's SmartRefreshLayout is its own ViewGroup that slides the header in above the content.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mRefreshing;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private float mDownY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ClassicsHeader header = header();
        if (header != null) {
            header.setVisibility(GONE);
        }
    }

    private ClassicsHeader header() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ClassicsHeader) {
                return (ClassicsHeader) getChildAt(i);
            }
        }
        return null;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof ClassicsHeader)) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            return false;
        }
        View content = content();
        boolean atTop = content == null || !content.canScrollVertically(-1);
        return mEnableRefresh && !mRefreshing && atTop && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && ev.getY() - mDownY > pullDistance();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            return mEnableRefresh;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && mEnableRefresh && !mRefreshing
                && event.getY() - mDownY > pullDistance()) {
            startRefresh();
        }
        return mEnableRefresh;
    }

    private float pullDistance() {
        return 60 * getResources().getDisplayMetrics().density;
    }

    private void startRefresh() {
        mRefreshing = true;
        ClassicsHeader header = header();
        if (header != null) {
            header.setVisibility(VISIBLE);
            header.onRefreshing(true);
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    /** 代码触发刷新 */
    public boolean autoRefresh() {
        if (!mEnableRefresh || mRefreshing) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /**
     * The listener is kept but never called, unlike the library, which calls it when the content
     * is pulled up at its end.
     */
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        ClassicsHeader header = header();
        if (header != null) {
            header.onRefreshing(false);
            header.setVisibility(GONE);
        }
        return this;
    }

    /**
     * The delay is ignored and nothing changes here, whereas the library ends the load-more state
     * after that many milliseconds.
     */
    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        return this;
    }
}
