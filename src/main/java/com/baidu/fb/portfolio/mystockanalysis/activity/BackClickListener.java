/*
 * Click handler that sends a tap on the back button to MyStockActivity's back handling.
 */
package com.baidu.fb.portfolio.mystockanalysis.activity;

import android.view.View;

/**
 * 返回按钮事件
 */
final class BackClickListener implements View.OnClickListener {

    private MyStockActivity activity;

    /**
     * 构造函数
     *
     * @param activity 当前activity
     */
    BackClickListener(MyStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Goes through onBackPressed, so the tap acts the same as the system back key.
        activity.onBackPressed();
    }

}
