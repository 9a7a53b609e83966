/*
 * Holds one broker account entry (broker id and name, account type and its name, expiry text) and
 * carries it across Parcel boundaries. writeToParcel and the Parcel constructor must keep the same
 * field order: int, string, int, string, string. The static equals treats two entries as the same
 * broker when brokerId and acountType match, ignoring the names and the expiry.
 */
package com.baidu.fb.tradesdk.trade.login.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 券商信息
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
     * 账户类型
     */
    public int acountType;
    /**
     * 账户类型名称
     */
    public String acountTypeName;
    /**
     * 过期时间
     */
    public String expireTime;

    public static final Creator<BrokerInfo> CREATOR = new BrokerInfoCreator();

    public BrokerInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later field.
     */
    public BrokerInfo(Parcel in) {
        brokerId = in.readInt();
        brokerName = in.readString();
        acountType = in.readInt();
        acountTypeName = in.readString();
        expireTime = in.readString();
    }

    /**
     * 比较是否是同一个券商，通过acountType和brokerId来区别是否是相等
     *
     * @param first 数据1
     * @param second 数据2
     * @return 是否相等
     */
    public static boolean equals(BrokerInfo first, BrokerInfo second) {
        // Two nulls count as equal, while one null never equals a non-null entry.
        if ((first == null) && (second == null)) {
            return true;
        } else if ((first == null) || (second == null)) {
            return false;
        } else {
            return (first.brokerId == second.brokerId) && (first.acountType == second.acountType);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * getter method
     *
     * @return the expireTime
     */
    public String getExpireTime() {
        return expireTime;
    }

    /**
     * setter method
     *
     * @param expireTime the expireTime to set
     */
    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(brokerId);
        out.writeString(brokerName);
        out.writeInt(acountType);
        out.writeString(acountTypeName);
        out.writeString(expireTime);
    }
}
