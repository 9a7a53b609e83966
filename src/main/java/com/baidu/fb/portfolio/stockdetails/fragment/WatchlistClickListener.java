package com.baidu.fb.portfolio.stockdetails.fragment;

import android.view.View;

import com.baidu.fb.portfolio.db.PortfolioStore;

/**
 * 添加至自选响应
 */
final class WatchlistClickListener implements View.OnClickListener {

    WatchlistClickListener(StockDetailsfragmentBase fragment, String code) {
        this.fragment = fragment;
        this.code = code;
    }

    private StockDetailsfragmentBase fragment;
    private String code;


    @Override
    public final void onClick(View v) {
        int size = PortfolioStore.getInstance().getGroupsOfStock(fragment.fullCode).size();
        // More than one group holding the stock is passed as isMutableAdd, which makes the
        // confirmation delete from the group only.
        boolean isMutableAdd = size > 1;

        fragment.showDeleteConfirmDialog(code, isMutableAdd);

        fragment.moreMenu.dismiss();
    }
}
