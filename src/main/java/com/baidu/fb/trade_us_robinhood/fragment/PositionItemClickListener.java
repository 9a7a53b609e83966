/*
 * Passes taps on the positions list to the fragment's ToggleAdapter, which toggles the tapped
 * row's selection, and then redraws the list.
 */
package com.baidu.fb.trade_us_robinhood.fragment;

import android.view.View;
import android.widget.AdapterView;

final class PositionItemClickListener implements AdapterView.OnItemClickListener {
    private PositionFragment fragment;

    PositionItemClickListener(PositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.fragment.adapter.toggleSelection(position);
        // Without this, the toggled state would not show until the list next redraws.
        this.fragment.adapter.notifyDataSetChanged();
    }
}
