/*
 * Rebuilds a PersonalBaseInfo from a Parcel by reading name, id and head as strings in that order,
 * which must match the order in which they were written. newArray supplies a typed array for
 * parcelable arrays.
 */
package com.baidu.fb.personal.data;

import android.os.Parcel;
import android.os.Parcelable;

final class PersonalBaseInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        PersonalBaseInfo baseInfo = new PersonalBaseInfo();
        baseInfo.name = source.readString();
        baseInfo.id = source.readString();
        baseInfo.head = source.readString();
        return baseInfo;
    }

    @Override
    public final Object[] newArray(int size) {
        return new PersonalBaseInfo[size];
    }
}
