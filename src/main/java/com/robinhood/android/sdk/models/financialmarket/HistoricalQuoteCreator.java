/*
 * Passes each incoming parcel to the HistoricalQuote constructor that accepts a Parcel; newArray
 * allocates a null-filled HistoricalQuote array of the given size.
 */
package com.robinhood.android.sdk.models.financialmarket;

import android.os.Parcel;
import android.os.Parcelable;

final class HistoricalQuoteCreator implements Parcelable.Creator<HistoricalQuote> {
	@Override
	public final HistoricalQuote createFromParcel( Parcel source ) {
		return new HistoricalQuote( source );
	}

	@Override
	public final HistoricalQuote[] newArray( int size ) {
		return new HistoricalQuote[size];
	}
}
