/*
 * Delete button on the subscription edit screen. With at least one item selected it logs the tap
 * and shows the activity's confirm dialog; with none selected the tap is ignored.
 */
package com.baidu.fb.news.activity;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;

/**
 * 【我的订阅】页面的删除按钮点击事件
 *
 */
final class SubscribeEditDeleteClickListener implements View.OnClickListener {

    private NewsSubscribeEditActivity activity;

    /**
     * 【我的订阅】页面
     */
    SubscribeEditDeleteClickListener(NewsSubscribeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 只在有选中项的时候才允许删除
        if (activity.selectedCount > 0) {
            LogUtil.recordUserTapEvent(activity, "A_News_Edit_del", "A_News_Edit_del");
            activity.confirmDialog.show();
        }
    }

}
