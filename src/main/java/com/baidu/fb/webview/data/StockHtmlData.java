/*
 * Holds stock fields from a web page and builds the IntentListStruct used to open a single-stock
 * page. The struct's unique code is the same exchange-plus-code key that genUniqueCode returns.
 */
package com.baidu.fb.webview.data;

import android.text.TextUtils;

import com.baidu.fb.util.IntentListStruct;

/**
 * 打开个股：数据
 */
public class StockHtmlData extends AbstractHtmlData {

    public String asset;

    public String exchange;

    public String code;

    public String name;

    public String arg1;

    /**
     * 获得唯一的股票code
     *
     * @return 股票代码
     */
    public String genUniqueCode() {
        // Plain concatenation, for example "sz" + "000001" gives "sz000001". A null part becomes
        // "null".
        return exchange + code;
    }

    /**
     * 生成打开个股页面的参数
     */
    public IntentListStruct genIntentListStruct() {
        IntentListStruct struct = new IntentListStruct();
        // An empty or null asset gives 0. Non-numeric text throws NumberFormatException.
        struct.asset = TextUtils.isEmpty(asset) ? 0 : Integer.parseInt(asset);
        struct.exchange = exchange;
        struct.code = code;
        struct.name = name;

        // The page passes no quote values, so change, change ratio and price all start at zero.
        struct.netChange = 0;
        struct.netChangeRatio = 0;
        struct.price = 0;
        struct.uniqueCode = genUniqueCode();

        return struct;
    }
}
