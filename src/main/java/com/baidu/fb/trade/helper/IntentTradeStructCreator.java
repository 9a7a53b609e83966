/*
 * Rebuilds IntentTradeStruct instances from a parcel on behalf of its CREATOR field.
 */
package com.baidu.fb.trade.helper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads fields in the same order writeToParcel writes them: stockCode, stockName, price.
 */
final class IntentTradeStructCreator implements Parcelable.Creator<IntentTradeStruct> {

    @Override
    public IntentTradeStruct createFromParcel(Parcel source) {
        // The struct has only its implicit no-argument constructor, so the fields are set directly
        // after construction.
        IntentTradeStruct object = new IntentTradeStruct();
        object.stockCode = source.readString();
        object.stockName = source.readString();
        object.price = source.readDouble();

        return object;
    }

    @Override
    public IntentTradeStruct[] newArray(int size) {
        // Returns an array of nulls of the requested size, as the Creator contract expects.
        return new IntentTradeStruct[size];
    }
}
