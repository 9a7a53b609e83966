/*
 * Supplies the three main trade pages, positions, trading and more, with their tab titles to a
 * ViewPager; each page fragment is made on first request and reused after.
 */
package com.baidu.fb.trade.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.baidu.fb.trade.activity.MoreFragment;
import com.baidu.fb.trade.activity.PositionFragment;
import com.baidu.fb.trade.activity.TransactionFragment;

/**
 * 用于ViewPager的adapter
 *
 */
public class TradeAdapter extends FragmentStatePagerAdapter{
    private Context context;

	public TradeAdapter(Context context, FragmentManager fm) {
		super(fm);
        this.context = context;
	}

    private Class fragmentClasses[] = new Class[]{PositionFragment.class, TransactionFragment.class, MoreFragment.class};

    /**
     * Holds each created page by position so getItem returns the same instance every time.
     */
    private SparseArray<Fragment> fragments = new SparseArray<Fragment>(3);

    /**
     * Indexed alongside fragmentClasses; the two arrays must match in length and order.
     */
    private String[] titles = new String[]{"持仓", "交易", "更多"};


    /**
     * Left empty so the base class never tears a page down; pages stay in the FragmentManager and
     * the cached fragments stay in use.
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
