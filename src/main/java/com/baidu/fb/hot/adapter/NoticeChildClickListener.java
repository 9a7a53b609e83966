package com.baidu.fb.hot.adapter;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.util.IntentListStruct;

import dalberen.pb.AnnounceList;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens stock details when a notice child's name area is tapped. It turns every AnnounceList entry
 * of the tapped group into an IntentListStruct, starts the detail list at the tapped child's
 * index, and logs the tap. The adapter's package-private announces and context are read at click
 * time, so the positions must still match the adapter's data.
 */
final class NoticeChildClickListener implements View.OnClickListener {

    private int groupPosition;

    private int childPosition;

    private NoticeExpandableAdapter adapter;

    NoticeChildClickListener(NoticeExpandableAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View view) {
        List<IntentListStruct> structs = new ArrayList<IntentListStruct>();
        // The whole group is converted in order, so the detail screen can page through the group's
        // stocks, and childPosition points at the tapped one.
        for (AnnounceList list : adapter.announces.get(groupPosition).announceList) {
            IntentListStruct struct = new IntentListStruct();
            // The unique code joins the exchange and the stock code with no separator.
            struct.uniqueCode = list.exchange + list.stockCode;
            struct.name = list.stockName;
            struct.code = list.stockCode;
            struct.asset = list.asset;
            struct.exchange = list.exchange;
            structs.add(struct);
        }
        StockDetailActivity.launchList(adapter.context, structs, childPosition);
        LogUtil.recordUserTapEvent(adapter.context, "A_Smart_H_Notice_Stock", "A_Smart_H_Notice_Stock");
    }

}
