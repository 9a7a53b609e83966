/*
 * Opens the stock detail screen for a tapped guess row, then logs the tap. It builds a list from
 * the adapter's guesses and passes the tapped position as the starting index.
 */
package com.baidu.fb.personal.history;

import android.view.View;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.advertisement.AdvertisementUtil;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.util.IntentListStruct;

import dalberen.pb.GuessList;

import java.util.ArrayList;
import java.util.List;

final class GuessClickListener implements View.OnClickListener {

    private GuessHistoryAdapter adapter;
    private int position;

    GuessClickListener(GuessHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // 股票列表数据
        List<IntentListStruct> stockList = new ArrayList<IntentListStruct>();
        // Entries follow the adapter's order. In limited mode the loop stops once 5 are built,
        // which matches the at most 5 rows the adapter shows, so the positions line up.
        for (GuessList guess : adapter.guesses) {
            if (adapter.limited && stockList.size() == 5) {
                break;
            }

            IntentListStruct stockItem = new IntentListStruct();
            String exchange = guess.sourceExt;
            String code = guess.sourceId;
            int displayType = 0;
            // A null or non-numeric sourcetype is logged and leaves displayType at 0, so the tap
            // still opens the screen.
            try {
                displayType = AdvertisementUtil.mapDisplayType(Integer.parseInt(guess.sourcetype));
            } catch (Exception ex) {
                LogUtils.logException(ex);
            }
            // The unique code joins exchange and code with no separator: exchange ab and code 123
            // give ab123.
            stockItem.uniqueCode = exchange + code;
            stockItem.name = guess.sourceName;
            stockItem.code = code;
            stockItem.asset = displayType;
            stockItem.exchange = exchange;
            stockList.add(stockItem);
        }
        StockDetailActivity.launchList(adapter.context, stockList, position);
        LogUtil.recordUserTapEvent(adapter.context, "A_profiles_goto_stoke", "A_profiles_goto_stoke");
    }

}
