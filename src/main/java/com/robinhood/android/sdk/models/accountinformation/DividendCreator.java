/*
 * Rebuilds Dividend objects from a parcel for Dividend.CREATOR, and makes Dividend arrays of a
 * given size.
 */
package com.robinhood.android.sdk.models.accountinformation;

import android.os.Parcel;
import android.os.Parcelable;

final class DividendCreator implements Parcelable.Creator {
    DividendCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return new Dividend(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Dividend[size];
    }
}
