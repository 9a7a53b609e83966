/*
 * Rebuilds Position objects from a parcel for Position.CREATOR, and makes Position arrays of a
 * given size.
 */
package com.robinhood.android.sdk.models.accountinformation;

import android.os.Parcel;
import android.os.Parcelable;

final class PositionCreator implements Parcelable.Creator {
    PositionCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return new Position(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Position[size];
    }
}
