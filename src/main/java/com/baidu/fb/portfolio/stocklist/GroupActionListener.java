/*
 * Drives the page mask around the group dropdown. Showing the menu makes the activity's main mask
 * visible, and dismissing it hides the mask again. Picking an entry switches the parent fragment
 * to that page and records a tap event.
 */
package com.baidu.fb.portfolio.stocklist;

import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.group.GroupPopupMenu;

/**
 * 自选分组下拉回调
 *
 */
final class GroupActionListener implements GroupPopupMenu.PopupListener {

    /**
     * 宿主
     */
    private PortfolioListFragment fragment;

    /**
     * 构造函数
     *
     * @param fragment 宿主
     */
    GroupActionListener(PortfolioListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow() {
        // A layout without the mask view is tolerated, and the menu still shows.
        View mask = fragment.getActivity().findViewById(R.id.main_mask);
        if (mask != null) {
            mask.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemSelected(int position) {
        // The menu position is used directly as the parent's page index, so the menu order has to
        // match the page order.
        fragment.parentFragment.setCurrentPage(position);
        LogUtil.recordUserTapEvent(fragment.getActivity(),
                                   "A_mstk_pd_gpchge",
                                   "A_mstk_pd_gpchge");
    }

    @Override
    public void onDismiss() {
        // getActivity() returns null once the fragment is detached, so this is checked here,
        // unlike in onShow.
        if (fragment.getActivity() != null) {
            View mask = fragment.getActivity().findViewById(R.id.main_mask);
            if (mask != null) {
                mask.setVisibility(View.GONE);
            }
        }
    }
}
