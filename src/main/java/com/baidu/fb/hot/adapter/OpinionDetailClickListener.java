/*
 * Opens the comment screen for the stock of an opinion row when its discussion count is tapped. It
 * then logs a tap event whose name depends on whether the row came from the positive group (type
 * 2) or another group.
 */
package com.baidu.fb.hot.adapter;

import android.view.View;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.comment.data.CommentStock;
import com.baidu.fb.common.util.LogUtil;

import dalberen.pb.HotSearchOpinionDetail;

/**
 * 讨论跳转
 */
final class OpinionDetailClickListener implements View.OnClickListener {

    private HotSearchOpinionDetail opinionDetail;
    private int childType;
    private HotConceptAdapter adapter;

    public OpinionDetailClickListener(HotConceptAdapter adapter, HotSearchOpinionDetail opinionDetail, int childType){
        this.adapter = adapter;
        this.opinionDetail = opinionDetail;
        this.childType = childType;
    }

    public void onClick(View v) {

        CommentStock stock = new CommentStock();
        stock.type = opinionDetail.asset;
        stock.market = opinionDetail.exchange;
        stock.netChangeRatio = opinionDetail.priceChangeRadio;
        stock.code = opinionDetail.stockCode;
        stock.name = opinionDetail.stockName;
        // The first id is the exchange and stock code joined with no separator, built the same way
        // as IntentListStruct.uniqueCode elsewhere in this package.
        LoginHelper.startComment(adapter.context,
                opinionDetail.exchange+opinionDetail.stockCode,
                3, 1000,
                opinionDetail.stockName,
                stock);

        // 热点模块 主板块行为采集
        if (childType == 2) {
            // Type 2 is the positive opinion group. Every other value, which HotConceptAdapter
            // passes only as 3, logs the negative event.
            LogUtil.recordUserTapEvent(adapter.context, "A_Smart_Events_Card_Good_C", "A_Smart_Events_Card_Good_C");
        } else {
            LogUtil.recordUserTapEvent(adapter.context, "A_Smart_Events_Card_Bad_C", "A_Smart_Events_Card_Bad_C");
        }
    }
}
