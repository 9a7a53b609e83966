// Stand-in for the Robinhood SDK (com.robinhood.android.sdk): one page of a list the brokerage answers with.
package com.robinhood.android.sdk.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PaginatedResponse<T> implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Creator<PaginatedResponse> CREATOR = new PaginatedResponseCreator();

    private List<T> results;
    private String next;
    private String previous;

    public PaginatedResponse() {
    }

    @SuppressWarnings("unchecked")
    protected PaginatedResponse(Parcel in) {
        results = in.readArrayList(PaginatedResponse.class.getClassLoader());
        next = in.readString();
        previous = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(results);
        dest.writeString(next);
        dest.writeString(previous);
    }

    /** The items of this page; empty, never null. */
    public List<T> getResults() {
        return results == null ? new ArrayList<T>() : results;
    }

    /** The address of the next page, or null on the last one. */
    public String getNext() {
        return next;
    }

    public String getPrevious() {
        return previous;
    }

    /** The "cursor" of the next page's address, or null. */
    public String getNextCursor() {
        return cursorOf(next);
    }

    public String getPreviousCursor() {
        return cursorOf(previous);
    }

    private static String cursorOf(String url) {
        return url == null ? null : Uri.parse(url).getQueryParameter("cursor");
    }
}
