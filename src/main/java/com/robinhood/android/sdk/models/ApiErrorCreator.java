/*
 * Rebuilds ApiError objects from a parcel for ApiError.CREATOR, and makes ApiError arrays of the
 * requested size.
 */
package com.robinhood.android.sdk.models;

import android.os.Parcel;
import android.os.Parcelable;

final class ApiErrorCreator implements Parcelable.Creator {
    ApiErrorCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ApiError(parcel);
    }

    @Override
    public final Object[] newArray(int n) {
        return new ApiError[n];
    }
}
