/*
 * Carries a group's market index between components as a Parcelable. The Parcel constructor reads
 * the same eight fields in the same order and types that writeToParcel writes them, so the two
 * must change together.
 */
package com.baidu.fb.portfolio.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分组的市场指数
 */
public final class StockIndex implements Parcelable {
    public static final Parcelable.Creator CREATOR = new StockIndexCreator();

    public String stockCode;
    public String stockName;
    public String exchange;
    public int stockStatus;
    public int asset;
    public float close;
    public float netChange;
    public float netChangeRatio;

    /**
     * For building an index field by field; the Parcel constructor is package-private so
     * StockStructGroup can read an embedded index.
     */
    public StockIndex() {
    }

    StockIndex(Parcel in) {
        stockCode = in.readString();
        stockName = in.readString();
        exchange = in.readString();
        stockStatus = in.readInt();
        asset = in.readInt();
        close = in.readFloat();
        netChange = in.readFloat();
        netChangeRatio = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stockCode);
        dest.writeString(stockName);
        dest.writeString(exchange);
        dest.writeInt(stockStatus);
        dest.writeInt(asset);
        dest.writeFloat(close);
        dest.writeFloat(netChange);
        dest.writeFloat(netChangeRatio);
    }
}
