/*
 * Shows the transaction-data tab of a stock: the first load requests finance data for the code,
 * the response is cached in financeData and drawn by StockTransactionDataView, and later online
 * loads redraw from the cache without a new request. Stock code and name come from the fragment
 * arguments in onActivityCreated, which also starts the first load. An empty response shows the
 * empty state and is not cached, so the next load asks again.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.fb.R;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.request.FinanceDataRequest;
import com.baidu.fb.portfolio.stockdetails.StockTransactionDataView;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.widget.FbLoadingView;

import dalberen.pb.FinanceData;

public class StockDetailsTransactionDataFragment extends StockDetailsTabBaseFragment {
	/**
	 * 交易数据页面
	 */
	private StockTransactionDataView transactionView;

	/**
	 * 个股详情 交易数据
	 */
	private FinanceData financeData = null;

	/**
	 * 个股代码
	 */
	private String stockCode;

	/**
	 * 个股名称
	 */
	private String stockName;
	
	/**
	 * 标题
	 */
	private String title = "交易数据";
	
	private void loadData() {
        if (!this.isAdded()) {
            return;
        }

        // The network check comes before the cache check, so while offline the retry state shows
        // even if data is already cached.
        if (!NetUtil.isNetOk()) {
            ToastUtil.showToast(R.string.msg_network_error);
			showRetry();
            return;
        } else if (financeData == null){
        	showLoading();
            FinanceDataRequest request = new FinanceDataRequest();
            request.putParam("stock_code", stockCode);
            addTask(request);
        } else {
        	hideView();
        	transactionView.setTransactionData(financeData, stockName, stockCode);
        }
    }
	
    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
		transactionView = (StockTransactionDataView) inflater.inflate(R.layout.stockdetails_transaction_data, container, false);
    	super.loadingView = (FbLoadingView)transactionView.findViewById(R.id.stockProfilesLoading);
    	return transactionView;
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        return null;
    };

    @Override
    public final void handleResult(ResponseMessage<?> message) {
        // An error leaves any earlier cached financeData in place and shows the retry state.
        if (message.hasError()) {
            showRetry();
            return;
        }

        int cmd = message.getRequest().getCmd();

        switch (cmd) {
            case 2001036:
                FinanceData data = ((ContentRequest<FinanceData>) message).getData();
                // Data counts as empty when it is null, or when the block list, department ranking
                // and senior holder change are all null and description is null or empty; any one
                // of them being present is enough to show it.
                if (data == null || (data.aBlockList == null && data.aDeptRanking == null && data.aSeniorHolderChange == null
                		&& (data.description == null || data.description.size() <= 0))) {
                	showEmpty();
                	break;
                }
                financeData = data;
            	hideView();
                transactionView.setTransactionData(financeData, stockName, stockCode);
                break;
            // Responses to any other command are ignored.
            default:
            	break;
        }
    }
    
    @Override
    public final void initViews() {
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		stockCode = getArguments().getString("stockCode");
		stockName = getArguments().getString("stockName");
		loadData();
	}

	@Override
	public final String getTitle() {
		return title;
	}

    @Override
    public final void loadContent() {
        loadData();
    }
}
