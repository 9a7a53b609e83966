/*
 * Unparcels Execution by passing each parcel to its Parcel constructor; newArray returns a
 * null-filled Execution array of the requested size.
 */
package com.robinhood.android.sdk.models.financialmarket;

import android.os.Parcel;
import android.os.Parcelable;

final class ExecutionCreator implements Parcelable.Creator<Execution> {
	@Override
	public final Execution createFromParcel( Parcel source ) {
		return new Execution( source );
	}

	@Override
	public final Execution[] newArray( int size ) {
		return new Execution[size];
	}
}
