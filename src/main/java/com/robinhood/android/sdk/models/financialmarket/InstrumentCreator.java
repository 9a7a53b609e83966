/*
 * Passes each incoming parcel to the Instrument constructor that accepts a Parcel; newArray
 * allocates a null-filled Instrument array of the given size.
 */
package com.robinhood.android.sdk.models.financialmarket;

import android.os.Parcel;
import android.os.Parcelable;

final class InstrumentCreator implements Parcelable.Creator<Instrument> {
	@Override
	public final Instrument createFromParcel( Parcel source ) {
		return new Instrument( source );
	}

	@Override
	public final Instrument[] newArray( int size ) {
		return new Instrument[size];
	}
}
