/*
 * Recreates UploadIdResponse objects from a Parcel through the UploadIdResponse Parcel
 * constructor, and allocates UploadIdResponse arrays of the requested size.
 */
package com.robinhood.android.sdk.models.user;

import android.os.Parcel;
import android.os.Parcelable;

final class UploadIdResponseCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        return new UploadIdResponse(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new UploadIdResponse[size];
    }
}
