/*
 * Presenter bound to a CommonWebView; it adds no logic and only passes its view to BasePresenter.
 */
package com.cylevia.aijiati.ptesenter;

import com.cylevia.aijiati.base.BasePresenter;
import com.cylevia.aijiati.base.IBaseView;

public class CommonWebPresenter extends BasePresenter<CommonWebPresenter.CommonWebView> {
    public CommonWebPresenter(CommonWebView view) {
        super(view);
    }

    public interface CommonWebView extends IBaseView {

    }

}
