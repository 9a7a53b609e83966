/*
 * Handles taps on the overlay's stock list. It hides the overlay first, then passes the unchanged
 * click arguments to the overlay's external item listener if one is set.
 */
package com.baidu.fb.portfolio.simulation.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * listView item点击触发
 * 
 */
final class OverlayItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * 所属浮层
     */
    private TradeStockOverlay overlay;

    OverlayItemClickListener(TradeStockOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long itemID) {
        // 先隐藏浮层，再交给外部处理
        overlay.hide();
        if (overlay.itemClickListener != null) {
            overlay.itemClickListener.onItemClick(parent, view, position, itemID);
        }
    }

}
