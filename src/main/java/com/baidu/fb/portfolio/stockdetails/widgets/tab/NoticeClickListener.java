/*
 * Records a tap event for the notices "more" button, then opens the notice list screen for the
 * tab's stock, passing its unique code, name and exchange.
 */
package com.baidu.fb.portfolio.stockdetails.widgets.tab;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailsNoticeActivity;

final class NoticeClickListener implements View.OnClickListener {
    private ReportTab reportTab;

    NoticeClickListener(ReportTab tab) {
        reportTab = tab;
    }

    @Override
    public final void onClick(View view) {
        LogUtil.recordUserTapEvent(reportTab.context, "A_Stk_D_Info_more_gg_mBtn", "A_Stk_D_Info_more_gg_mBtn");
        StockDetailsNoticeActivity.start(reportTab.context, reportTab.listStruct.uniqueCode, reportTab.listStruct.name, reportTab.listStruct.exchange);
    }

}
