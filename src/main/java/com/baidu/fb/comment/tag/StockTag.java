package com.baidu.fb.comment.tag;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A stock named with $ in a comment.
 */
public class StockTag implements Parcelable {

    public static final Parcelable.Creator CREATOR = new StockTagCreator();

    public String code;
    public String name;
    public String market;
    public String exchange;
    public int stockType;
    public int asset;
    public String uniqueCode;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as StockTagCreator reads: code, name, market, exchange, stock type.
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(market);
        dest.writeString(exchange);
        dest.writeInt(stockType);
    }
}
