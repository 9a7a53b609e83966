/*
 * Tapping a position row flips that row's expanded state in the fragment's adapter.
 * notifyDataSetChanged is then called so the list redraws and the change shows at once.
 */
package com.baidu.fb.tradesdk.trade.activity;

import android.view.View;
import android.widget.AdapterView;

final class PositionItemClickListener implements AdapterView.OnItemClickListener {

    private PositionFragment fragment;

    PositionItemClickListener(PositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.adapter.toggleExpanded(position);
        fragment.adapter.notifyDataSetChanged();
    }
}
