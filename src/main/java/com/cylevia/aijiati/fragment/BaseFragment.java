/*
 * Base for the home tabs. The factory returns an anonymous BaseTabFragment whose URL depends on
 * the tab title, and onCreateView inflates fragment_home for every subclass.
 */
package com.cylevia.aijiati.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cylevia.aijiati.AppConfig;
import com.cylevia.aijiati.R;
import com.cylevia.aijiati.activity.HomeActivity;

/**
 * 首页 tab 页面的基类：内容为 fragment_home（刷新控件与网页容器）
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 按 tab 标题（HomeActivity.mTitles）建对应网页的页面
     */
    public static BaseFragment createBaseFragment(final String title) {
        return new BaseTabFragment() {
            @Override
            public String getWebUrl() {
                // The title is compared with mTitles[1] to [3]. mTitles[0], or any unmatched
                // title, falls through to the home URL.
                if (HomeActivity.mTitles[1].equals(title)) {
                    return AppConfig.LOCAL_URL_WEBVIEW_MSG;
                } else if (HomeActivity.mTitles[2].equals(title)) {
                    return AppConfig.LOCAL_URL_WEBVIEW_WORKBENCH;
                } else if (HomeActivity.mTitles[3].equals(title)) {
                    return AppConfig.LOCAL_URL_WEBVIEW_PRO;
                }
                return AppConfig.LOCAL_URL_WEBVIEW_HOME;
            }

            @Override
            public void showHideMenuTab(String s) {
                ((HomeActivity) getActivity()).showHideBottomTab(s);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }
}
