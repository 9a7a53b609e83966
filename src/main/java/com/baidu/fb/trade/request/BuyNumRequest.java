/*
 * Asks how many shares of a stock can be bought, with command 2010103 and base URL getbuynum.
 * CallQueryTask handles it, and a quantity is stored for the caller.
 */
package com.baidu.fb.trade.request;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.fb.trade.common.request.BaseRequest;
import com.baidu.fb.trade.task.CallQueryTask;

/**
 * 查询股票可买数量接口。
 */
public final class BuyNumRequest<T> extends BaseRequest<T> {

    /**
     * Kept only on the object and never sent as a parameter. getQuantity returns it.
     */
    private final int quantity;

    /**
     * Static and mutable, so it is shared by all instances.
     */
    public static int requestType = 1;

    /**
     * 查询股票可买数量接口。
     */
    public BuyNumRequest(Context context, int quantity) {
        super(2010103);
        this.baseUrl = "getbuynum";
        this.taskConfig = new CallQueryTask(context);
        this.quantity = quantity;
    }

    /**
     * entrustPrice is left out when price is null or empty. For example, price "" sends only
     * stockCode and the common parameters.
     */
    public final void buildBuyNumParams(String stockCode, String price, String brokerId, String accountType, String accountToken) {
        putParam("stockCode", stockCode);
        if (!TextUtils.isEmpty(price)) {
            putParam("entrustPrice", price);
        }
        addCommonParams(brokerId, accountType, accountToken);
    }

    public final int getQuantity() {
        return quantity;
    }

}
