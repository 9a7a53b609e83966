/*
 * Click handler that retries adding a stock to a group. It hides the prompt stub, recycles the
 * bitmap in its image view and calls the fragment's addToGroup with the values captured at
 * construction. Exceptions are logged, not rethrown.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.util.ImageLoaderUtil;
import com.baidu.fb.portfolio.stocklist.PortfolioManager;

final class StockDetailsRetryClickListener implements View.OnClickListener {
	private StockDetailsfragmentBase fragment;

	private ViewStub stub;
	private ImageView image;
	/**
	 * These are fixed when the listener is built, so each retry resends the same stock and group
	 * even if the fragment's state has changed since.
	 */
	private String code;
	private String stockCode;
	private String stockName;
	private String market;
	private String groupId;

	StockDetailsRetryClickListener(StockDetailsfragmentBase fragment, ViewStub stub, ImageView image,
			PortfolioManager manager, String code, String stockCode, String stockName, String market,
			String groupId) {
		this.fragment = fragment;
		this.stub = stub;
		this.image = image;
		this.code = code;
		this.stockCode = stockCode;
		this.stockName = stockName;
		this.market = market;
		this.groupId = groupId;
	}

	@Override
	public final void onClick(View v) {
		try {
			stub.setVisibility(View.GONE);
			ImageLoaderUtil.recycleBitmap(image);
			fragment.addToGroup(code, stockCode, stockName, market, groupId, null);
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}
}
