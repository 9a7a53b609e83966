/*
 * On a click, closes the sort popup and opens the host's group popup as a dropdown. The popup
 * receives the group that GroupOpProxy finds for the host's groupId.
 */
package com.baidu.fb.portfolio.stocklist;

import android.view.View;

import com.baidu.fb.group.GroupOpProxy;

/**
 * 自选分组按钮回调
 *
 *
 */
final class GroupOpClickListener implements View.OnClickListener {

    /**
     * 宿主
     */
    private PortfolioListFragment fragment;

    /**
     * 构造函数
     *
     * @param fragment 宿主
     */
    GroupOpClickListener(PortfolioListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.closeSortPopup();
        fragment.getActivity();
        String title = fragment.title;
        // The clicked view is the anchor, so the dropdown opens from the tapped button.
        fragment.groupPopup.showAsDropDown(view,
                                               GroupOpProxy.getInstance().findGroupById(fragment.groupId));
    }
}
