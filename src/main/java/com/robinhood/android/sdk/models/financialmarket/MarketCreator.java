/*
 * Passes each incoming parcel to the Market constructor that accepts a Parcel; newArray allocates
 * a null-filled Market array of the given size.
 */
package com.robinhood.android.sdk.models.financialmarket;

import android.os.Parcel;
import android.os.Parcelable;

final class MarketCreator implements Parcelable.Creator<Market> {
	@Override
	public final Market createFromParcel( Parcel source ) {
		return new Market( source );
	}

	@Override
	public final Market[] newArray( int size ) {
		return new Market[size];
	}
}
