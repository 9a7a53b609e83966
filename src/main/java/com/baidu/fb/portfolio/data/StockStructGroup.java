/*
 * A watchlist group that can be parcelled, with an optional nested market index. writeToParcel
 * writes a 1/0 flag before the index, and the Parcel constructor reads that flag to decide whether
 * to read the index inline from the same parcel. prepare() copies server-side values onto the
 * locally cached group with the same id, and compareTo orders groups by their local position.
 */
package com.baidu.fb.portfolio.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.fb.group.GroupOpProxy;

/**
 * 自选股分组
 */
public final class StockStructGroup implements Parcelable, Comparable<StockStructGroup> {
    public static final Parcelable.Creator CREATOR = new StockStructGroupCreator();

    public String groupId;
    public String groupName;
    // 本地顺序
    public int position;
    public int isDelete;
    public int isAdd;
    public int isSync;
    // 是否有红点
    public int isRed;
    // 多选
    public boolean isCheck;
    // 分组的市场指数
    public StockIndex stockIndex;

    public StockStructGroup() {
    }

    StockStructGroup(Parcel in) {
        groupId = in.readString();
        groupName = in.readString();
        position = in.readInt();
        isDelete = in.readInt();
        isAdd = in.readInt();
        isSync = in.readInt();
        isRed = in.readInt();
        // The boolean travels as an int: 1 means checked, anything else unchecked.
        isCheck = in.readInt() == 1;
        stockIndex = in.readInt() == 1 ? new StockIndex(in) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeInt(position);
        dest.writeInt(isDelete);
        dest.writeInt(isAdd);
        dest.writeInt(isSync);
        dest.writeInt(isRed);
        dest.writeInt(isCheck ? 1 : 0);
        // The flag is written even for a null index, so the reader knows whether fields follow.
        dest.writeInt(stockIndex != null ? 1 : 0);
        if (stockIndex != null) {
            stockIndex.writeToParcel(dest, flags);
        }
    }

    /**
     * 把服务端返回的红点和指数带到本地缓存的同名分组上，之后按 id 查到的分组也带着它们
     */
    public void prepare() {
        StockStructGroup cached = GroupOpProxy.getInstance().findGroupById(groupId);
        // Nothing happens when no cached group has this id or when this object is the cached one.
        if (cached != null && cached != this) {
            cached.isRed = isRed;
            // A reply without an index leaves the cached index in place; isRed is copied
            // regardless.
            if (stockIndex != null) {
                cached.stockIndex = stockIndex;
            }
        }
    }

    /**
     * 按本地顺序排列
     */
    @Override
    public int compareTo(StockStructGroup another) {
        // Compares directly instead of subtracting, so e.g. Integer.MIN_VALUE against 1 still
        // gives -1 without overflow.
        return position < another.position ? -1 : (position == another.position ? 0 : 1);
    }
}
