/*
 * Announcement data held as eleven public string fields and flattened to a Parcel by writing each
 * one as a string in declaration order, id first and endShowTime last; null fields are written as
 * null strings.
 */
package com.baidu.fb.tradesdk.trade.activity.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An announcement handed to AnnounceDetailsActivity through the intent; the fields are written
 * in the order AnnounceParcelableCreator reads them.
 */
public final class AnnounceParcelable implements Parcelable {
    public static final Parcelable.Creator CREATOR = new AnnounceParcelableCreator();

    public String id;
    public String title;
    public String content;
    public String summary;
    public String url;
    public String publishTime;
    public String type;
    public String effectTime;
    public String expireTime;
    public String startShowTime;
    public String endShowTime;

    @Override
    public int describeContents() {
        // Zero because every field is a plain string and none is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field needs its write here at the same position as its read in the creator, or
        // every later field shifts by one.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(summary);
        dest.writeString(url);
        dest.writeString(publishTime);
        dest.writeString(type);
        dest.writeString(effectTime);
        dest.writeString(expireTime);
        dest.writeString(startShowTime);
        dest.writeString(endShowTime);
    }
}
