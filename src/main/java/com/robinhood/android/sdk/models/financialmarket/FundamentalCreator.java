/*
 * Unparcels Fundamental by passing each parcel to its Parcel constructor; newArray returns a
 * null-filled Fundamental array of the requested size.
 */
package com.robinhood.android.sdk.models.financialmarket;

import android.os.Parcel;
import android.os.Parcelable;

final class FundamentalCreator implements Parcelable.Creator<Fundamental> {
	@Override
	public final Fundamental createFromParcel( Parcel source ) {
		return new Fundamental( source );
	}

	@Override
	public final Fundamental[] newArray( int size ) {
		return new Fundamental[size];
	}
}
