/*
 * Factory that Android uses to unparcel DataPoint: each parcel goes to DataPoint's Parcel
 * constructor, and newArray returns a null-filled array of the requested size.
 */
package com.robinhood.android.sdk.models.financialmarket;

import android.os.Parcel;
import android.os.Parcelable;

final class DataPointCreator implements Parcelable.Creator<DataPoint> {
	@Override
	public final DataPoint createFromParcel( Parcel source ) {
		return new DataPoint( source );
	}

	@Override
	public final DataPoint[] newArray( int size ) {
		return new DataPoint[size];
	}
}
