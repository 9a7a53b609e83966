/*
 * Shareholder tab: requests holder data for the stock code and accepts a reply only if it contains
 * the section for the stock's exchange; a missing section shows the empty message.
 */
package com.baidu.fb.portfolio.stockdetails.widgets.tab;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.request.ShareholderRequest;
import com.baidu.fb.portfolio.stockdetails.StockHolderView;

import dalberen.pb.ShareHolder;

/**
 * 股东Tab
 */
public class ShareHolderTab extends BaseTab<StockHolderView> {

    private ShareHolder holder = null;

    @SuppressLint("InflateParams")
    @Override
    protected final void createView() {
        if (contentView == null) {
            contentView = (StockHolderView) LayoutInflater.from(context).inflate(
                    R.layout.stockdetails_as_holer, null, false);
        }
    }

    @Override
    public final void attachToLayout(FrameLayout linearLayout) {
        super.attachToLayout(linearLayout);
        // holder is set only by a valid reply, so while it is null each attach triggers another
        // load.
        if (holder == null) {
            showEmptyState();
        }
    }

    @Override
    public final void handleResponse(ResponseMessage<?> message) {
        ContentRequest response = (ContentRequest) message;
        ShareHolder tempHolder = (ShareHolder) response.getData();
        boolean valid = false;
        if (tempHolder == null) {
            super.handleResponse(message);
            return;
        }

        // Each exchange needs its own section: Adata for sh or sz, USdata for us, HKdata for hk.
        // For example, an hk stock whose reply has only Adata is invalid and shows the empty
        // message; an exchange outside these four is always invalid.
        if (tempHolder.Adata != null && (listStruct.exchange.equals("sh") || listStruct.exchange.equals("sz"))) {
            valid = true;
        } else if (tempHolder.USdata != null && (listStruct.exchange.equals("us"))) {
            valid = true;
        } else if (tempHolder.HKdata != null && (listStruct.exchange.equals("hk"))) {
            valid = true;
        } else {
            valid = false;
        }

        if (valid) {
            holder = tempHolder;
            showContent();
        } else {
            showError();
        }
    }

    @Override
    protected final void loadData() {
        ShareholderRequest request = new ShareholderRequest<>();
        // The request carries only the stock code; which section to use is decided per exchange
        // when the reply arrives.
        request.putParam("stock_code", listStruct.uniqueCode);
        sendRequest(request);
    }
}
