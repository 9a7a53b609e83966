// Stand-in for the Robinhood SDK (com.robinhood.android.sdk): the answer to an upload of identity papers.
package com.robinhood.android.sdk.models.user;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

public class UploadIdResponse implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Creator<UploadIdResponse> CREATOR = new UploadIdResponseCreator();
    private String front;
    private String back;
    private String country;

    public UploadIdResponse() {
    }

    protected UploadIdResponse(Parcel in) {
        front = in.readString();
        back = in.readString();
        country = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(front);
        dest.writeString(back);
        dest.writeString(country);
    }

    public String getFront() {
        return front;
    }

    public String getBack() {
        return back;
    }

    public String getCountry() {
        return country;
    }
}
