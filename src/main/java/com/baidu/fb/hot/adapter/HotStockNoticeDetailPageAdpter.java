/*
 * Pages through a copy of the notice titles, with one HotStockNoticeDetailFragment per title that
 * receives its index. getItem records each fragment under its position and destroyItem removes it,
 * so getFragment returns the fragment held for a page or null.
 */
package com.baidu.fb.hot.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.baidu.fb.hot.fragment.HotStockNoticeDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 热点公告Fragment的事件pager
 *
 */
public class HotStockNoticeDetailPageAdpter extends FragmentStatePagerAdapter {

    private SparseArray<HotStockNoticeDetailFragment> fragments = null;

    /**
     * Copied once in the constructor, which fixes the page count to the list's size at that
     * moment.
     */
    private List<String> titleList = new ArrayList<>();

    /**
     * constructor
     *
     * @param fm
     */
    public HotStockNoticeDetailPageAdpter(final FragmentManager fm, List<String> list) {
        super(fm);
        fragments = new SparseArray<>();
        titleList.addAll(list);
    }

    /**
     * get the right child
     *
     * @param pos
     * @return
     */
    public final HotStockNoticeDetailFragment getFragment(final int pos) {
        return fragments.get(pos);
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        super.destroyItem(container, position, object);
        // The entry is removed after the superclass has destroyed the page, so the record holds
        // only pages the pager still keeps.
        fragments.delete(position);
    }

    @Override
    public int getCount() {
        return titleList.size();
    }

    @Override
    public Fragment getItem(final int position) {
        final HotStockNoticeDetailFragment fragment = HotStockNoticeDetailFragment.newInstance(titleList.get(position),
                position);
        fragments.append(position, fragment);
        return fragment;
    }
}
