/*
 * Unparcels StockSplit by passing each parcel to its Parcel constructor; newArray returns a
 * null-filled StockSplit array of the requested size.
 */
package com.robinhood.android.sdk.models.financialmarket;

import android.os.Parcel;
import android.os.Parcelable;

final class StockSplitCreator implements Parcelable.Creator<StockSplit> {
	@Override
	public final StockSplit createFromParcel( Parcel source ) {
		return new StockSplit( source );
	}

	@Override
	public final StockSplit[] newArray( int size ) {
		return new StockSplit[size];
	}
}
