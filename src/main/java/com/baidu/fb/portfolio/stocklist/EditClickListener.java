/*
 * On a click, closes the host's sort popup and starts the edit activity for the host's current
 * market tab, group id and title, all read from the host's fields at click time.
 */
package com.baidu.fb.portfolio.stocklist;

import android.view.View;

import com.baidu.fb.portfolio.stocklist.edit.PortfolioEditActivity;

/**
 * 编辑列表按钮回调
 *
 *
 */
final class EditClickListener implements View.OnClickListener {

    /**
     * 宿主
     */
    private PortfolioListFragment fragment;

    /**
     * 构造函数
     *
     * @param fragment 宿主
     */
    EditClickListener(PortfolioListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The popup is dismissed before the edit screen starts, so the list is not left with it
        // open.
        fragment.closeSortPopup();
        PortfolioEditActivity.startEditActivity(fragment.getActivity(), fragment.marketTab,
                               fragment.groupId, fragment.title);
    }
}
