/*
 * Base for pages whose content comes from a StateLayoutManager and whose logic lives in a
 * presenter. onCreate runs the subclass hooks in a fixed order. onDestroy detaches the presenter's
 * view.
 */
package com.cylevia.aijiati.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.cylevia.aijiati.widget.ycstatelib.StateLayoutManager;

/**
 * 带状态布局与 Presenter 的页面基类：内容来自 initStatusLayout 建好的 StateLayoutManager
 */
public abstract class BaseActivity<P extends BasePresenter> extends BaseLoginActivity {

    protected StateLayoutManager mStateLayoutManager;
    protected P mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initStatusLayout must assign mStateLayoutManager, or the next line fails on null.
        initStatusLayout();
        setContentView(mStateLayoutManager.getRootLayout());
        // The presenter exists before initViews and initData run, so both can use it.
        mPresenter = createPresenter();
        initViews();
        initData();
    }

    public P getPressenter() {
        return mPresenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // createPresenter may return null, hence the check.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    protected abstract void initStatusLayout();

    protected abstract P createPresenter();

    protected abstract void initViews();

    protected abstract void initData();
}
