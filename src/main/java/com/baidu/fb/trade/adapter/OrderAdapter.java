/*
 * Supplies the two pages of the order query pager, today's orders and the monthly history, with
 * their tab titles; each page fragment is built once and cached by position.
 */
package com.baidu.fb.trade.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.baidu.fb.trade.activity.HistoryOrderFragment;
import com.baidu.fb.trade.activity.OrderFragment;

/**
 * 委托查询fragments适配器
 */
public class OrderAdapter extends FragmentStatePagerAdapter {

    private Context context;

    public OrderAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    private Class fragmentClasses[] = new Class[]{OrderFragment.class, HistoryOrderFragment.class};

    /**
     * Holds each created page by position so later getItem calls return the same instance.
     */
    private SparseArray<Fragment> fragments = new SparseArray<Fragment>(2);

    /**
     * Titles are read by the same index as fragmentClasses, so both arrays must keep the same
     * length and order.
     */
    private String[] titles = new String[]{"今日委托", "月历史委托"};


    /**
     * The empty body skips the base class teardown, so pages are never removed from the
     * FragmentManager and the cached fragments stay in use.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public int getCount() {
        return fragmentClasses.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (fragments.get(position) != null) {
            fragment = fragments.get(position);
        } else {
            Class<?> clazz = fragmentClasses[position];
            fragment = Fragment.instantiate(context, clazz.getName());
            fragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
