/*
 * Rebuilds a StockTag from a Parcel by reading code, name, market and exchange as strings and then
 * stockType as an int; the writer must use this same order and these same types.
 */
package com.baidu.fb.comment.tag;

import android.os.Parcel;
import android.os.Parcelable;

final class StockTagCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        StockTag stockTag = new StockTag();
        stockTag.code = source.readString();
        stockTag.name = source.readString();
        stockTag.market = source.readString();
        stockTag.exchange = source.readString();
        stockTag.stockType = source.readInt();
        return stockTag;
    }

    @Override
    public final Object[] newArray(int size) {
        return new StockTag[size];
    }

}
