/*
 * Opens a stock's trade history when a row of the statistics list is tapped. It maps the tapped
 * position onto the entries of the tab whose exchange matches the fragment's current exchange.
 */
package com.baidu.fb.portfolio.simulation.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.fb.portfolio.simulation.WinLossActivity;
import com.baidu.fb.util.IntentListStruct;

import dalberen.pb.EarningAnalysisAbstract;
import dalberen.pb.TabEarningAnalysis;

/**
 * 级联listview点击事件
 *
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
    private WinLossStatisticsFragment fragment;

    ItemClickListener(WinLossStatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 扣除header数量得到数据位置
        position = position - ((ListView) fragment.pullListView.getRefreshableView()).getHeaderViewsCount();
        // Only the first tab matching the exchange, ignoring case, is used. The loop stops there
        // even when the position is out of range, for example a tap on the footer, which then does
        // nothing.
        for (TabEarningAnalysis tab : fragment.response.tabList) {
            if (tab.exchange.equalsIgnoreCase(fragment.exchange)) {
                IntentListStruct args = new IntentListStruct();
                if (position >= 0 && position < tab.earningAnalysisAbstractList.size()) {
                    EarningAnalysisAbstract earning = tab.earningAnalysisAbstractList.get(position);
                    args.asset = earning.asset;
                    args.exchange = earning.exchange;
                    args.code = earning.stockCode;
                    args.name = earning.stockName;
                    // uniqueCode joins exchange and stock code with no separator, so exchange "sh"
                    // and code "600000" give "sh600000".
                    args.uniqueCode = earning.exchange + earning.stockCode;
                    // 跳转到个股交易记录
                    WinLossActivity.start(fragment.getActivity(), args);
                }
                break;
            }
        }
    }
}
