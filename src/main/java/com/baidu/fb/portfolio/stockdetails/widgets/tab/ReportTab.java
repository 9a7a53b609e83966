/*
 * Shows the first five notices for the current stock in a measured list view with a footer. The
 * view and the NoticeAdapter over the reports list are built once. The header and footer are
 * hidden on each createView call and shown again only after a reply with items. Such a reply sets
 * isShown to false on each item, then refills reports in place.
 */
package com.baidu.fb.portfolio.stockdetails.widgets.tab;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.data.NoticeWrapper;
import com.baidu.fb.portfolio.data.StockSortConfig;
import com.baidu.fb.portfolio.request.StockNoticeRequest;
import com.baidu.fb.portfolio.stockdetails.StockDetailMeasuredListView;
import com.baidu.fb.portfolio.stockdetails.adapter.NoticeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 报告　Tab
 *
 */
public class ReportTab extends ListTab {

    /**
     * Shared with NoticeAdapter, so it is refilled with clear and addAll instead of reassigned.
     */
    private List<NoticeWrapper> reports = new ArrayList<>();

    NoticeAdapter adapter = null;

    @Override
    @SuppressLint("InflateParams")
    protected final void createView() {
        // The adapter, the list's adapter binding and the focus setting happen only when the view
        // is first built.
        if (contentView == null) {
            contentView = new StockDetailMeasuredListView(context);

            footerView = LayoutInflater.from(context).inflate(R.layout.stockdetails_news_listview_footer, null);

            addHeaderFooter();

            adapter = new NoticeAdapter(context, reports);

            contentView.setAdapter(adapter);

            contentView.setFocusable(false);
        }
        // Hidden on every createView call, so a rebuilt tab shows no footer until handleResponse
        // gets items.
        hideHeaderFooter();

        contentView.setOnItemClickListener(new ReportItemClickListener2(this));
        footerView.setOnClickListener(new NoticeClickListener(this));
    }

    @Override
    public final void attachToLayout(FrameLayout container) {
        super.attachToLayout(container);

        if (reports == null || reports.size() == 0) {
            showEmptyState();
        }
    }

    @Override
    public final void handleResponse(final ResponseMessage<?> msg) {
        super.handleResponse(msg);

        ContentRequest request = (ContentRequest) msg;
        StockSortConfig data = (StockSortConfig) request.getData();

        if (data != null && data.items != null && data.items.size() > 0) {
            // Each received item is reset to isShown false before it is shown, so no item carries
            // that flag over from the reply.
            for (NoticeWrapper noticeWrapper : data.items) {
                noticeWrapper.isShown = false;
            }

            reports.clear();
            reports.addAll(data.items);

            showContent();
            showHeaderFooter();
            adapter.notifyDataSetChanged();
        } else {
            super.handleResponse(msg);
        }
    }

    @Override
    protected final void loadData() {
        super.loadData();

        StockNoticeRequest request2 = new StockNoticeRequest<>();
        request2.putParam("stock_code", listStruct.uniqueCode);
        // Asks for page 1 with 5 items.
        request2.putParam("page_index", 1);
        request2.putParam("page_size", 5);
        sendRequest(request2);
    }
}
