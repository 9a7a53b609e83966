package com.baidu.fb.tradesdk.adp.lib.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds an FbUniqueId from the int that writeToParcel wrote.
 */
final class FbUniqueIdCreator implements Parcelable.Creator<FbUniqueId> {
    @Override
    public final FbUniqueId createFromParcel(Parcel source) {
        // generate advances the shared counter; the parceled value then replaces the new one.
        FbUniqueId id = FbUniqueId.generate();
        id.readFromParcel(source);
        return id;
    }

    @Override
    public final FbUniqueId[] newArray(int size) {
        return new FbUniqueId[size];
    }
}
