/*
 * Hands out process-wide int IDs via the synchronized generate(), from 1000000 up by one per call,
 * and writes each ID to an Android Parcel as one int.
 */
package com.baidu.fb.tradesdk.adp.lib.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ID生成器 ,不能直接使用new,请使用generate()生成新ID
 */
public class FbUniqueId implements Parcelable {

    private static volatile int nextId = 0;

    private int uniqueId = 0;

    private FbUniqueId() {
    }

    public synchronized static FbUniqueId generate() {
        // Lifts the counter to the floor on first use; once 2147483647 is handed out the increment
        // wraps negative, so the next call restarts at 1000000.
        if (nextId < 1000000) {
            nextId = 1000000;
        }
        FbUniqueId id = new FbUniqueId();
        id.uniqueId = nextId;
        nextId++;
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uniqueId);
    }

    public static final Parcelable.Creator<FbUniqueId> CREATOR = new FbUniqueIdCreator();

    final void readFromParcel(Parcel in) {
        uniqueId = in.readInt();
    }

    public int getUniqueId() {
        //区间为1000000~2147483647
        return uniqueId;
    }
}
