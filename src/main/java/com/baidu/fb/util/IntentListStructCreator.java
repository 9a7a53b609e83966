/*
 * Rebuilds an IntentListStruct from a Parcel for the CREATOR field, reading each field in the
 * order writeToParcel wrote it.
 */
package com.baidu.fb.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Uses the raw Creator type, so the results come back as Object and Object[].
 */
final class IntentListStructCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        IntentListStruct return_str = new IntentListStruct();

        return_str.code = source.readString();
        return_str.name = source.readString();
        return_str.uniqueCode = source.readString();
        return_str.exchange = source.readString();
        return_str.asset = source.readInt();
        return_str.netChange = source.readFloat();
        return_str.netChangeRatio = source.readFloat();
        return_str.price = source.readFloat();
        return_str.buyFundBuy = source.readInt();
        return_str.buyFundSell = source.readInt();

        return return_str;
    }

    @Override
    public final Object[] newArray(int size) {
        // The array's runtime type is IntentListStruct[], so it can be cast to that type.
        return new IntentListStruct[size];
    }
}
