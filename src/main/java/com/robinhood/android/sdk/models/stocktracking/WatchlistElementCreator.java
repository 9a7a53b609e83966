/*
 * Serves as WatchlistElement.CREATOR, rebuilding each element through WatchlistElement's Parcel
 * constructor and allocating WatchlistElement arrays of the requested size.
 */
package com.robinhood.android.sdk.models.stocktracking;

import android.os.Parcel;
import android.os.Parcelable;

final class WatchlistElementCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        return new WatchlistElement(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new WatchlistElement[size];
    }
}
