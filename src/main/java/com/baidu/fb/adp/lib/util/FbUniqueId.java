/*
 * Parcelable wrapper for an int ID. generate hands out IDs from a process-wide counter that starts
 * at 1000000 and rises by one per call. Only the value is written to a parcel.
 */
package com.baidu.fb.adp.lib.util;

import android.os.Parcel;
import android.os.Parcelable;

public class FbUniqueId implements Parcelable {
  public static final Creator<FbUniqueId> CREATOR = new FbUniqueIdCreator();
  private static volatile int nextId = 0;
  int value = 0;

  private FbUniqueId() {

  }

  public static synchronized FbUniqueId generate() {
    if (nextId < 1000000) {
      nextId = 1000000;
    }
    FbUniqueId id = new FbUniqueId();
    id.value = nextId;
    nextId++;
    return id;
  }

  public final int getValue() {
    return this.value;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(value);
  }
}
