/*
 * Finishes the purchase activity through finishSafely when the list fragment's back image is
 * clicked; the activity is the one the fragment stored in onAttach.
 */
package com.baidu.fb.trade.activity.purchase.ui;

import android.view.View;

/**
 * 返回按钮点击时的监听器.
 */
final class PurchaseBackClickListener implements View.OnClickListener {
    /**
     * 新股申购列表界面.
     */
    private PurchaseListFragment fragment;

    PurchaseBackClickListener(PurchaseListFragment purchaseFragment) {
        fragment = purchaseFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.activity.finishSafely();
    }
}
