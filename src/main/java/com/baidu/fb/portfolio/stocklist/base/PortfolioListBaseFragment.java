/*
 * Base for the list pages inside PortfolioFragment's pager. It builds no view itself and holds a
 * link to the pager's owner, which PortfolioPagerAdapter.instantiateItem sets on each page.
 */
package com.baidu.fb.portfolio.stocklist.base;

import android.view.LayoutInflater;
import android.view.View;

import com.baidu.fb.base.BaseFragment;

public class PortfolioListBaseFragment extends BaseFragment {

    public PortfolioFragment parentFragment; // 父Fragment

    @Override
    public View createView(LayoutInflater infalter) {
        return null;
    }

    @Override
    public void initViews() {

    }

    /**
     * Compares with the parent's current pager item; parentFragment must be set first, as
     * instantiateItem does.
     */
    public final Boolean isCurrentPage(int index) {
        return parentFragment.getCurrentPageIndex() == index;
    }

    @Override
    protected void reportPageStart() {
        super.reportPageStart();

    }

    @Override
    protected void reportPageEnd() {
        super.reportPageEnd();

    }
}
