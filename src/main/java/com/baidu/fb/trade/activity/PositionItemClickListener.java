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
     * Expands the tapped row (or collapses it when it is the expanded one), then redraws the list.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.adapter.toggleExpanded(position);
        fragment.adapter.notifyDataSetChanged();
    }
}
