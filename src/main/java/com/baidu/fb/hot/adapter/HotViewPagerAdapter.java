/*
 * Serves a caller-supplied fragment list as pager pages; the list is held by reference, so the
 * count and pages follow it, and a null list gives no pages.
 */
package com.baidu.fb.hot.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * description: Hot - viewPager - Content
 *
 */
public class HotViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = null;

    /**
     * constructor
     *
     * @param fm
     */
    public HotViewPagerAdapter(final FragmentManager fm, final List<Fragment> frgs) {
        super(fm);
        this.fragments = frgs;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(final int position) {
        // Each position maps straight to the list entry at that index.
        return fragments == null ? null : fragments.get(position);
    }
}
