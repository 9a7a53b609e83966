package com.baidu.fb.tradesdk.trade.activity;

import com.baidu.fb.tradesdk.trade.callback.PositionCallback;
import com.baidu.fb.tradesdk.trade.result.PositionResult;

final class PositionStockActionListener extends PositionCallback {

    private PositionFragment fragment;

    PositionStockActionListener(PositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAdd(PositionResult.Stock stock) {
    }

    @Override
    public final void onRemove(PositionResult.Stock stock) {
    }

    @Override
    public final void onRefresh() {
        fragment.reload();
    }
}
