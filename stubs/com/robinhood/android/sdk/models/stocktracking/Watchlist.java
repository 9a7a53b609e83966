// Stand-in for the Robinhood SDK (com.robinhood.android.sdk): a named list of watched instruments.
package com.robinhood.android.sdk.models.stocktracking;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

public class Watchlist implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Creator<Watchlist> CREATOR = new WatchlistCreator();
    private String url;
    private String user;
    private String name;

    public Watchlist() {
    }

    protected Watchlist(Parcel in) {
        url = in.readString();
        user = in.readString();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(user);
        dest.writeString(name);
    }

    public String getUrl() {
        return url;
    }

    public String getUser() {
        return user;
    }

    public String getName() {
        return name;
    }
}
