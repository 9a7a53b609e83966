/*
 * Pages the trade module's three fixed tabs (holdings, transactions and more), with titles[i]
 * labelling fragmentClasses[i]. getItem creates each fragment once and caches it by position, and
 * destroyItem is left empty so that pages are never torn down.
 */
package com.baidu.fb.trade_us_robinhood.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.baidu.fb.trade_us_robinhood.fragment.MoreFragment;
import com.baidu.fb.trade_us_robinhood.fragment.PositionFragment;
import com.baidu.fb.trade_us_robinhood.fragment.TransactionFragment;

/**
 * 交易模块的适配器
 */
public class TradeAdapter extends FragmentStatePagerAdapter{

    private Class[] fragmentClasses = new Class[] {
            PositionFragment.class,     //我的持仓
            TransactionFragment.class,      //我的交易
            MoreFragment.class              //更多
    };

    /**
     * Must stay declared after fragmentClasses, because its initial capacity reads
     * fragmentClasses.length and fields initialize in order.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>(fragmentClasses.length);
    private String[] titles = new String[] {
            "持仓",
            "交易",
            "更多"
    };
    private Context context;

    public TradeAdapter(final Context context, final FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        //不进行销毁操作，已创建的Fragment保留在缓存中
    }

    @Override
    public int getCount() {
        return fragmentClasses.length;
    }

    @Override
    public Fragment getItem(final int position) {
        Fragment fragment = null;
        // Returns the cached instance when one exists; for example, a second request for position
        // 1 gets the same TransactionFragment.
        if (fragments.get(position) != null) {
            fragment = fragments.get(position);
        }
        else {
            Class fragmentClass = fragmentClasses[position];
            fragment = Fragment.instantiate(context, fragmentClass.getName());
            fragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
