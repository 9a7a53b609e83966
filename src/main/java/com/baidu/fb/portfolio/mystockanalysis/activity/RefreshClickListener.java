/*
 * Click handler that refreshes the report screen by starting MyStockActivity again for the current
 * group.
 */
package com.baidu.fb.portfolio.mystockanalysis.activity;

import android.view.View;

/**
 * 刷新事件处理
 */
final class RefreshClickListener implements View.OnClickListener {

    private MyStockActivity activity;

    /**
     * 构造函数
     *
     * @param activity 当前activity
     */
    RefreshClickListener(MyStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Uses the static groupId shared across the screen, so it refreshes whichever group was
        // last selected.
        MyStockActivity.start(activity, MyStockActivity.groupId);
    }
}
