/*
 * Forwards a tap on a cancel button to the adapter's handler, using the Integer position the
 * adapter stored in the button's tag to pick the query from the adapter's list.
 */
package com.baidu.fb.trade.adapter;

import android.view.View;

import com.baidu.fb.trade.result.CancelQueryResult;

/**
 * 点撤销按钮后的处理
 *
 */
final class CancelClickListener implements View.OnClickListener {

    private CancelQueryAdapter adapter;

    CancelClickListener(CancelQueryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        Object tag = v.getTag();
        if (tag == null || !(tag instanceof Integer)) {
            return;
        }

        int position = (Integer) tag;
        // Drops the tap when no list is set or the position is past its end.
        if (adapter.queries == null || adapter.queries.size() <= position) {
            return;
        }

        CancelQueryResult.CancelQuery query = adapter.queries.get(position);
        adapter.handler.onCancelClick(query);
    }
}
