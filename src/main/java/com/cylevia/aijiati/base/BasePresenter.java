package com.cylevia.aijiati.base;

/**
 * Holds the view it was built with. detachView, called from BaseActivity.onDestroy, sets that view
 * to null.
 */
public class BasePresenter<V extends IBaseView> {

    protected V mView;

    public BasePresenter(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }
}
