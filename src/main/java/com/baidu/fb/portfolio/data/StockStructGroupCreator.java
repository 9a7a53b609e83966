/*
 * Parcelable.Creator that rebuilds a StockStructGroup through its Parcel constructor and allocates
 * StockStructGroup arrays of the requested length.
 */
package com.baidu.fb.portfolio.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 序列化器
 */
final class StockStructGroupCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(final Parcel parcel) {
        return new StockStructGroup(parcel);
    }

    @Override
    public Object[] newArray(final int i) {
        return new StockStructGroup[i];
    }
}
