/*
 * Rebuilds a WinnerDeatilData from a Parcel by reading its four strings in the same order
 * writeToParcel writes them; newArray supplies correctly typed arrays.
 */
package com.baidu.fb.market.fragment.data;

import android.os.Parcel;
import android.os.Parcelable;

final class WinnerDeatilDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        WinnerDeatilData data = new WinnerDeatilData();
        data.setFirst(source.readString());
        data.setSecond(source.readString());
        data.setThird(source.readString());
        data.setFourth(source.readString());
        return data;
    }

    @Override
    public final Object[] newArray(int size) {
        return new WinnerDeatilData[size];
    }
}
