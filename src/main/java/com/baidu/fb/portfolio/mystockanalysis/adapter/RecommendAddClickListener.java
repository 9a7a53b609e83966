/*
 * Handles a tap on a recommended stock's add control. When stock info is present it logs the tap.
 * If the add label is empty, it then asks MyStockAnalysisTask to add the stock to the adapter's
 * group, passing the row's label view along.
 */
package com.baidu.fb.portfolio.mystockanalysis.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.mystockanalysis.task.MyStockAnalysisTask;

import dalberen.pb.StockBasic;

/**
 * 点击监听器
 *
 */
final class RecommendAddClickListener implements View.OnClickListener {

    /**
     * 股票对象
     */
    private StockBasic stock;

    private TextView addView;

    /**
     * 适配器
     */
    private RecommendAdapter adapter;

    /**
     * 构造函数
     *
     * @param adapter
     * @param stock
     */
    RecommendAddClickListener(RecommendAdapter adapter, StockBasic stock, TextView addView) {
        this.adapter = adapter;
        this.stock = stock;
        this.addView = addView;
    }

    @Override
    public final void onClick(View v) {
        if (stock != null) {
            LogUtil.recordUserTapEvent(adapter.context, "A_Daily_Evening_Sug_Add", "A_Daily_Evening_Sug_Add");
            CharSequence nowText = addView.getText();
            // A non-empty label marks the stock as already added, since RecommendAdapter sets the
            // added text in that case, so the tap stops here after being logged.
            if (!TextUtils.isEmpty(nowText)) {
                return;
            }
            MyStockAnalysisTask.addStockOrPrompt(adapter.context, adapter.groupId, stock.exchange + stock.stockCode, stock
                    .stockCode, stock.stockName, stock.exchange, stock.asset.intValue(), addView);

        }
    }

}
