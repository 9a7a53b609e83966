package com.baidu.fb.tradesdk.trade.helper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * IntentTradeStruct的Parcelable生成器
 */
final class IntentTradeStructCreator implements Parcelable.Creator {
    @Override
    public IntentTradeStruct createFromParcel(Parcel in) {
        // The Java argument order here is stockCode, stockName, exchangeType, price, which matches the
        // order writeToParcel uses.
        return new IntentTradeStruct(in.readString(),
                in.readString(),
                in.readString(),
                in.readDouble());
    }

    @Override
    public IntentTradeStruct[] newArray(int size) {
        return new IntentTradeStruct[size];
    }
}
