/*
 * Asks how many shares of a stock can be sold, with command 2010104 and base URL getsellnum.
 * PutQueryTask handles it, and a quantity is stored for the caller.
 */
package com.baidu.fb.trade.request;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.fb.trade.common.request.BaseRequest;
import com.baidu.fb.trade.task.PutQueryTask;

/**
 * 查询股票可卖数量接口。
 */
public final class SellNumRequest<T> extends BaseRequest<T> {

    /**
     * Static and mutable, so it is shared by all instances.
     */
    public static int requestType = 1;

    /**
     * Kept only on the object and never sent as a parameter.
     */
    private final int quantity;

    /**
     * 查询股票可卖数量接口。
     */
    public SellNumRequest(Context context, int quantity) {
        super(2010104);
        this.baseUrl = "getsellnum";
        this.taskConfig = new PutQueryTask(context);
        this.quantity = quantity;
    }

    /**
     * entrustPrice is sent only when price is non-empty. For example, price "12.5" adds
     * entrustPrice=12.5 after stockCode.
     */
    public final void buildSellNumParams(String stockCode, String price, String brokerId, String accountType, String accountToken) {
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
