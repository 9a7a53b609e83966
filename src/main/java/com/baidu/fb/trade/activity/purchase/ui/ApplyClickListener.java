/*
 * Closes the purchase screen on any click on the attached view, by calling finishSafely on the
 * activity held by the apply fragment.
 */
package com.baidu.fb.trade.activity.purchase.ui;

import android.view.View;

/**
 * 处理控件的点击事件.
 */
final class ApplyClickListener implements View.OnClickListener {
    /**
     * 父界面.
     */
    private PurchaseApplyFragment fragment;

    /**
     * 构造函数.
     * @param applyFragment 父界面
     */
    ApplyClickListener(PurchaseApplyFragment applyFragment) {
        fragment = applyFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.activity.finishSafely();
    }
}
