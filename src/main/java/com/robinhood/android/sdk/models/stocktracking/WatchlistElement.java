/*
 * Carries one watchlist entry, with its list and instrument URLs, a creation time and a tag, and
 * moves it through a Parcel. writeToParcel and the Parcel constructor handle the four fields in
 * the same order, with createdAt sent as epoch milliseconds and -1 standing for null.
 * WatchlistElementCreator, exposed as CREATOR, calls the constructor.
 */
package com.robinhood.android.sdk.models.stocktracking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class WatchlistElement implements Parcelable {

    public static final Creator<WatchlistElement> CREATOR = new WatchlistElementCreator();
    private String listUrl;
    private String instrumentUrl;
    @SerializedName("created_at")
    private Date createdAt;
    private String tag;

    protected WatchlistElement(Parcel in) {
        listUrl = in.readString();
        instrumentUrl = in.readString();
        long tmpCreatedAt = in.readLong();
        // -1 is the marker written for a null createdAt, so it maps back to null.
        createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        tag = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(listUrl);
        dest.writeString(instrumentUrl);
        dest.writeLong(createdAt != null ? createdAt.getTime() : -1L);
        dest.writeString(tag);
    }
}
