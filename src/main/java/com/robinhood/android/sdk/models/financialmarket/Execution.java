/*
 * Carries a trade execution's price, quantity and time through Android parcels. The Parcel
 * constructor must read the fields in exactly the order that writeToParcel writes them, and
 * ExecutionCreator calls that constructor when unparcelling.
 */
package com.robinhood.android.sdk.models.financialmarket;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.Date;

/**
 * An execution of a trade
 */
public class Execution implements Parcelable {

	/**
	 * The price
	 */
	private BigDecimal price;

	/**
	 * The quantity executed
	 */
	private BigDecimal quantity;

	/**
	 * When the given execution took place
	 */
	private Date executedAt;

	protected Execution( Parcel in ) {
		price = (BigDecimal) in.readSerializable();
		quantity = (BigDecimal) in.readSerializable();
		// The time is sent as epoch milliseconds, with -1 standing for a null executedAt; for
		// example, 0 reads back as the epoch itself, not as null.
		long tmpExecutedAt = in.readLong();
		executedAt = tmpExecutedAt == -1 ? null : new Date( tmpExecutedAt );
	}

	@Override
	public void writeToParcel( Parcel dest, int flags ) {
		dest.writeSerializable( price );
		dest.writeSerializable( quantity );
		dest.writeLong( executedAt != null ? executedAt.getTime() : -1L );
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<Execution> CREATOR = new ExecutionCreator();
}
