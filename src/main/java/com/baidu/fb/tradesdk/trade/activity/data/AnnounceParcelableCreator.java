/*
 * Rebuilds an AnnounceParcelable from a Parcel by reading its eleven string fields in a fixed
 * sequence, and creates typed arrays for the Parcelable array machinery.
 */
package com.baidu.fb.tradesdk.trade.activity.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * AnnounceParcelable创建类
 */
final class AnnounceParcelableCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(final Parcel parcel) {
        // Parcel values come back in the order they were written, so this readString sequence must
        // match the writer field for field; swapping two lines would silently swap their values.
        AnnounceParcelable announce = new AnnounceParcelable();
        announce.id = parcel.readString();
        announce.title = parcel.readString();
        announce.content = parcel.readString();
        announce.summary = parcel.readString();
        announce.url = parcel.readString();
        announce.publishTime = parcel.readString();
        announce.type = parcel.readString();
        announce.effectTime = parcel.readString();
        announce.expireTime = parcel.readString();
        announce.startShowTime = parcel.readString();
        announce.endShowTime = parcel.readString();
        return announce;
    }

    @Override
    public final Object[] newArray(final int size) {
        return new AnnounceParcelable[size];
    }
}
