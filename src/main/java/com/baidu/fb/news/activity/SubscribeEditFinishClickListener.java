/*
 * Finish button on the subscription edit screen; it ends the activity at once without syncing
 * anything, unlike the save handler.
 */
package com.baidu.fb.news.activity;

import android.view.View;

/**
 * 【我的订阅】页面的编辑完成事件触发
 *
 */
final class SubscribeEditFinishClickListener implements View.OnClickListener {

    private NewsSubscribeEditActivity activity;

    /**
     * 【我的订阅】页面
     */
    SubscribeEditFinishClickListener(NewsSubscribeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 关闭栏目编辑，直接结束当前页面即可
        activity.finish();
    }

}
