/*
 * Shows a stock's financial-data tab. onActivityCreated reads the code, name and exchange from the
 * arguments and calls loadFinanceData. That method either sends a finance request or binds the
 * cached reply again. handleResult accepts a reply only when its financeItem list has at least one
 * entry, caches it in finance, and passes it to financeView with the three argument values.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.request.StockFinanceRequest;
import com.baidu.fb.portfolio.stockdetails.StockFinanceView;
import com.baidu.fb.widget.FbLoadingView;

import dalberen.pb.StockFinance;

/**
 * 财务数据Fragment
 *
 */
public class StockDetailsFinacialDataFragment extends StockDetailsTabBaseFragment {

    private StockFinanceView financeView;

    /**
     * The accepted reply. While it is null, each load sends a request.
     */
    private StockFinance finance = null;

    private String stockCode;

    private String stockName;

    private String stockEx;

    /**
     * 标题
     */
    private String title = "\u8d22\u52a1\u6570\u636e";

    @Override
    public final View createView(final LayoutInflater inflater) {
        return null;
    }

    @Override
    protected final View createContentView(final LayoutInflater inflater,
            final ViewGroup container) {
        financeView = (StockFinanceView) inflater.inflate(
                R.layout.stockdetails_finance, container, false);

        loadingView = (FbLoadingView) financeView
                .findViewById(R.id.stockProfilesLoading);

        return financeView;
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final void handleResult(final ResponseMessage<?> response) {
        // An error reply shows the retry state and leaves finance as it was.
        if (response.hasError()) {
            showRetry();
            return;
        }

        int code = response.getRequest().getCmd();

        switch (code) {

            // Only this command is handled. Any other reply falls through to default and changes
            // nothing.
            case 2001012:
                StockFinance stockFinance = ((ContentRequest<StockFinance>) response).getData();

                // A null reply, or one whose financeItem list is null or has no entries, shows the
                // empty state and is not cached. For example, a reply with an empty list is
                // requested again on the next load.
                if (stockFinance == null || stockFinance.financeItem == null || stockFinance.financeItem.size() <= 0) {
                    showEmpty();
                } else {
                    finance = stockFinance;

                    hideView();
                    // setFinanceInfo takes the code, then the name, then the exchange, which is a
                    // different order from the profile tab's setter.
                    financeView.setFinanceInfo(finance, stockCode, stockName, stockEx);
                }
                break;

            default:
                break;
        }
    }


    @Override
    public final String getTitle() {
        return title;
    }

    /**
     * 加载财务数据
     */
    private void loadFinanceData() {
        if (!isAdded()) {
            return;
        }

        // Unlike the other tabs, this one shows loading before the network check and also on the
        // cached path. Each branch below then calls showRetry or hideView, or leaves loading in
        // place until handleResult runs.
        showLoading();

        if (!NetUtil.isNetOk()) {
            ToastUtil.showToast(R.string.msg_network_error);
            showRetry();
            return;
        }

        // Only the request path leaves the loading view showing; the cached path hides it straight
        // away.
        if (finance == null) {
            StockFinanceRequest<StockFinance> request = new StockFinanceRequest<StockFinance>();
            request.putParam("stock_code", stockCode);
            addTask(request);
        } else {
            hideView();
            financeView.setFinanceInfo(finance, stockCode, stockName, stockEx);
        }
    }

    @Override
    public final void loadContent() {
        loadFinanceData();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle b = getArguments();
        // The arguments must be read before the first load, because both the request and
        // setFinanceInfo use them.
        stockCode = b.getString("stockCode");
        stockName = b.getString("stockName");
        stockEx = b.getString("stockEx");

        loadFinanceData();
    }

}
