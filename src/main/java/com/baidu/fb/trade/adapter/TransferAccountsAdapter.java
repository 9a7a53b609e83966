/*
 * Supplies the two transfer pages, into securities and out to the bank, with their titles. Unlike
 * the other pagers, it makes a fresh fragment on each getItem call and records the live one per
 * position. getFragment can hand that fragment out until destroyItem drops it.
 */
package com.baidu.fb.trade.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.baidu.fb.trade.activity.transfer.BaseTransferFragment;
import com.baidu.fb.trade.activity.transfer.Transfer2Bank;
import com.baidu.fb.trade.activity.transfer.Transfer2Stock;

/**
 * 转账使用的adapter
 *
 */
public class TransferAccountsAdapter extends FragmentStatePagerAdapter{
    private Context context;

    public TransferAccountsAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    private Class[] fragmentClasses = new Class[]{Transfer2Stock.class, Transfer2Bank.class};

    private String[] titles = new String[]{"转入到证券", "转出到银行"};

    private SparseArray<BaseTransferFragment> fragments = new SparseArray<BaseTransferFragment>();

    /**
     * Returns null for a position whose page is not currently created.
     */
    public final BaseTransferFragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Removing after the base teardown keeps getFragment from returning a destroyed page.
        fragments.remove(position);
    }

    @Override
    public int getCount() {
        return fragmentClasses.length;
    }
	@Override
	public Fragment getItem(int position) {
        Class<?> clazz = fragmentClasses[position];
        // Every class in fragmentClasses must extend BaseTransferFragment, or this cast throws
        // ClassCastException.
        BaseTransferFragment fragment = (BaseTransferFragment) Fragment.instantiate(context, clazz.getName());
        fragments.put(position, fragment);
        return fragment;
	}

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
