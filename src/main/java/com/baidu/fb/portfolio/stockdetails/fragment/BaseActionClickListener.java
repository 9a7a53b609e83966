/*
 * Menu action that opens the fragment's add-to-group dialog and then closes the more-options
 * popup, both through the fragment it holds.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.view.View;

/**
 * 添加到分组响应事件
 */
final class BaseActionClickListener implements View.OnClickListener {

    private StockDetailsfragmentBase fragment;

    BaseActionClickListener(StockDetailsfragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.showAddGroupDialog();
        fragment.moreMenu.dismiss();
    }
}
