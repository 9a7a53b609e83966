/*
 * Rebuilds MarginBalances objects from a parcel for MarginBalances.CREATOR, and makes
 * MarginBalances arrays of a given size.
 */
package com.robinhood.android.sdk.models.accountinformation;

import android.os.Parcel;
import android.os.Parcelable;

final class MarginBalancesCreator implements Parcelable.Creator {
    MarginBalancesCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return new MarginBalances(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MarginBalances[size];
    }
}
