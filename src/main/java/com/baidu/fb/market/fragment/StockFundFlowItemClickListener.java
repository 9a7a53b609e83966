/*
 * Row click handler for the stock fund flow list. It opens the stock detail for the tapped row and
 * then logs a funds tap event.
 */
package com.baidu.fb.market.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.activity.login.LoginHelper;

final class StockFundFlowItemClickListener implements AdapterView.OnItemClickListener {

    private StockFundFlowMoreFragment fragment;

    StockFundFlowItemClickListener(StockFundFlowMoreFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // The raw list position is passed with the whole rank list, with no header offset taken
        // away here.
        StockFundFlowMoreFragment.openStockDetail(fragment, fragment.rankList, pos);
        LoginHelper.recordFundsTapEvent(fragment.getActivity(), fragment.codeName);
    }
}
