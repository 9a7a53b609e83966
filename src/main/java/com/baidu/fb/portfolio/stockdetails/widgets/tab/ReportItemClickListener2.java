/*
 * Opens the detail screen for a tapped notice after recording a tap event; the stock's exchange
 * decides which detail screen and which extra data are passed.
 */
package com.baidu.fb.portfolio.stockdetails.widgets.tab;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.data.NoticeWrapper;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailsReportDetailActivity;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailsReportDetailUSActivity;

/**
 * 全部公告详情点击事件
 */
final class ReportItemClickListener2 implements AdapterView.OnItemClickListener {

    private ReportTab reportTab;

    ReportItemClickListener2(ReportTab tab) {
        reportTab = tab;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        LogUtil.recordUserTapEvent(reportTab.context, "A_Stk_D_Info_more_gg_item", "A_Stk_D_Info_more_gg_item");
        // The content id and the notice entry are both looked up by the same list position in the
        // tab's adapter.
        String uri = reportTab.adapter.getContentId(position);
        // Stocks on the "us" exchange open the US detail screen with the notice title and its date
        // as an int; all others open the general screen with the notice's file size.
        if ("us".equals(reportTab.listStruct.exchange)) {
            NoticeWrapper wrapper = reportTab.adapter.getNewsEntry(position);
            StockDetailsReportDetailUSActivity.start(reportTab.context, uri, reportTab.listStruct.name, wrapper.notice.title, "", wrapper.notice.date.intValue());
        } else {
            NoticeWrapper wrapper = reportTab.adapter.getNewsEntry(position);
            StockDetailsReportDetailActivity.startWithFileSize(reportTab.context, uri, reportTab.listStruct.name, wrapper.notice.fileSize);
        }
    }
}
