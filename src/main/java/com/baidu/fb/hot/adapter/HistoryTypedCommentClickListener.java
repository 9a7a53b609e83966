/*
 * Logs a tap on the comment label of an index or bear-market row and starts the comment flow for
 * that row's item. The flow also carries the item's comment count and turnover.
 */
package com.baidu.fb.hot.adapter;

import android.view.View;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.comment.data.CommentStock;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.hot.data.HotSearchItem;

final class HistoryTypedCommentClickListener implements View.OnClickListener {

    /**
     * Type
     */
    private int type;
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
     * @param type 类型
     * @param item item
     */
    HistoryTypedCommentClickListener(HotSearchHistoryAdapter data, int type, HotSearchItem item) {
        this.owner = data;
        this.type = type;
        this.stock = item;
    }

    @Override
    public void onClick(View v) {
        // Only type 2 logs the bad event; type 1 and any other value log the good event.
        if (type == 2) {
            LogUtil.recordUserTapEvent(owner.context, "A_Smart_Bad_Hist_Cmt",
                    "A_Smart_Bad_Hist_Cmt");
        } else {
            LogUtil.recordUserTapEvent(owner.context, "A_Smart_Good_Hist_Cmt",
                    "A_Smart_Good_Hist_Cmt");
        }

        // Besides market, code and name, this copy also carries the comment count and turnover,
        // which the untyped comment listener leaves unset.
        CommentStock stock = new CommentStock();
        stock.commentCount = this.stock.count;
        stock.market = this.stock.summary;
        stock.turnover = this.stock.turnover;
        stock.code = this.stock.industry;
        stock.name = this.stock.name;

        // The key is market plus code, the same string used as uniqueCode when the detail list is
        // built.
        LoginHelper.startComment(owner.context, this.stock.summary + this.stock.industry,
                3, 1000, this.stock.name, stock);
    }
}
