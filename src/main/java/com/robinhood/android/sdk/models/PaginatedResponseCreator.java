/*
 * Builds PaginatedResponse objects by passing the parcel to their Parcel-taking constructor, and
 * makes PaginatedResponse arrays of the requested length.
 */
package com.robinhood.android.sdk.models;

import android.os.Parcel;
import android.os.Parcelable;

final class PaginatedResponseCreator implements Parcelable.Creator {
    PaginatedResponseCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new PaginatedResponse(parcel);
    }

    @Override
    public final Object[] newArray(int n) {
        return new PaginatedResponse[n];
    }
}
