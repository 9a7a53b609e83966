/*
 * Click handler that logs a tap event for the stock detail search button, then opens the search
 * screen with the STOCK suggestion type.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.content.Context;
import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.search.SearchActivity;
import com.baidu.fb.search.SuggestionType;

final class StockDetailsSearchClickListener implements View.OnClickListener {
    private StockDetailActivity activity;

    StockDetailsSearchClickListener(StockDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 记录搜索按钮的点击事件
        LogUtil.recordUserTapEvent(activity, "A_stkdet_searclick",
                "A_stkdet_searclick");

        // The detail activity itself serves as the context for starting the search.
        SearchActivity.startSearch((Context) activity, SuggestionType.STOCK);
    }
}
