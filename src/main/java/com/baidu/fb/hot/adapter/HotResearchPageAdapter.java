/*
 * Pages through a copy of the research summary strings, with one HotResearchDetailFragment per
 * summary that receives its index. getItem records each fragment under its position and
 * destroyItem drops it, so getFragment returns the live page or null when that page is not held.
 */
package com.baidu.fb.hot.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.baidu.fb.hot.fragment.HotResearchDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点研报PagerAdapter
 */
public class HotResearchPageAdapter extends FragmentStatePagerAdapter { // NO_UCD

    private SparseArray<HotResearchDetailFragment> fragments;

    /**
     * Filled once in the constructor, so the page count does not change afterwards.
     */
    private List<String> summaryList = new ArrayList<>();

    public HotResearchPageAdapter(final FragmentManager fm, List<String> list) {
        super(fm);
        fragments = new SparseArray<>();
        summaryList.addAll(list);
    }

    /**
     * get the right child fragment
     *
     * @param pos page index
     * @return hot research
     */
    public final HotResearchDetailFragment getFragment(final int pos) {
        return fragments.get(pos);
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        super.destroyItem(container, position, object);
        fragments.delete(position);
    }

    @Override
    public int getCount() {
        return summaryList.size();
    }

    @Override
    public Fragment getItem(final int position) {
        // SparseArray.append replaces any earlier entry for the same key, so a page rebuilt after
        // destroyItem is tracked again.
        final HotResearchDetailFragment fragment = HotResearchDetailFragment.newInstance(summaryList.get(position),
                position);
        fragments.append(position, fragment);
        return fragment;
    }
}
