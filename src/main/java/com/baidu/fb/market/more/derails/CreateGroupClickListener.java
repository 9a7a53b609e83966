/*
 * Handles the create-as-group button. It logs a tap event for the A and HK industry types and for
 * the A concept type. It then either opens GroupActivity in batch-add mode with every listed stock
 * or, when GroupOpProxy reports that no more groups can be added, shows a two-button dialog. That
 * dialog's buttons are wired to DismissClickListener and EditGroupClickListener.
 */
package com.baidu.fb.market.more.derails;

import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.group.GroupActivity;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.widget.TwoButtonDialog;

import dalberen.pb.IndustryRankItem;

import java.util.ArrayList;

final class CreateGroupClickListener implements View.OnClickListener {
    private MarketMoreDetailsActivity activity;

    CreateGroupClickListener(MarketMoreDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // INDUSTRY_TYPE_A and INDUSTRY_TYPE_HK share one event name, and types other than these
        // and CONCEPT_TYPE_A log nothing.
        if (activity.industryType.equals(MarketMoreDetailsActivity.INDUSTRY_TYPE_A)
                || activity.industryType.equals(MarketMoreDetailsActivity.INDUSTRY_TYPE_HK)) {
            LogUtil.recordUserTapEvent(activity, "A_Indu_Publish_Create",
                    "A_Indu_Publish_Create");
        } else if // 概念板块
                (activity.industryType.equals(MarketMoreDetailsActivity.CONCEPT_TYPE_A)) {
            LogUtil.recordUserTapEvent(activity, "A_Conc_Publish_Create",
                    "A_Conc_Publish_Create");
        }
        if (GroupOpProxy.getInstance().canAddMoreGroups()) {
            // When items is null or empty, batch add still opens, with an empty list.
            ArrayList<StockStruct> stockStructList = new ArrayList<StockStruct>();
            if (activity.items != null) {
                StockStruct stockStruct;
                for (IndustryRankItem i : activity.items) {
                    stockStruct = new StockStruct();
                    // The unique code is the exchange followed by the stock code, so exchange X
                    // and code 123 give X123; the other fields are copied as they are.
                    stockStruct.mStockUniqueCode = i.stockBasic.exchange + i.stockBasic.stockCode;
                    stockStruct.mStockCode = i.stockBasic.stockCode;
                    stockStruct.mStockName = i.stockBasic.stockName;
                    stockStruct.mExchange = i.stockBasic.exchange;
                    stockStruct.mAsset = i.stockBasic.asset;
                    stockStruct.mStockStatus = i.stockBasic.stockStatus;
                    stockStruct.mClose = i.price;
                    stockStruct.mNetChangeRatio = i.netChangeRatio;
                    stockStructList.add(stockStruct);
                }
            }
            // The page title is passed along with the converted stocks.
            GroupActivity.startGroupActivityForBatchAdd(activity, activity.title, stockStructList);
        } else {
            TwoButtonDialog dialog = new TwoButtonDialog(activity);
            // Cancel only dismisses the dialog; OK dismisses it and then opens group editing.
            dialog.setTitleText(activity.getString(R.string.alert_group_too_many)).
                    setCancelButton(activity.getString(R.string.btn_cancel), new DismissClickListener(dialog)).
                    setOkButton(activity.getString(R.string.btn_goto_edit), new EditGroupClickListener(dialog, activity));
            dialog.show();
        }
    }
}
