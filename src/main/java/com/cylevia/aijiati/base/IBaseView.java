package com.cylevia.aijiati.base;

/**
 * Loading-indicator calls that every presenter view must provide.
 */
public interface IBaseView {

    void showLoading();

    void hideLoading();
}
