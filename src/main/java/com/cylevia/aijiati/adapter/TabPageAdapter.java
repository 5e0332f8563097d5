/*
 * FragmentPagerAdapter backed by its own list of BaseFragment pages. setFragmentData replaces that
 * list, and positions index straight into it.
 */
package com.cylevia.aijiati.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cylevia.aijiati.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页四个 tab 的页面
 */
public class TabPageAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment> mFragments = new ArrayList<>();

    public TabPageAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Replaces the pages but does not call notifyDataSetChanged itself.
     */
    public void setFragmentData(List<BaseFragment> fragments) {
        mFragments.clear();
        mFragments.addAll(fragments);
    }

    @Override
    public Fragment getItem(int position) {
        // An index outside the list throws, since it goes straight to List.get.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
