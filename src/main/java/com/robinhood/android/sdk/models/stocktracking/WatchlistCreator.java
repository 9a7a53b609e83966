/*
 * Recreates Watchlist objects from a Parcel by handing it to the Watchlist Parcel constructor, and
 * allocates Watchlist arrays of the requested size.
 */
package com.robinhood.android.sdk.models.stocktracking;

import android.os.Parcel;
import android.os.Parcelable;

final class WatchlistCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        return new Watchlist(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Watchlist[size];
    }
}
