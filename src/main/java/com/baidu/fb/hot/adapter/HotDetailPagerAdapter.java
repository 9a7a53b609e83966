/*
 * Pages through a fixed copy of the concept list, with one HotDetailFragment per concept that
 * receives its index. getItem records each fragment it creates under its position and destroyItem
 * removes it. As a result, getFragment returns the live page, or null for a page this adapter has
 * not created or has already destroyed.
 */
package com.baidu.fb.hot.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.baidu.fb.hot.data.ConceptData;
import com.baidu.fb.hot.fragment.HotDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点详情PagerAdapter
 */
public class HotDetailPagerAdapter extends FragmentStatePagerAdapter { // NO_UCD

    private SparseArray<HotDetailFragment> fragments;

    /**
     * Copied in the constructor, so later changes to the caller's list do not change the page
     * count.
     */
    private List<ConceptData> conceptList = new ArrayList<>();

    public HotDetailPagerAdapter(final FragmentManager fm, List<ConceptData> list) {
        super(fm);
        fragments = new SparseArray<>();
        conceptList.addAll(list);
    }

    /**
     * get the right child fragment
     *
     * @param pos page index
     * @return hot detail fragment
     */
    public final HotDetailFragment getFragment(final int pos) {
        return fragments.get(pos);
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        super.destroyItem(container, position, object);
        fragments.delete(position);
    }

    @Override
    public int getCount() {
        return conceptList.size();
    }

    @Override
    public Fragment getItem(final int position) {
        final HotDetailFragment fragment = HotDetailFragment.newInstance(conceptList.get(position), position);
        fragments.append(position, fragment);
        return fragment;
    }

}
