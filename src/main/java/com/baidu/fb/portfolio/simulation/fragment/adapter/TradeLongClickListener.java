/*
 * Shows the adapter's delete popup when a trade row is long-pressed, unless editing is on, and
 * always returns true so the press is consumed. owner and trade stay package-visible so
 * MenuDeleteListener can read them.
 */
package com.baidu.fb.portfolio.simulation.fragment.adapter;

import android.view.View;

import dalberen.pb.TradeDetail;

final class TradeLongClickListener implements View.OnLongClickListener {

    private int childPosition;
    private int groupPosition;
    private View itemView;
    final TradeDetail trade;
    final WinLossSettingAdapter owner;

    TradeLongClickListener(WinLossSettingAdapter owner, int childPosition,
            int groupPosition, View itemView, TradeDetail trade) {
        this.owner = owner;
        this.childPosition = childPosition;
        this.groupPosition = groupPosition;
        this.itemView = itemView;
        this.trade = trade;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!owner.editing) {
            // Example: with a single trade at child 0, isNotFirst is false and isOnlyTrade is
            // true.
            boolean isNotFirst = childPosition != 0 ? true : false;
            boolean isOnlyTrade = owner.trades.size() == 1 && groupPosition == 0 ? true : false;
            owner.popupMenu.show(itemView, isOnlyTrade, isNotFirst, new MenuDeleteListener(this));
        }
        return true;
    }
}
