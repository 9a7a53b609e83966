package com.robinhood.android.sdk.models.financialmarket;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A stock split
 */
public class StockSplit implements Parcelable {

	/**
	 * The ticker symbol of the company that is undergoing a stock split.
	 */
	private String symbol;

	/**
	 * API url
	 */
	private String url;

	/**
	 * The date of the stock split.
	 */
	@SerializedName( "execution_date" )
	private Date executionDate;

	/**
	 * How many shares you get per share
	 */
	private BigDecimal multiplier;

	private BigDecimal divisor;

	/**
	 * Reads symbol, url, date, multiplier and divisor in the order writeToParcel writes them.
	 */
	protected StockSplit( Parcel in ) {
		symbol = in.readString();
		url = in.readString();
		long tmpExecutionDate = in.readLong();
		// -1 marks a null executionDate.
		executionDate = tmpExecutionDate == -1 ? null : new Date( tmpExecutionDate );
		multiplier = (BigDecimal) in.readSerializable();
		divisor = (BigDecimal) in.readSerializable();
	}

	@Override
	public void writeToParcel( Parcel dest, int flags ) {
		dest.writeString( symbol );
		dest.writeString( url );
		dest.writeLong( executionDate != null ? executionDate.getTime() : -1L );
		dest.writeSerializable( multiplier );
		dest.writeSerializable( divisor );
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<StockSplit> CREATOR = new StockSplitCreator();
}
