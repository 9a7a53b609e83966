/*
 * Opens the stock detail screen for a tapped row and hands over every listed stock, so the detail
 * screen gets the full list plus a starting index. It reads the activity's items and industryType,
 * logs tap events per type, and corrects for the description header that concept pages add to the
 * list.
 */
package com.baidu.fb.market.more.derails;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.util.IntentListStruct;

import dalberen.pb.IndustryRankItem;

import java.util.ArrayList;
import java.util.List;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    private MarketMoreDetailsActivity activity;

    ItemClickListener(MarketMoreDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.industryType.equals(MarketMoreDetailsActivity.INDUSTRY_TYPE_A)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_A_hyb_D_stock", "A_Mkt_A_hyb_D_stock");
        }
        if (activity.industryType.equals(MarketMoreDetailsActivity.INDUSTRY_TYPE_HK)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_HK_hyb_D_stock", "A_Mkt_HK_hyb_D_stock");
        }
        // The list is rebuilt from items on each tap, so it matches the latest render; uniqueCode
        // joins exchange and stock code, as CreateGroupClickListener does.
        List<IntentListStruct> dataList = new ArrayList<IntentListStruct>();
        for (IndustryRankItem i : activity.items) {
            IntentListStruct listStruct = new IntentListStruct();
            listStruct.uniqueCode = i.stockBasic.exchange + i.stockBasic.stockCode;
            listStruct.code = i.stockBasic.stockCode;
            listStruct.name = i.stockBasic.stockName;
            listStruct.exchange = i.stockBasic.exchange;
            listStruct.asset = i.stockBasic.asset;
            listStruct.price = i.price;
            listStruct.netChangeRatio = i.netChangeRatio;
            dataList.add(listStruct);
        }
        if (activity.industryType.equals(MarketMoreDetailsActivity.CONCEPT_TYPE_A)) {
            // On concept pages the description header sits at position 0. Tapping it does nothing,
            // and every stock row is shifted down by one, so position 1 opens index 0.
            if (position > 0) {
                if (activity.industryType.equals(MarketMoreDetailsActivity.CONCEPT_TYPE_A)) {
                    LogUtil.recordUserTapEvent(activity, "A_Mkt_A_gnb_D_stock", "A_Mkt_A_gnb_D_stock");
                }
                StockDetailActivity.launchList(activity, dataList, position - 1);
            }
        } else {
            // Other types add no header row, so the position is used as the index directly.
            StockDetailActivity.launchList(activity, dataList, position);
        }
    }
}
