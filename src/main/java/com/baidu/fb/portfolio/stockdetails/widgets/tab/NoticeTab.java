/*
 * Shows the first five announcements for the stock in a list with a header and a more footer.
 * loadData requests them, handleResponse replaces the notices list and refreshes the adapter, and
 * the click listeners read noticeAdapter and listStruct from this tab to open one item or the full
 * list.
 */
package com.baidu.fb.portfolio.stockdetails.widgets.tab;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.portfolio.data.ReportWrapper;
import com.baidu.fb.portfolio.data.StockGroupInfo;
import com.baidu.fb.portfolio.request.StockReportRequest;
import com.baidu.fb.portfolio.stockdetails.StockDetailMeasuredListView;
import com.baidu.fb.portfolio.stockdetails.adapter.NoticeAdapter2;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告Tab
 */
public class NoticeTab extends ListTab {

    // 资料适配器
    NoticeAdapter2 noticeAdapter = null;

    // 公告资料
    private List<ReportWrapper> notices = new ArrayList<ReportWrapper>();

    @SuppressLint("InflateParams")
    @Override
    protected final void createView() {
        if (contentView == null) {
            contentView = new StockDetailMeasuredListView(context);
            headerView = LayoutInflater.from(context).inflate(R.layout.stockdetails_tab_notice_header, null);
            footerView = LayoutInflater.from(context).inflate(R.layout.stockdetails_news_listview_footer, null);
            addHeaderFooter();
            contentView.setFocusable(false);
        }
        hideHeaderFooter();
        // A fresh adapter is built on every call from the current notices list.
        noticeAdapter = new NoticeAdapter2(context, notices);
        contentView.setOnItemClickListener(new ReportItemClickListener(this));
        footerView.setOnClickListener(new ReportMoreClickListener(this));
        contentView.setAdapter(noticeAdapter);
        contentView.setFocusable(false);
    }

    @Override
    public final void attachToLayout(FrameLayout linearLayout) {
        super.attachToLayout(linearLayout);
        // notices is never null, so this starts loading exactly when the list is empty.
        if (notices == null || notices.size() == 0) {
            showEmptyState();
        }
    }

    @Override
    public final void handleResponse(ResponseMessage<?> message) {
        // The base handling runs first on every reply and sets the retry or empty state; when
        // reports are present, showContent below raises the list over it again.
        super.handleResponse(message);
        NetworkResponse response = (NetworkResponse) message;
        StockGroupInfo groupInfo = (StockGroupInfo) response.data;
        if (groupInfo != null && groupInfo.reports != null && groupInfo.reports.size() > 0) {
            for (ReportWrapper notice : groupInfo.reports) {
                notice.isRead = false;
            }
            // Each incoming report is marked unread before it replaces the previous contents.
            notices.clear();
            notices.addAll(groupInfo.reports);
            showContent();
            showHeaderFooter();
            noticeAdapter.notifyDataSetChanged();
        } else {
            super.handleResponse(message);
        }
    }

    @Override
    protected final void loadData() {
        super.loadData();
        StockReportRequest request = new StockReportRequest<>();
        request.putParam("stock_code", listStruct.uniqueCode);
        // Requests page 1 with 5 items, the short preview this tab shows; the footer opens the
        // full list.
        request.putParam("page_index", 1);
        request.putParam("page_size", 5);
        sendRequest(request);
    }
}
