/*
 * Carries one stock's code, name, exchange and price between screens. writeToParcel writes the
 * four fields in a fixed order, and CREATOR rebuilds the struct from a parcel. Parcels are read
 * strictly in sequence, so both sides must keep the same order.
 */
package com.baidu.fb.trade_us_robinhood.helper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The stock a trade page opens with, passed between screens as a Parcelable.
 */
public class IntentTradeStruct implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<IntentTradeStruct> CREATOR = new IntentTradeStructCreator();

    public String stockCode;
    public String stockName;
    public String exchange;
    public double price;

    /**
     * Values are stored as given; null strings can be parceled because Parcel.writeString accepts
     * null.
     */
    public IntentTradeStruct(String stockCode, String stockName, String exchange, double price) {
        this.stockCode = stockCode;
        this.stockName = stockName;
        this.exchange = exchange;
        this.price = price;
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    /** Same order as IntentTradeStructCreator reads. */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(stockCode);
        out.writeString(stockName);
        out.writeString(exchange);
        out.writeDouble(price);
    }
}
