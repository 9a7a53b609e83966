/*
 * Lists a fund's top holdings, with a header row and a dated footer. createView builds the list,
 * header, footer and FundStockAdapter, and keeps the header and footer hidden until data arrives.
 * loadData requests holdings by the unique code, used as both fund code and stock_code.
 * handleResponse copies a non-empty result into the adapter's funds list, sets the footer date and
 * shows the header and footer. FundStockClickListener reads rows back from the adapter.
 */
package com.baidu.fb.portfolio.stockdetails.widgets.tab;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.request.FundFirstTenRequest;
import com.baidu.fb.portfolio.stockdetails.StockDetailMeasuredListView;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;
import com.baidu.fb.portfolio.stockdetails.adapter.FundStockAdapter;

import dalberen.pb.FundFirstTen;
import dalberen.pb.FundStockInfo;

import java.util.List;

public class FundHoldingTab extends ListTab {
    /**
     * Null until a non-empty response; attachToLayout shows the empty state while it is null or
     * empty.
     */
    private List<FundStockInfo> fundStocks = null;
    private TextView footerText;

    /**
     * Protected, so FundStockClickListener in the same package can read the rows.
     */
    protected FundStockAdapter holdingAdapter = null;

    @Override
    @SuppressLint("InflateParams")
    protected final void createView() {
        // Header, footer and footer text are created only with the first content view; later calls
        // reuse them.
        if (contentView == null) {
            headerView = LayoutInflater.from(context).inflate(R.layout.stockdetails_fholder_rank_header, null);
            footerView = LayoutInflater.from(context).inflate(R.layout.stockdetails_fholder_rank_footer, null);
            footerText = (TextView) footerView.findViewById(R.id.stockdetailsFooterTextValue);
            contentView = new StockDetailMeasuredListView(context);
        }

        contentView.setOnItemClickListener(new FundStockClickListener(this));

        // Added to the list but hidden at once; handleResponse shows them once there are rows.
        addHeaderFooter();
        hideHeaderFooter();

        holdingAdapter = new FundStockAdapter(context);

        contentView.setAdapter(holdingAdapter);
        contentView.setFocusable(false);
        footerView.setEnabled(false);
    }

    @Override
    public final void attachToLayout(final FrameLayout container) {
        super.attachToLayout(container);
        if (fundStocks == null || fundStocks.size() == 0) {
            showEmptyState();
        }
    }

    @Override
    public final void handleResponse(final ResponseMessage<?> response) {
        FundFirstTen myRspLst = (FundFirstTen) ((ContentRequest)response).getData();
        if (myRspLst != null && myRspLst.fundStockInfo != null && myRspLst.fundStockInfo.size() > 0) {
            showContent();
            // The response's integer date is formatted as a full date for the footer.
            footerText.setText(StockFormatter.formatIntDateFull(
                    myRspLst.date));
            fundStocks = myRspLst.fundStockInfo;
            final FundStockAdapter adapter = holdingAdapter;
            final List<FundStockInfo> stocks = fundStocks;
            // The items are copied into the adapter's own list; when adapter.funds is null nothing
            // is copied.
            if (stocks != null && adapter.funds != null) {
                // Clearing first means a repeated response replaces the rows instead of appending
                // to them; for example, two responses of 10 rows still show 10.
                adapter.funds.clear();
                for (FundStockInfo info : stocks) {
                    adapter.funds.add(info);
                }
                adapter.notifyDataSetChanged();
            }
            // Header and footer become visible only in this success branch.
            showHeaderFooter();

            holdingAdapter.notifyDataSetChanged();
        } else {
            super.handleResponse(response);
        }
    }

    @Override
    protected final void loadData() {
        super.loadData();
        final FundFirstTenRequest fundFirstTenRequest = new FundFirstTenRequest<>();
        fundFirstTenRequest.setFundCode(listStruct.uniqueCode);
        fundFirstTenRequest.putParam("stock_code", listStruct.uniqueCode);
        sendRequest(fundFirstTenRequest);
    }
}
