/*
 * Serves as Order.CREATOR, rebuilding each Order from a Parcel through Order's Parcel constructor
 * and allocating Order arrays of the requested size.
 */
package com.robinhood.android.sdk.models.placingtrades;

import android.os.Parcel;
import android.os.Parcelable;

final class OrderCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        return new Order(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Order[size];
    }
}
