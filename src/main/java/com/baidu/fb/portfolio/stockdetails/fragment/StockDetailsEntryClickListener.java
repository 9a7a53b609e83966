/*
 * Click handler for the linked-listing entry on stock details. It records a tap event chosen by
 * the fragment's market. If the host activity's isAh() check holds, it finishes that activity.
 * Otherwise it builds an IntentListStruct from the stored StockBasic and opens a detail activity
 * through launchAh.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.util.IntentListStruct;

import dalberen.pb.StockBasic;

final class StockDetailsEntryClickListener implements View.OnClickListener {
	private StockDetailsfragmentBase fragment;
	private StockBasic stockBasic;

	StockDetailsEntryClickListener(StockDetailsfragmentBase fragment, StockBasic stockBasic) {
		this.fragment = fragment;
		this.stockBasic = stockBasic;
	}

	@Override
	public final void onClick(View v) {
		// market is dereferenced directly, so it must be non-null; a market that is neither "hk"
		// nor Shanghai/Shenzhen logs no event.
		if (fragment.market.equals("hk")) {
			LogUtil.recordUserTapEvent(fragment.activity, "A_H-A_click", "A_H-A_click");
		}
		if (StockFormatter.isShanghaiOrShenzhen(fragment.market)) {
			LogUtil.recordUserTapEvent(fragment.activity, "A_A-H_click", "A_A-H_click");
		}
		if (fragment.activity.isAh()) {
			fragment.activity.finish();
		} else {
			IntentListStruct struct = new IntentListStruct();
			// With a null stockBasic, the struct is launched with its default fields.
			if (stockBasic != null) {
				// The key joins exchange and code, so "sh" and "600000" give "sh600000".
				struct.uniqueCode = stockBasic.exchange + stockBasic.stockCode;
				struct.name = stockBasic.stockName;
				struct.code = stockBasic.stockCode;
				struct.asset = stockBasic.asset;
				struct.exchange = stockBasic.exchange;
			}
			// An open expand panel is dismissed and the refresh icon reset before the new screen
			// opens.
			if (fragment.ahExpandPanel != null) {
				fragment.ahExpandPanel.dismiss();
				fragment.setRefreshIcon(false);
			}
			StockDetailActivity.launchAh(fragment.getActivity(), struct);
		}
	}
}
