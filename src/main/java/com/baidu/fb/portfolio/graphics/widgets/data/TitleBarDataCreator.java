/*
 * Parcelable creator that rebuilds a TitleBarData from a Parcel through its Parcel constructor and
 * allocates TitleBarData arrays of the requested size.
 */
package com.baidu.fb.portfolio.graphics.widgets.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * TitleBarData的Parcelable.Creator
 */
final class TitleBarDataCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        return new TitleBarData(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TitleBarData[size];
    }
}
