/*
 * Rebuilds Portfolio objects from a parcel for Portfolio.CREATOR, and makes Portfolio arrays of a
 * given size.
 */
package com.robinhood.android.sdk.models.accountinformation;

import android.os.Parcel;
import android.os.Parcelable;

final class PortfolioCreator implements Parcelable.Creator {
    PortfolioCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return new Portfolio(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Portfolio[size];
    }
}
