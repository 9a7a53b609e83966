/*
 * Toggles the list fragment's edit mode on each click and then logs a tap event, using the same
 * string as both event id and label.
 */
package com.baidu.fb.contrast.fragment;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;

/**
 * "对比列表"页面的编辑按钮点击监听器.
 *
 */
final class ContrastListEditClickListener implements View.OnClickListener {
    private ContrasListFragment fragment;

    ContrastListEditClickListener(ContrasListFragment fr) {
        fragment = fr;
    }

    /*
     * (非 Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        fragment.toggleEditMode();
        // Logged after the toggle, so the event is recorded both when entering and when leaving
        // edit mode.
        LogUtil.recordUserTapEvent(fragment.getActivity(), "A_StkContrast_Edit", "A_StkContrast_Edit");
    }
}
