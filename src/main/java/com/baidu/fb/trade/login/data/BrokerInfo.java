/*
 * Holds one broker account entry, the element type of GetBrokersResult's array, and carries it
 * between Android components as a Parcelable. The Parcel constructor reads the five fields in the
 * order writeToParcel writes them, and CREATOR lets the framework rebuild single instances and
 * arrays. The static equals treats two entries as the same account when their broker ID and
 * account type match.
 */
package com.baidu.fb.trade.login.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 券商账户信息
 */
public final class BrokerInfo implements Parcelable {

    /**
     * 券商ID
     */
    public int brokerId;
    /**
     * 券商名称
     */
    public String brokerName;
    /**
     * 账户类型，1：证券
     */
    public int acountType;
    /**
     * 账户类型名字
     */
    public String acountTypeName;
    /**
     * 过期时间
     */
    public String expireTime;

    public BrokerInfo() {

    }

    /**
     * The read order must mirror writeToParcel exactly; reordering either side would read ints and
     * strings into the wrong fields.
     */
    public BrokerInfo(Parcel in) {
        brokerId = in.readInt();
        brokerName = in.readString();
        acountType = in.readInt();
        acountTypeName = in.readString();
        expireTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(brokerId);
        dest.writeString(brokerName);
        dest.writeInt(acountType);
        dest.writeString(acountTypeName);
        dest.writeString(expireTime);
    }

    public static final Parcelable.Creator<BrokerInfo> CREATOR = new Parcelable.Creator<BrokerInfo>() {

        @Override
        public BrokerInfo createFromParcel(Parcel in) {
            return new BrokerInfo(in);
        }

        @Override
        public BrokerInfo[] newArray(int size) {
            return new BrokerInfo[size];
        }

    };

    /**
     * 对比两个BrokerInfo的券商ID和账户类型是否相同
     */
    public static boolean equals(BrokerInfo a, BrokerInfo b) {

        // Name, type name and expiry are ignored, so entries {1, 1, "A"} and {1, 1, "B"} compare
        // equal; two nulls are equal, one null is not.
        if (a == null && b == null) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        if (a.brokerId == b.brokerId && a.acountType == b.acountType) {
            return true;
        }
        return false;
    }

}
