/*
 * Serves a caller-built list of fragments as pager pages; the list is held by reference, not
 * copied, and a null list gives zero pages.
 */
package com.baidu.fb.hot.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * description: 观点历史 - viewPager - 数据
 *
 */
public class HotHistoryOpinionViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = null;

    /**
     * constructor
     *
     * @param fm
     */
    public HotHistoryOpinionViewPagerAdapter(final FragmentManager fm, final List<Fragment> frgs) {
        super(fm);
        this.fragments = frgs;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(final int position) {
        // FragmentPagerAdapter calls this only when it has no fragment for the position yet.
        return fragments == null ? null : fragments.get(position);
    }

}
