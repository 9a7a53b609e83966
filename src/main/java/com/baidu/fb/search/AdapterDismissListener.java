/*
 * Refreshes the stock search list whenever the group-selection popup it is attached to closes, so
 * each row redraws its added state.
 */
package com.baidu.fb.search;

import android.widget.PopupWindow;

/**
 * pop关闭监听函数。目前在分组弹出对话框中使用
 *
 */
final class AdapterDismissListener implements PopupWindow.OnDismissListener {

    private StockSearchAdapter adapter;

    AdapterDismissListener(StockSearchAdapter a) {
        adapter = a;
    }

    @Override
    public void onDismiss() {
        adapter.notifyDataSetChanged();
    }
}
