/*
 * Rebuilds an FbUniqueId from a parcel by generating a fresh one, which advances the counter, then
 * overwriting its value with the parcelled int.
 */
package com.baidu.fb.adp.lib.util;

import android.os.Parcel;
import android.os.Parcelable;

final class FbUniqueIdCreator implements Parcelable.Creator<FbUniqueId> {
  @Override
  public final FbUniqueId createFromParcel(Parcel source) {
    FbUniqueId id = FbUniqueId.generate();
    id.value = source.readInt();
    return id;
  }

  @Override
  public final FbUniqueId[] newArray(int size) {
    return new FbUniqueId[size];
  }
}
