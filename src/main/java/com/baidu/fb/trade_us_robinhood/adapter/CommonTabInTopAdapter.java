/*
 * Pages any list of fragment classes, with one tab title each. getCount comes from
 * fragmentClasses, so titles needs at least as many entries. Both arrays are kept by reference
 * from the constructor.
 */
package com.baidu.fb.trade_us_robinhood.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * 顶部标签页的通用适配器
 */
public class CommonTabInTopAdapter extends FragmentStatePagerAdapter  {

    private Class[] fragmentClasses = new Class[0];
    private String[] titles = new String[0];
    private SparseArray<Fragment> fragments = new SparseArray<>();
    private Context context;

    public CommonTabInTopAdapter(final Context context, final FragmentManager fm, final Class[] fragmentClasses, final String[] titles) {
        super(fm);
        this.context = context;
        this.fragmentClasses = fragmentClasses;
        this.titles = titles;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Keeps fragments holding only the positions that are currently instantiated.
        fragments.remove(position);
    }

    @Override
    public int getCount() {
        return fragmentClasses.length;
    }

    @Override
    public Fragment getItem(int position) {
        Class fragmentClass = fragmentClasses[position];
        // Builds a new instance on each call through its no-argument constructor;
        // FragmentStatePagerAdapter calls this only when a page has no live fragment, and restores
        // any saved state into the new one.
        Fragment fragment = Fragment.instantiate(context, fragmentClass.getName());
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
