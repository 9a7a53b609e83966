/*
 * Rebuilds RelativePlate objects from a Parcel and allocates RelativePlate arrays for Android's
 * raw Parcelable.Creator contract.
 */
package com.baidu.fb.search;

import android.os.Parcel;
import android.os.Parcelable;

final class RelativePlateCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new RelativePlate(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new RelativePlate[size];
	}

}
