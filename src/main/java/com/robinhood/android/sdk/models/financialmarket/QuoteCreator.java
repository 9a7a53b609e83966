/*
 * Unparcels Quote by passing each parcel to its Parcel constructor; newArray returns a null-filled
 * Quote array of the requested size.
 */
package com.robinhood.android.sdk.models.financialmarket;

import android.os.Parcel;
import android.os.Parcelable;

final class QuoteCreator implements Parcelable.Creator<Quote> {
	@Override
	public final Quote createFromParcel( Parcel source ) {
		return new Quote( source );
	}

	@Override
	public final Quote[] newArray( int size ) {
		return new Quote[size];
	}
}
