/*
 * Handles a click on the list screen's back button by calling the hosting activity's goBack.
 */
package com.baidu.fb.tradesdk.trade.activity.purchase.ui;

import android.view.View;

final class BackClickListener implements View.OnClickListener{
    private PurchaseListFragment fragment;

    BackClickListener(PurchaseListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.activity.goBack();
    }
}
