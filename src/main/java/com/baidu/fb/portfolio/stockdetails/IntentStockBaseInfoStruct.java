/*
 * Carries a stock's identity, quote figures and trading-state strings between screens as a
 * Parcelable, and CREATOR rebuilds it from a parcel.
 */
package com.baidu.fb.portfolio.stockdetails;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A stock's base figures and its trading state as the stock screen's sub title shows them
 * (StockFormatter.bindStockStatusText).
 */
public class IntentStockBaseInfoStruct implements Parcelable {
    /**
     * Android finds the rebuilding factory through a public static field with exactly this name.
     */
    public static final Parcelable.Creator CREATOR = new IntentStockBaseInfoStructCreator();

    public int stockType;
    public String stockCode;
    public String stockName;
    public String exchange;
    public String stockAsset;
    public String stockPrice;
    public String netChange;
    public String netChangeRatio;
    public String stockStatus;
    public String market;
    public String tradingStatus;
    public String usTag;
    public String openDate;
    public String delayTime;
    public String quotaDate;
    public String quotaAmount;

    @Override
    public int describeContents() {
        return 0;
    }

    /** Writes in the order IntentStockBaseInfoStructCreator reads. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only stockType through stockStatus are written, in this order. A field added to the
        // parcel must go at the same position here and in the creator.
        dest.writeInt(stockType);
        dest.writeString(stockCode);
        dest.writeString(stockName);
        dest.writeString(exchange);
        dest.writeString(stockAsset);
        dest.writeString(stockPrice);
        dest.writeString(netChange);
        dest.writeString(netChangeRatio);
        dest.writeString(stockStatus);
    }
}
