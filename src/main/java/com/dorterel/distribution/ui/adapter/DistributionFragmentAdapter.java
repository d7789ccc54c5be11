/*
 * Feeds a pager with fragments built elsewhere and takes each tab title from the brand list at the
 * same index. The fragment list alone sets the page count, so the two lists must stay aligned.
 */
package com.dorterel.distribution.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorterel.distribution.bean.IndexBean;

import java.util.List;

/**
 * One page per brand: the fragment at index i belongs to the brand at index i, whose title is the
 * page title.
 */
public class DistributionFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    /**
     * Must hold at least as many entries as fragments, or getPageTitle fails with an index error
     * on the later pages.
     */
    private List<IndexBean.DataBean.BrandListBean> types;
    private Context context;

    public DistributionFragmentAdapter(List<Fragment> fragments, List<IndexBean.DataBean.BrandListBean> types,
                                       FragmentManager fm, Context context) {
        super(fm);
        this.fragments = fragments;
        this.types = types;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance; the base adapter asks for an item only when it has no
        // fragment for that position yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // For example, 3 fragments and 5 brands give 3 pages, and brands 4 and 5 get no tab.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return types.get(position).getTitle();
    }
}
