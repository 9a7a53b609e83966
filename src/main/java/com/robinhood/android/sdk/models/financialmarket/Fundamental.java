/*
 * Holds an instrument's open, high and low prices, its volume and average volume, its 52-week
 * range, dividend yield, market cap, price-to-earnings ratio and a text description, and carries
 * them through Android parcels. writeToParcel and the Parcel constructor share one fixed field
 * order: ten BigDecimal values followed by the description string. FundamentalCreator calls the
 * constructor when unparcelling.
 */
package com.robinhood.android.sdk.models.financialmarket;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * Fundamental metadata about a particular instrument
 */
public class Fundamental implements Parcelable {
	private BigDecimal openPrice;

	private BigDecimal highPrice;

	private BigDecimal lowPrice;

	private BigDecimal volume;

	@SerializedName( "average_volume" )
	private BigDecimal averageVolume;

	@SerializedName( "high_52_weeks" )
	private BigDecimal high52Weeks;

	@SerializedName( "dividend_yield" )
	private BigDecimal dividendYield;

	@SerializedName( "low_52_weeks" )
	private BigDecimal low52Weeks;

	@SerializedName( "market_cap" )
	private BigDecimal marketCap;

	@SerializedName( "pe_ratio" )
	private BigDecimal peRatio;

	private String description;

	/**
	 * Reads the values back in the same sequence that writeToParcel used. A new field must go in
	 * at the same position in both methods, or every later value shifts, and a cast then fails or
	 * the value lands in the wrong field.
	 */
	protected Fundamental( Parcel in ) {
		openPrice = (BigDecimal) in.readSerializable();
		highPrice = (BigDecimal) in.readSerializable();
		lowPrice = (BigDecimal) in.readSerializable();
		volume = (BigDecimal) in.readSerializable();
		averageVolume = (BigDecimal) in.readSerializable();
		high52Weeks = (BigDecimal) in.readSerializable();
		dividendYield = (BigDecimal) in.readSerializable();
		low52Weeks = (BigDecimal) in.readSerializable();
		marketCap = (BigDecimal) in.readSerializable();
		peRatio = (BigDecimal) in.readSerializable();
		description = in.readString();
	}

	@Override
	public void writeToParcel( Parcel dest, int flags ) {
		dest.writeSerializable( openPrice );
		dest.writeSerializable( highPrice );
		dest.writeSerializable( lowPrice );
		dest.writeSerializable( volume );
		dest.writeSerializable( averageVolume );
		dest.writeSerializable( high52Weeks );
		dest.writeSerializable( dividendYield );
		dest.writeSerializable( low52Weeks );
		dest.writeSerializable( marketCap );
		dest.writeSerializable( peRatio );
		// The description is written last, as a plain string rather than through Java
		// serialization, so the constructor reads it with readString.
		dest.writeString( description );
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<Fundamental> CREATOR = new FundamentalCreator();
}
