/*
 * Holds whether a market is open, its open, close and trading dates, and the next and previous
 * open-hours strings, and carries them through Android parcels. Each date is sent as epoch
 * milliseconds, with -1 marking null, and the open flag is sent as one byte. MarketHoursCreator
 * calls the Parcel constructor, which must read the fields in the order that writeToParcel writes
 * them.
 */
package com.robinhood.android.sdk.models.financialmarket;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Metadata about market hours
 */
public class MarketHours implements Parcelable {

	/**
	 * Close date and time
	 */
	@SerializedName( "closes_at" )
	private Date closesAt;

	/**
	 * Next open hours
	 */
	@SerializedName( "next_open_hours" )
	private String nextOpenHours;

	/**
	 * Previous open hours
	 */
	@SerializedName( "previous_open_hours" )
	private String previousOpenHours;

	/**
	 * Is the market open?
	 */
	@SerializedName( "is_open" )
	private boolean isOpen;

	/**
	 * Trading date as a Date.
	 */
	private Date tradingDate;

	/**
	 * Open date and time
	 */
	@SerializedName( "opens_at" )
	private Date opensAt;

	/**
	 * The order is close time, the two hours strings, the open flag, the trading date, then the
	 * open time. Changing it in only one of the two methods misaligns every read that follows.
	 */
	protected MarketHours( Parcel in ) {
		long tmpClosesAt = in.readLong();
		closesAt = tmpClosesAt == -1 ? null : new Date( tmpClosesAt );
		nextOpenHours = in.readString();
		previousOpenHours = in.readString();
		// Any nonzero byte counts as open, which matches the 1 or 0 that writeToParcel stores.
		isOpen = in.readByte() != 0;
		long tmpTradingDate = in.readLong();
		tradingDate = tmpTradingDate == -1 ? null : new Date( tmpTradingDate );
		long tmpOpensAt = in.readLong();
		opensAt = tmpOpensAt == -1 ? null : new Date( tmpOpensAt );
	}

	@Override
	public void writeToParcel( Parcel dest, int flags ) {
		dest.writeLong( closesAt != null ? closesAt.getTime() : -1L );
		dest.writeString( nextOpenHours );
		dest.writeString( previousOpenHours );
		dest.writeByte( (byte) ( isOpen ? 1 : 0 ) );
		dest.writeLong( tradingDate != null ? tradingDate.getTime() : -1L );
		dest.writeLong( opensAt != null ? opensAt.getTime() : -1L );
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<MarketHours> CREATOR = new MarketHoursCreator();

	public boolean isOpen() {
		return isOpen;
	}

	public Date getOpensAt() {
		return opensAt;
	}

	public String getPreviousOpenHours() {
		return previousOpenHours;
	}
}
