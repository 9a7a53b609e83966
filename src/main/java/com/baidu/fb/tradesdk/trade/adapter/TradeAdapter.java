/*
 * Supplies a ViewPager with three pages, PositionFragment, TransactionFragment and MoreFragment,
 * each titled from titles at the same index. getItem creates each page's fragment once and caches
 * it by position in fragments. destroyItem does nothing, so every created page stays in memory
 * while the adapter lives.
 */
package com.baidu.fb.tradesdk.trade.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.baidu.fb.tradesdk.trade.activity.MoreFragment;
import com.baidu.fb.tradesdk.trade.activity.PositionFragment;
import com.baidu.fb.tradesdk.trade.activity.TransactionFragment;

/**
 * 交易相关Fragment适配.
 */
public class TradeAdapter extends FragmentStatePagerAdapter {

    /**
     * Fragment 类型.
     */
    private Class[] pageClasses = new Class[]{PositionFragment.class, TransactionFragment.class
            , MoreFragment.class};

    /**
     * 缓存当前活着的Fragment.
     */
    private SparseArray<Fragment> fragments = new SparseArray<Fragment>(3);

    /**
     * 标题.
     */
    private String[] titles = new String[]{"持仓", "交易", "更多"};

    /**
     * 上下文.
     */
    private Context context;

    public TradeAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    /**
     * Because super.destroyItem is skipped, FragmentStatePagerAdapter neither removes these
     * fragments nor saves their state when they leave the offscreen range.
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
        // A cached fragment is reused. A position seen for the first time is instantiated by class
        // name with no arguments, then stored.
        if(fragments.get(position) != null){
            f = fragments.get(position );
        }
        else{
            Class pageClass = pageClasses[position];
            f = Fragment.instantiate(context, pageClass.getName());
            fragments.put(position, f);
        }

        return f;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexed without a check, so titles must stay at least as long as pageClasses.
        return titles[position];
    }

}
