/*
 * Click handler that opens the stock search screen, using the context of the card adapter it was
 * built with; the clicked view is ignored.
 */
package com.baidu.fb.portfolio.mystockanalysis.adapter;

import android.view.View;

import com.baidu.fb.activity.login.LoginHelper;

/**
 * 添加、编辑按钮的监听器
 *
 */
final class AddStockClickListener implements View.OnClickListener {

    private MyStockCardAdapter adapter;

    AddStockClickListener(MyStockCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        LoginHelper.openStockSearch(adapter.context);
    }

}
