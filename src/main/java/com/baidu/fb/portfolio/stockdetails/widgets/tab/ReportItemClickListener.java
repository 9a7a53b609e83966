package com.baidu.fb.portfolio.stockdetails.widgets.tab;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailsReportDetailActivity;

/**
 * 公告条目点击进入详情
 */
final class ReportItemClickListener implements AdapterView.OnItemClickListener {

    private NoticeTab owner;

    ReportItemClickListener(NoticeTab tab) {
        owner = tab;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.recordUserTapEvent(owner.context, "A_Stk_paper_deCK", "A_Stk_paper_deCK");
        // The position comes straight from the list view, which counts the header row too, so
        // getContentId receives that raw position.
        String url = owner.noticeAdapter.getContentId(position);
        StockDetailsReportDetailActivity.start(owner.context, url, owner.listStruct.name, 0);
    }
}
