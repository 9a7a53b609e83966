/*
 * Logs a tap event and opens StockBigEventDetailActivity for the tab's security. The intent
 * carries a title and the tab's whole listStruct.
 */
package com.baidu.fb.portfolio.stockdetails.widgets.tab;

import android.content.Intent;
import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.stockdetails.activity.StockBigEventDetailActivity;

final class BigEventClickListener implements View.OnClickListener {
    private BasicInfoTab tab;

    BigEventClickListener(final BasicInfoTab owner) {
        this.tab = owner;
    }

    @Override
    public final void onClick(final View view) {
        LogUtil.recordUserTapEvent(tab.context, "A_Stk_basis_eventCK", "A_Stk_basis_eventCK");

        Intent intent = new Intent(tab.context, StockBigEventDetailActivity.class);
        // The title is the security name followed by a fixed suffix.
        intent.putExtra("title", tab.listStruct.name + "--重大事件");
        intent.putExtra("struct", tab.listStruct);
        tab.context.startActivity(intent);
    }
}
