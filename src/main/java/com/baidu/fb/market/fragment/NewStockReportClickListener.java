/*
 * Click handler for one notice row on the new-stock detail page. It opens the report detail screen
 * for the notice given at construction.
 */
package com.baidu.fb.market.fragment;

import android.view.View;

import com.baidu.fb.portfolio.stockdetails.activity.StockDetailsReportDetailActivity;

import dalberen.pb.NewStockDetailNotice;

final class NewStockReportClickListener implements View.OnClickListener {

    private NewStockDetailFragment fragment;

    private NewStockDetailNotice notice;

    NewStockReportClickListener(NewStockDetailFragment fragment, NewStockDetailNotice notice){
        this.fragment = fragment;
        this.notice = notice;
    }

    @Override
    public void onClick(View v) {
        // Passes the notice's content id and file size, together with the fragment's stock name,
        // as they stand at click time.
        StockDetailsReportDetailActivity.startWithFileSize(fragment.getActivity(),
                notice.contentId, fragment.stockName, notice.fileSize);
    }
}
