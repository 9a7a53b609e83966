/*
 * Rebuilds BrokerInfo objects from a Parcel by delegating to its Parcel constructor, and allocates
 * typed arrays for Parcelable lists.
 */
package com.baidu.fb.tradesdk.trade.login.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * BrokerInfo的Parcelable生成器
 */
final class BrokerInfoCreator implements Parcelable.Creator<BrokerInfo> {
    @Override
    public BrokerInfo createFromParcel(Parcel in) {
        return new BrokerInfo(in);
    }

    @Override
    public BrokerInfo[] newArray(int size) {
        return new BrokerInfo[size];
    }
}
