/*
 * Rebuilds StockStruct objects from parcels and allocates arrays of them for the Parcelable
 * CREATOR.
 */
package com.baidu.fb.common.db;

import android.os.Parcel;
import android.os.Parcelable;

final class StockStructCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        return new StockStruct(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StockStruct[size];
    }
}
