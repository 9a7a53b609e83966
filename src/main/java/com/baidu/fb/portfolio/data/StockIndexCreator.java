/*
 * Parcelable.Creator that rebuilds a StockIndex through its Parcel constructor and allocates
 * StockIndex arrays of the requested length.
 */
package com.baidu.fb.portfolio.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 序列化器
 */
final class StockIndexCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(final Parcel parcel) {
        return new StockIndex(parcel);
    }

    @Override
    public Object[] newArray(final int i) {
        return new StockIndex[i];
    }
}
