package com.robinhood.android.sdk.models.financialmarket;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Price stats for an instrument in a particular time period
 */
public class DataPoint implements Parcelable {

	/**
	 * The highest price in the given time period
	 */
	@SerializedName( "high_price" )
	private BigDecimal highPrice;

	private boolean flagged;

	/**
	 * The lowest price in the given time period
	 */
	@SerializedName( "low_price" )
	private BigDecimal lowPrice;

	/**
	 * The start time of the given time period
	 */
	@SerializedName( "begins_at" )
	private Date beginsAt;

	private long sequence;

	/**
	 * The open price in the given time period
	 */
	@SerializedName( "open_price" )
	private BigDecimal openPrice;

	/**
	 * The close price in the given time period
	 */
	@SerializedName( "close_price" )
	private BigDecimal closePrice;

	/**
	 * Reads fields in exactly the order writeToParcel writes them; a Parcel has no field names, so
	 * reordering either side shifts every later value.
	 */
	protected DataPoint( Parcel in ) {
		highPrice = (BigDecimal) in.readSerializable();
		flagged = in.readByte() != 0;
		lowPrice = (BigDecimal) in.readSerializable();
		long tmpBeginsAt = in.readLong();
		// A time of -1 marks a null date, so a real instant one millisecond before the epoch would
		// also come back as null.
		beginsAt = tmpBeginsAt == -1 ? null : new Date( tmpBeginsAt );
		sequence = in.readLong();
		openPrice = (BigDecimal) in.readSerializable();
		closePrice = (BigDecimal) in.readSerializable();
	}

	@Override
	public void writeToParcel( Parcel dest, int flags ) {
		dest.writeSerializable( highPrice );
		dest.writeByte( (byte) ( flagged ? 1 : 0 ) );
		dest.writeSerializable( lowPrice );
		// Writes -1 for a missing date so the reader can restore null; see the constructor for the
		// matching check.
		dest.writeLong( beginsAt != null ? beginsAt.getTime() : -1L );
		dest.writeLong( sequence );
		dest.writeSerializable( openPrice );
		dest.writeSerializable( closePrice );
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<DataPoint> CREATOR = new DataPointCreator();

	public BigDecimal getClosePrice() {
		return closePrice;
	}
}
