/*
 * Presenter for a HomeView that only hands its view to BasePresenter; the interface adds nothing.
 */
package com.cylevia.aijiati.ptesenter;

import com.cylevia.aijiati.base.BasePresenter;
import com.cylevia.aijiati.base.IBaseView;

public class HomePresenter extends BasePresenter<HomePresenter.HomeView> {

    public HomePresenter(HomeView view) {
        super(view);
    }

    public interface HomeView extends IBaseView {

    }
}
