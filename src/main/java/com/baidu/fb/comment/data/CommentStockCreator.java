/*
 * Rebuilds a CommentStock from a Parcel for Android's Parcelable mechanism, and supplies typed
 * arrays when a list of them is unparcelled.
 */
package com.baidu.fb.comment.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * CommentStock的Creator
 * 
 */
final class CommentStockCreator implements Parcelable.Creator<CommentStock> {

    /**
     * 从Parcel创建
     * 
     * @param in
     *            Parcel
     * @return CommentStock
     */
    @Override
    public CommentStock createFromParcel(Parcel in) {
        // Parcel values are positional: the reads must stay in this order, int type, string code,
        // float price, then name, market and remark strings, matching the order the writing side
        // used.
        CommentStock item = new CommentStock();
        item.type = in.readInt();
        item.code = in.readString();
        item.price = in.readFloat();
        item.name = in.readString();
        item.market = in.readString();
        item.remark = in.readString();
        return item;
    }

    /**
     * newArray 实现
     * 
     * @param size
     *            int
     * @return CommentStock[]
     */
    @Override
    public CommentStock[] newArray(int size) {
        // Returns an array of nulls of the requested size, as Parcelable.Creator requires.
        return new CommentStock[size];
    }
}
