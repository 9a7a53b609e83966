/*
 * Rebuilds IntentTradeStruct objects from a Parcel by reading three strings and then one double.
 * The fields must have been written to the Parcel in exactly that order.
 */
package com.baidu.fb.trade_us_robinhood.helper;

import android.os.Parcel;
import android.os.Parcelable;

final class IntentTradeStructCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        return new IntentTradeStruct(source.readString(), source.readString(), source.readString(), source.readDouble());
    }

    @Override
    public final Object[] newArray(int size) {
        return new IntentTradeStruct[size];
    }
}
