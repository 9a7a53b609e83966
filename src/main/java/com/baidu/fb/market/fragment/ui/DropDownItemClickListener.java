/*
 * Forwards a tap on one drop-down row to the popup's item-select listener with the row position,
 * then closes the popup whether or not a listener is set.
 */
package com.baidu.fb.market.fragment.ui;

import android.view.View;

/**
 * 下拉菜单中item点击事件.
 */
final class DropDownItemClickListener implements View.OnClickListener {
    private DropDownPopup.DropDownAdapter adapter;

    private int position;

    DropDownItemClickListener(DropDownPopup.DropDownAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * View点击事件回调.
     */
    @Override
    public final void onClick(View view) {
        if (adapter.popup.listener != null) {
            adapter.popup.listener.onItemSelect(position);
        }
        adapter.popup.dismiss();
    }
}
