/*
 * Clears the order form when the stock search is dismissed: it resets the form, drops input focus,
 * hides the remove layout and hides the keyboard.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.view.View;
import android.widget.EditText;

import com.baidu.fb.tradesdk.trade.activity.TransactionFragment;

/**
 * Description: 股票搜索框隐藏时清理数据的监听器
 *
 */
final class PutPageClearListener implements View.OnClickListener {

    /**
     * 委托页面的引用
     */
    private PutPage page;
    /**
     * 股票搜索输入框引用
     */
    private EditText stockInput;

    PutPageClearListener(PutPage page, EditText stockInput) {
        this.page = page;
        this.stockInput = stockInput;
    }

    @Override
    public void onClick(View v) {
        page.resetForm();
        stockInput.clearFocus();
        // INVISIBLE keeps the layout's space; the cast below needs page.fragment to be a
        // TransactionFragment.
        page.removeLayout.setVisibility(View.INVISIBLE);
        ((TransactionFragment) page.fragment).hideKeyboard();
    }

}
