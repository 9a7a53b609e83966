/*
 * Rebuilds an AtTag from a Parcel by reading id, name and content as strings in that order, which
 * must match the order in which they were written.
 */
package com.baidu.fb.comment.tag;

import android.os.Parcel;
import android.os.Parcelable;

final class AtTagCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        AtTag atTag = new AtTag();
        atTag.id = source.readString();
        atTag.name = source.readString();
        atTag.content = source.readString();
        return atTag;
    }

    @Override
    public final Object[] newArray(int size) {
        return new AtTag[size];
    }
}
