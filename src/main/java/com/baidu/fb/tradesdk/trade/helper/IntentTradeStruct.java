package com.baidu.fb.tradesdk.trade.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.fb.tradesdk.trade.activity.TradeActivity;

/**
 * 通过Intent传递给TradeActivity的买卖信息。
 */
public class IntentTradeStruct implements Parcelable {
    /**
     * 股票代码
     */
    public String stockCode;
    /**
     * 股票名称
     */
    public String stockName;
    /**
     * 交易市场
     */
    public String exchangeType;
    /**
     * 股票价格
     */
    public double price;
    /**
     * Parcelable接口用生成器
     */
    public static final Parcelable.Creator<IntentTradeStruct> CREATOR = new IntentTradeStructCreator();

    /**
     * 构造方法
     * @param stockCodeIn 股票代码
     * @param stockNameIn 股票名称
     * @param exchangeTypeIn 交易市场
     * @param priceIn 股票价格
     */
    public IntentTradeStruct(String stockCodeIn, String stockNameIn,
                             String exchangeTypeIn, double priceIn) {
        // The fields are stored as given, with no copy and no null check, so a null stock code or
        // exchange type is written to the parcel as null.
        this.stockCode = stockCodeIn;
        this.stockName = stockNameIn;
        this.exchangeType = exchangeTypeIn;
        this.price = priceIn;
    }

    /**
     * 创建Intent的方法
     * @param context 上下文对象
     * @param data 實體裝有登陸及股票信息的Intent實體
     * @param action 启动交易或者登陆的标识
     * @return Intent对象
     */
    public static Intent createIntent(Context context,
                                      IntentTradeStruct data,
                                      String action) {
        // The Intent always targets TradeActivity, which reads the values back under the keys
        // "action_key" and "data".
        Intent intent = new Intent(context, TradeActivity.class);
        intent.putExtra("action_key", action);
        intent.putExtra("data", data);
        return intent;
    }

    /**
     * 清空数据
     */
    public final void clearData() {
        // Strings are set to empty rather than null, so code that reads them after clearing does
        // not meet a null.
        this.stockCode = "";
        this.stockName = "";
        this.exchangeType = "";
        this.price = 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This write order must match the read order in IntentTradeStructCreator: three strings,
        // then the double.
        out.writeString(stockCode);
        out.writeString(stockName);
        out.writeString(exchangeType);
        out.writeDouble(price);
    }
}
