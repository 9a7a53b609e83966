/*
 * Shows a stock's funds charts in one tab. createView inflates the layout once, loadData asks for
 * funds data keyed by listStruct.uniqueCode, and handleResponse keeps a reply that has data and
 * passes it, with the view, to StockFundsChartsHelper for drawing. attachToLayout keeps the
 * content invisible behind the empty state until such a reply has arrived, and it sets the
 * animation flag on both charts when the helper returns them.
 */
package com.baidu.fb.portfolio.stockdetails.widgets.tab;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.portfolio.request.StockFundsRequest;
import com.baidu.fb.portfolio.stockdetails.StockFundsChartsHelper;
import com.baidu.fb.portfolio.stockdetails.fragment.finacial.view.MinusStickChart;
import com.baidu.fb.portfolio.stockdetails.fragment.finacial.view.PieChart;

import dalberen.pb.StockFunds;

/**
 * 财务状况
 *
 */
public class FinancialTab extends BaseTab<View> {

    /**
     * 资金状况
     */
    private StockFunds stockFunds = null;
    /**
     * Lives as long as the tab, so the charts it builds in updateFundsView can be fetched again on
     * later attachToLayout calls.
     */
    private StockFundsChartsHelper chartHelper = new StockFundsChartsHelper();

    @Override
    @SuppressLint("InflateParams")
    protected final void createView() {
        if (contentView == null) {
            // The null check means repeated createView calls reuse the one inflated view.
            contentView = LayoutInflater.from(context).inflate(R.layout.stockdetails_finacial_view, null);
        }
    }

    @Override
    public final void attachToLayout(FrameLayout container) {
        super.attachToLayout(container);

        // stockFunds stays null until a reply carries a non-null inner data field, so a tab
        // attached before that shows only the empty state.
        if (stockFunds == null) {
            contentView.setVisibility(View.INVISIBLE);
            showEmptyState();
        }

        MinusStickChart histogramChart = chartHelper.getMinusStickChart();
        PieChart pieChart = chartHelper.getPieChart();
        if (histogramChart != null && pieChart != null) {
            histogramChart.setAnimatorBegin(true);
            pieChart.setAnimatorBegin(true);
        }
    }

    @Override
    public final void handleResponse(final ResponseMessage<?> msg) {
        NetworkResponse response = (NetworkResponse) msg;
        StockFunds data = (StockFunds) response.data;

        // A null payload or null inner data goes to the base handler, and any stockFunds stored
        // earlier is left unchanged.
        if (data != null && data.data != null) {
            stockFunds = data;

            showContent();
            contentView.setVisibility(View.VISIBLE);
            // The view is made visible before the helper fills it with the new data.
            chartHelper.updateFundsView(context, contentView, stockFunds);
        } else {
            super.handleResponse(msg);
        }
    }

    @Override
    protected final void loadData() {
        StockFundsRequest request = new StockFundsRequest<>();
        request.putParam("stock_code", listStruct.uniqueCode);
        sendRequest(request);
    }
}
