/*
 * Handles the select-all checkbox on the subscription edit screen. It updates the activity's
 * allSelected flag and icon, then passes the flag to setAllSelected.
 */
package com.baidu.fb.news.activity;

import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.news.NewsSubscribeManager;

/**
 * 【我的订阅】页面的check按钮点击事件
 *
 */
final class SubscribeEditCheckClickListener implements View.OnClickListener {

    private NewsSubscribeEditActivity activity;

    /**
     * 【我的订阅】页面
     */
    SubscribeEditCheckClickListener(NewsSubscribeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 更新图标
        if (activity.subscribes != null) {
            // With subscribes set, the new state comes from counts: if selectedCount equals the
            // number of user subscriptions, this tap clears the selection, and otherwise it
            // selects all. For example, 3 of 5 selected gives true, and 5 of 5 gives false.
            // Without subscribes the flag is simply inverted and updateSelectIcon redraws the
            // icon.
            if (activity.selectedCount == NewsSubscribeManager.countUserSubscribes()) {
                // 已全部选中时，取消图标点亮
                activity.selectAllIcon.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_normal,
                        R.drawable.edit_checkbox_normal_dark));
                activity.allSelected = false;
            } else {
                // 否则点亮图标
                activity.selectAllIcon.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_select,
                        R.drawable.edit_checkbox_select_dark));
                activity.allSelected = true;
            }
        } else {
            // 切换全选状态
            activity.allSelected = !activity.allSelected;
            // 全选或者清空
            activity.updateSelectIcon();
        }
        // setAllSelected is always given the final flag, whichever branch ran.
        NewsSubscribeEditActivity.setAllSelected(activity, activity.allSelected);
    }

}
