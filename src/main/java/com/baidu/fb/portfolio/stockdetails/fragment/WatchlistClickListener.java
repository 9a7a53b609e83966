package com.baidu.fb.portfolio.stockdetails.fragment;

import android.view.View;

import com.baidu.fb.portfolio.db.PortfolioStore;

/**
 * 添加至自选响应
 */
final class WatchlistClickListener implements View.OnClickListener {

    WatchlistClickListener(StockDetailsfragmentBase fragment, String code) {
        this.fragment = fragment;
        // The value is stored as groupName even though the parameter is called code.
        this.groupName = code;
    }

    private StockDetailsfragmentBase fragment;
    private String groupName;


    @Override
    public final void onClick(View v) {
        int size = PortfolioStore.getInstance().getGroupsOfStock(fragment.fullCode).size();
        // More than one group holding the stock is passed as isMutableAdd, which makes the
        // confirmation delete from the group only.
        boolean isMutableAdd = size > 1;

        fragment.showDeleteConfirmDialog(groupName, isMutableAdd);

        fragment.moreMenu.dismiss();
    }
}
