/*
 * Logs a tap on a history stock's comment label and starts the comment flow for that stock. The
 * flow receives the stock's key, name and a CommentStock built from the same item.
 */
package com.baidu.fb.hot.adapter;

import android.view.View;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.comment.data.CommentStock;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.hot.data.HotSearchItem;

final class HistoryStockCommentListener implements View.OnClickListener {

    /**
     * HotSearchHistoryAdapter
     */
    private HotSearchHistoryAdapter owner;

    /**
     * HotSearchHistoryItem
     */
    private HotSearchItem stock;

    /**
     * 构造函数
     *
     * @param data 数据对象
     * @param item item
     */
    HistoryStockCommentListener(HotSearchHistoryAdapter data, HotSearchItem item) {
        this.owner = data;
        this.stock = item;
    }

    @Override
    public void onClick(View v) {
        LogUtil.recordUserTapEvent(owner.context, "A_Smart_TopStock_History_CM",
                "A_Smart_TopStock_History_CM");
        // The item's summary field becomes the market and its industry field the stock code,
        // matching the fields used to build uniqueCode in the list click listeners.
        CommentStock stock = new CommentStock();
        stock.market = this.stock.summary;
        stock.code = this.stock.industry;
        stock.name = this.stock.name;

        // The first argument joins market and code, so a summary of "sh" and an industry of
        // "600000" give the key "sh600000".
        LoginHelper.startComment(owner.context, this.stock.summary + this.stock.industry,
                3, 1000, this.stock.name, stock);
    }
}
