/*
 * Handles taps on search results. The popup hides itself first, then the tap, with its original
 * adapter view, position and id, goes to the item listener set from outside, if one is set.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * 搜索弹出框列表项点击
 */
final class PopupItemClickListener implements AdapterView.OnItemClickListener {

    private StockSearchPopup popup;

    PopupItemClickListener(StockSearchPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 先隐藏当前弹出框
        popup.hide();
        // 转发给外部设置的监听
        if (popup.itemClickListener != null) {
            popup.itemClickListener.onItemClick(parent, view, position, id);
        }
    }
}
