package com.robinhood.android.sdk.models.financialmarket;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The current price
 */
public class Quote implements Parcelable {

	/**
	 * The ask price
	 */
	@SerializedName( "ask_price" )
	private BigDecimal askPrice;

	/**
	 * Ask size is the number of shares a trader wants to sell at a specific ask price
	 */
	@SerializedName( "ask_size" )
	private long askSize;

	/**
	 * The bid price
	 */
	@SerializedName( "bid_price" )
	private BigDecimal bidPrice;

	/**
	 * Bid size is the number of shares a trader wants to buy at a specific bid price
	 */
	@SerializedName( "bid_size" )
	private long bidSize;

	/**
	 * The price that this instrument was last traded at
	 */
	@SerializedName( "last_trade_price" )
	private BigDecimal lastTradePrice;

	/**
	 * The previous close price
	 */
	@SerializedName( "previous_close" )
	private BigDecimal previousClose;

	/**
	 * The date that the previous close happened
	 */
	@SerializedName( "previous_close_date" )
	private Date previousCloseDate;

	/**
	 * The previous close price adjusted for stock splits.
	 */
	@SerializedName( "adjusted_previous_close" )
	private BigDecimal adjustedPreviousClose;

	/**
	 * Ticker symbol of the stock
	 */
	private String symbol;

	/**
	 * Is trading halted for this stock?
	 */
	@SerializedName( "trading_halted" )
	private boolean tradingHalted;

	/**
	 * When this object was last updated
	 */
	@SerializedName( "updated_at" )
	private Date updatedAt;

	/**
	 * Reads values in the exact order writeToParcel writes them; sizes are plain longs, prices are
	 * serialized BigDecimals, dates are epoch millis.
	 */
	protected Quote( Parcel in ) {
		askPrice = (BigDecimal) in.readSerializable();
		askSize = in.readLong();
		bidPrice = (BigDecimal) in.readSerializable();
		bidSize = in.readLong();
		lastTradePrice = (BigDecimal) in.readSerializable();
		previousClose = (BigDecimal) in.readSerializable();
		long tmpPreviousCloseDate = in.readLong();
		// -1 restores a null previousCloseDate.
		previousCloseDate = tmpPreviousCloseDate == -1 ? null : new Date( tmpPreviousCloseDate );
		adjustedPreviousClose = (BigDecimal) in.readSerializable();
		symbol = in.readString();
		tradingHalted = in.readByte() != 0;
		long tmpUpdatedAt = in.readLong();
		// -1 restores a null updatedAt.
		updatedAt = tmpUpdatedAt == -1 ? null : new Date( tmpUpdatedAt );
	}

	@Override
	public void writeToParcel( Parcel dest, int flags ) {
		// The two sizes are primitive longs, so they are always written and default to 0 when
		// absent from JSON.
		dest.writeSerializable( askPrice );
		dest.writeLong( askSize );
		dest.writeSerializable( bidPrice );
		dest.writeLong( bidSize );
		dest.writeSerializable( lastTradePrice );
		dest.writeSerializable( previousClose );
		// Writes -1 for a null date so the reader can tell it apart from a real time.
		dest.writeLong( previousCloseDate != null ? previousCloseDate.getTime() : -1L );
		dest.writeSerializable( adjustedPreviousClose );
		dest.writeString( symbol );
		dest.writeByte( (byte) ( tradingHalted ? 1 : 0 ) );
		dest.writeLong( updatedAt != null ? updatedAt.getTime() : -1L );
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<Quote> CREATOR = new QuoteCreator();
}
