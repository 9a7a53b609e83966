/*
 * Unparcels MarketHours by passing each parcel to its Parcel constructor; newArray returns a
 * null-filled MarketHours array of the requested size.
 */
package com.robinhood.android.sdk.models.financialmarket;

import android.os.Parcel;
import android.os.Parcelable;

final class MarketHoursCreator implements Parcelable.Creator<MarketHours> {
	@Override
	public final MarketHours createFromParcel( Parcel source ) {
		return new MarketHours( source );
	}

	@Override
	public final MarketHours[] newArray( int size ) {
		return new MarketHours[size];
	}
}
