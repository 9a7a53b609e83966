/*
 * Supplies the transfer screen's ViewPager with Transfer2Stock at index 0 and Transfer2Bank at
 * index 1. It keeps a map from position to fragment so callers can reach a page through
 * getFragment. getItem always makes a new fragment and records it, replacing any earlier entry.
 * destroyItem drops the entry after the base adapter destroys the page.
 */
package com.baidu.fb.tradesdk.trade.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.baidu.fb.tradesdk.trade.activity.transfer.BaseTransferFragment;
import com.baidu.fb.tradesdk.trade.activity.transfer.Transfer2Bank;
import com.baidu.fb.tradesdk.trade.activity.transfer.Transfer2Stock;

/**
 * 转账页面 ViewPager 的 adapter.
 */
public class TransferAccountsAdapter extends FragmentStatePagerAdapter {

    /**
     * Fragments.
     */
    private Class[] pageClasses = new Class[]{Transfer2Stock.class
            , Transfer2Bank.class};

    /**
     * 标签.
     */
    private String[] titles = new String[]{"转入到证券", "转出到银行"};

    /**
     * fragments.
     */
    private android.util.SparseArray<BaseTransferFragment> fragments = new android.util.SparseArray<BaseTransferFragment>();

    /**
     * 上下文环境.
     */
    private Context context;

    /**
     * 构造函数.
     *
     * @param context           上下文
     * @param fm                FragmentManager
     */
    public TransferAccountsAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    /**
     * 得到对应pageIndex的 Fragment.
     *
     * @param index                 页面索引
     * @return                      缓存的Fragment，没有时为null
     */
    public final BaseTransferFragment getFragment(int index) {
        return fragments.get(index);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // super runs first, so the base adapter saves and removes the fragment before the cache
        // forgets it. Afterwards, getFragment(position) yields null until getItem runs again for
        // that position.
        super.destroyItem(container, position, object);

        // remove 相应缓存
        fragments.remove(position);
    }

    @Override
    public int getCount() {
        return pageClasses.length;
    }

    @Override
    public Fragment getItem(int position) {
        Class pageClass = pageClasses[position];
        // The cast holds because both page classes are treated as BaseTransferFragment here.
        // Adding a page class that is not one would throw ClassCastException at this line.
        BaseTransferFragment f = (BaseTransferFragment) Fragment.instantiate(context, pageClass.getName());
        fragments.put(position, f);
        return f;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
