/*
 * Click handler that asks the hosting activity to leave the page. The fragment must be attached to
 * a NewStockPubActivity, or the cast throws.
 */
package com.baidu.fb.market.fragment;

import android.view.View;

import com.baidu.fb.market.activity.NewStockPubActivity;

final class NewStockPubClickListener implements View.OnClickListener {

    private NewStockDetailFragment fragment;

    NewStockPubClickListener(NewStockDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((NewStockPubActivity) fragment.getActivity()).exitPage();
    }
}
