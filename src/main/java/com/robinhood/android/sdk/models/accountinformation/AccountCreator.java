/*
 * Rebuilds Account objects from a parcel for Account.CREATOR, and makes Account arrays of a given
 * size.
 */
package com.robinhood.android.sdk.models.accountinformation;

import android.os.Parcel;
import android.os.Parcelable;

final class AccountCreator implements Parcelable.Creator {
    AccountCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return new Account(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Account[size];
    }
}
