/*
 * Click handler for a notice label in a report row: it logs a tap event, then opens the notice
 * detail screen for the notice id captured when the row was bound.
 */
package com.baidu.fb.portfolio.mystockanalysis.adapter;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.hot.activity.HotStockNoticeDetailActivity;

final class NoticeClickListener implements View.OnClickListener {

    private MyStockAnalysisAdapter adapter;
    private String noticeId;

    NoticeClickListener(MyStockAnalysisAdapter adapter, String noticeId) {
        this.adapter = adapter;
        this.noticeId = noticeId;
    }

    @Override
    public final void onClick(View v) {
        LogUtil.recordUserTapEvent(adapter.context, "A_NightReport_Notice", "A_NightReport_Notice");
        HotStockNoticeDetailActivity.launch(adapter.context, noticeId);
    }
}
