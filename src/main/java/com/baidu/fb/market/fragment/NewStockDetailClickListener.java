/*
 * Click handler that makes the new-stock detail fragment reload its content.
 */
package com.baidu.fb.market.fragment;

import android.view.View;

final class NewStockDetailClickListener implements View.OnClickListener {

    private NewStockDetailFragment fragment;

    NewStockDetailClickListener(NewStockDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reload();
    }
}
