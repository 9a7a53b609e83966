package com.baidu.fb.trade.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * The item click listener for position view.
 */
final class PositionItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The position fragment.
     */
    private PositionFragment fragment;

    /**
     * @param fragment the position fragment
     */
    PositionItemClickListener(PositionFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Marks the tapped row as selected, then redraws the list so the new selection shows.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.adapter.setSelectedPosition(position);
        fragment.adapter.notifyDataSetChanged();
    }
}
