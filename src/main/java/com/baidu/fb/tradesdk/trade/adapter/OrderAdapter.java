/*
 * Feeds a ViewPager with an OrderFragment page and a HistoryOrderFragment page, each titled from
 * titles at the same index. Each position's fragment is created once through Fragment.instantiate
 * and cached in fragments. destroyItem is left empty, so pages stay alive for the adapter's
 * lifetime.
 */
package com.baidu.fb.tradesdk.trade.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.baidu.fb.tradesdk.trade.activity.HistoryOrderFragment;
import com.baidu.fb.tradesdk.trade.activity.OrderFragment;

/**
 * 委托的Fragment适配.
 */
public class OrderAdapter extends FragmentStatePagerAdapter {

    /**
     * Fragment 类型.
     */
    private Class[] pageClasses = new Class[]{OrderFragment.class, HistoryOrderFragment.class};

    /**
     * 缓存当前活着的Fragment.
     */
    private SparseArray<Fragment> fragments = new SparseArray<Fragment>(2);

    /**
     * 标题.
     */
    private String[] titles = new String[]{"今日委托", "月历史委托"};

    /**
     * 上下文.
     */
    private Context context;

    public OrderAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    /**
     * Because super is not called, FragmentStatePagerAdapter never removes these pages or saves
     * their state.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不销毁，让fragment常驻内存。
    }

    @Override
    public int getCount() {
        return pageClasses.length;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment f = null;
        // A cached fragment is returned as it is. Only the first request for a position
        // instantiates a fragment, so this adapter creates at most two.
        if (fragments.get(position) != null) {
            f = fragments.get(position);
        } else {
            Class pageClass = pageClasses[position];
            f = Fragment.instantiate(context, pageClass.getName());
            fragments.put(position, f);
        }

        return f;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have at least as many entries as pageClasses, because getCount comes from
        // pageClasses and this index is not checked.
        return titles[position];
    }
}
