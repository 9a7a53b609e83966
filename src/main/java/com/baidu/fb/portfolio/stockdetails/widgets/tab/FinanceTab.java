/*
 * Shows a security's financial data in a StockFinanceView. loadData requests it by unique code.
 * handleResponse keeps a StockFinance with at least one item and passes it to the view together
 * with the code, name and exchange. attachToLayout shows the empty state until such a response has
 * been stored.
 */
package com.baidu.fb.portfolio.stockdetails.widgets.tab;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.request.StockFinanceRequest;
import com.baidu.fb.portfolio.stockdetails.StockFinanceView;

import dalberen.pb.StockFinance;

public class FinanceTab extends BaseTab<StockFinanceView> {
    /**
     * Set only by a response with at least one finance item; null means there is nothing to show
     * yet.
     */
    private StockFinance stockFinance = null;

    @Override
    @SuppressLint("InflateParams")
    protected final void createView() {
        if (contentView == null) {
            contentView = (StockFinanceView) LayoutInflater.from(context).inflate(R.layout.stockdetails_finance, null);
        }
    }

    @Override
    public final void attachToLayout(final FrameLayout container) {
        super.attachToLayout(container);
        if (stockFinance == null) {
            showEmptyState();
        }
    }

    @Override
    public final void handleResponse(final ResponseMessage<?> response) {
        // No command is checked; every response is cast to ContentRequest and its data to
        // StockFinance.
        final StockFinance finance = (StockFinance) ((ContentRequest)response).getData();
        if (finance != null && finance.financeItem != null && finance.financeItem.size() > 0) {
            stockFinance = finance;
            showContent();
            contentView.setFinanceInfo(
                    finance,
                    listStruct.uniqueCode,
                    listStruct.name,
                    listStruct.exchange);
        } else {
            // For missing or empty data, any stockFinance stored earlier is kept and the base
            // handler takes the response.
            super.handleResponse(response);
        }
    }

    @Override
    protected final void loadData() {
        super.loadData();
        final StockFinanceRequest request = new StockFinanceRequest<>();
        request.putParam("stock_code", listStruct.uniqueCode);
        sendRequest(request);
    }
}
