/*
 * Back button handler for the reminder screen; it closes the activity that hosts
 * MyStockRemindFragment.
 */
package com.baidu.fb.portfolio.mystockanalysis.activity;

import android.view.View;

/**
 * 返回按钮事件响应函数
 *
 */
final class RemindBackListener implements View.OnClickListener {

    private MyStockRemindFragment fragment;

    /**
     * 构造函数
     *
     * @param fragment 当前布局类
     */
    RemindBackListener(MyStockRemindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Finishes the whole hosting activity, which here holds only this fragment.
        fragment.getActivity().finish();
    }

}
