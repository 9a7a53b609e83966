/*
 * Handles the notice tab's more footer: records a tap event, then opens the full announcement list
 * for the owner tab's stock code and name.
 */
package com.baidu.fb.portfolio.stockdetails.widgets.tab;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailsReportActivity;

/**
 * 查看更多公告
 */
final class ReportMoreClickListener implements View.OnClickListener {

    private NoticeTab owner;

    ReportMoreClickListener(NoticeTab tab) {
        owner = tab;
    }

    @Override
    public final void onClick(View v) {
        LogUtil.recordUserTapEvent(owner.context, "A_Stk_paper_moreCK", "A_Stk_paper_moreCK");
        StockDetailsReportActivity.start(owner.context, owner.listStruct.uniqueCode, owner.listStruct.name);
    }
}
