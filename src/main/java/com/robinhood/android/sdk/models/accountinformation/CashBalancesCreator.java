/*
 * Rebuilds CashBalances objects from a parcel for CashBalances.CREATOR, and makes CashBalances
 * arrays of the requested size.
 */
package com.robinhood.android.sdk.models.accountinformation;

import android.os.Parcel;
import android.os.Parcelable;

final class CashBalancesCreator implements Parcelable.Creator {
    CashBalancesCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return new CashBalances(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CashBalances[size];
    }
}
