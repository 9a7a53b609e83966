/*
 * Holds one stock's quote record as an immutable Wire protobuf message with fifteen optional
 * fields, tagged 1 through 15. Callers fill the public fields of the nested Builder, or seed them
 * from an existing message, and then call build(isBaseOnType), which hands the builder to the
 * private constructor. The flag decides whether unset fields come out as null or as the matching
 * DEFAULT_ constant. No field is labelled REQUIRED, so build makes no required-field check and
 * accepts any combination of set fields.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.FLOAT;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;

public final class StockInfo extends Message {

	/**
	 * Values used for unset fields when a message is built with isBaseOnType true: an empty string
	 * for text, 0 for integers, 0L for the long and 0F for floats.
	 */
	public static final String DEFAULT_EXCHANGE = "";
	public static final String DEFAULT_STOCKCODE = "";
	public static final String DEFAULT_STOCKNAME = "";
	public static final Integer DEFAULT_STOCKSTATUS = 0;
	public static final Integer DEFAULT_ASSET = 0;
	public static final Float DEFAULT_PRICE = 0F;
	public static final Float DEFAULT_NETCHANGE = 0F;
	public static final Float DEFAULT_NETCHANGERATIO = 0F;
	public static final Long DEFAULT_TIMESTAMP = 0L;
	public static final Integer DEFAULT_DATE = 0;
	public static final Integer DEFAULT_TIME = 0;
	public static final Float DEFAULT_BUYPRICE = 0F;
	public static final Integer DEFAULT_BETSDATE = 0;
	public static final Integer DEFAULT_HOWBUYFUNDBUY = 0;
	public static final Integer DEFAULT_HOWBUYFUNDSELL = 0;

	/**
	 * The tag number, not the field's position in the class, identifies each value on the wire, so
	 * tags must stay unique and unchanged for encoded data to keep decoding into the same field.
	 */
	@ProtoField(tag = 1, type = STRING)
	public final String exchange;

	@ProtoField(tag = 2, type = STRING)
	public final String stockCode;

	@ProtoField(tag = 3, type = STRING)
	public final String stockName;

	@ProtoField(tag = 4, type = INT32)
	public final Integer stockStatus;

	@ProtoField(tag = 5, type = INT32)
	public final Integer asset;

	@ProtoField(tag = 6, type = FLOAT)
	public final Float price;

	@ProtoField(tag = 7, type = FLOAT)
	public final Float netChange;

	@ProtoField(tag = 8, type = FLOAT)
	public final Float netChangeRatio;

	/**
	 * Encoded as INT64 into a Long, unlike date and time below, which are 32-bit INT32 values.
	 */
	@ProtoField(tag = 9, type = INT64)
	public final Long timeStamp;

	@ProtoField(tag = 10, type = INT32)
	public final Integer date;

	@ProtoField(tag = 11, type = INT32)
	public final Integer time;

	@ProtoField(tag = 12, type = FLOAT)
	public final Float buyPrice;

	@ProtoField(tag = 13, type = INT32)
	public final Integer betsDate;

	@ProtoField(tag = 14, type = INT32)
	public final Integer howBuyFundBuy;

	@ProtoField(tag = 15, type = INT32)
	public final Integer howBuyFundSell;

	/**
	 * Copies every builder field into the final fields. With isBaseOnType true each null is
	 * replaced by its DEFAULT_ constant, so a builder with only stockCode set yields price 0F and
	 * timeStamp 0L. With false the nulls are kept, so the same build leaves price null and readers
	 * must check for null.
	 */
	private StockInfo(Builder builder, boolean isBaseOnType) {
		super(builder);
		if (isBaseOnType) {
			this.exchange = builder.exchange == null ? DEFAULT_EXCHANGE : builder.exchange;
			this.stockCode = builder.stockCode == null ? DEFAULT_STOCKCODE : builder.stockCode;
			this.stockName = builder.stockName == null ? DEFAULT_STOCKNAME : builder.stockName;
			this.stockStatus = builder.stockStatus == null ? DEFAULT_STOCKSTATUS : builder.stockStatus;
			this.asset = builder.asset == null ? DEFAULT_ASSET : builder.asset;
			this.price = builder.price == null ? DEFAULT_PRICE : builder.price;
			this.netChange = builder.netChange == null ? DEFAULT_NETCHANGE : builder.netChange;
			this.netChangeRatio = builder.netChangeRatio == null ? DEFAULT_NETCHANGERATIO : builder.netChangeRatio;
			this.timeStamp = builder.timeStamp == null ? DEFAULT_TIMESTAMP : builder.timeStamp;
			this.date = builder.date == null ? DEFAULT_DATE : builder.date;
			this.time = builder.time == null ? DEFAULT_TIME : builder.time;
			this.buyPrice = builder.buyPrice == null ? DEFAULT_BUYPRICE : builder.buyPrice;
			this.betsDate = builder.betsDate == null ? DEFAULT_BETSDATE : builder.betsDate;
			this.howBuyFundBuy = builder.howBuyFundBuy == null ? DEFAULT_HOWBUYFUNDBUY : builder.howBuyFundBuy;
			this.howBuyFundSell = builder.howBuyFundSell == null ? DEFAULT_HOWBUYFUNDSELL : builder.howBuyFundSell;
		} else {
			this.exchange = builder.exchange;
			this.stockCode = builder.stockCode;
			this.stockName = builder.stockName;
			this.stockStatus = builder.stockStatus;
			this.asset = builder.asset;
			this.price = builder.price;
			this.netChange = builder.netChange;
			this.netChangeRatio = builder.netChangeRatio;
			this.timeStamp = builder.timeStamp;
			this.date = builder.date;
			this.time = builder.time;
			this.buyPrice = builder.buyPrice;
			this.betsDate = builder.betsDate;
			this.howBuyFundBuy = builder.howBuyFundBuy;
			this.howBuyFundSell = builder.howBuyFundSell;
		}
	}

	/**
	 * Fields are public and written directly, with no setter methods, and stay null until
	 * assigned.
	 */
	public static final class Builder extends Message.Builder<StockInfo> {

		public String exchange;
		public String stockCode;
		public String stockName;
		public Integer stockStatus;
		public Integer asset;
		public Float price;
		public Float netChange;
		public Float netChangeRatio;
		public Long timeStamp;
		public Integer date;
		public Integer time;
		public Float buyPrice;
		public Integer betsDate;
		public Integer howBuyFundBuy;
		public Integer howBuyFundSell;

		public Builder() {
		}

		/**
		 * Seeds the builder from an existing message field by field. A null message returns right
		 * after the superclass call, leaving every field null, the same state as the no-argument
		 * constructor.
		 */
		public Builder(StockInfo message) {
			super(message);
			if (message == null)
				return;
			this.exchange = message.exchange;
			this.stockCode = message.stockCode;
			this.stockName = message.stockName;
			this.stockStatus = message.stockStatus;
			this.asset = message.asset;
			this.price = message.price;
			this.netChange = message.netChange;
			this.netChangeRatio = message.netChangeRatio;
			this.timeStamp = message.timeStamp;
			this.date = message.date;
			this.time = message.time;
			this.buyPrice = message.buyPrice;
			this.betsDate = message.betsDate;
			this.howBuyFundBuy = message.howBuyFundBuy;
			this.howBuyFundSell = message.howBuyFundSell;
		}

		/**
		 * Calls no checkRequiredFields, since this message declares no REQUIRED field.
		 */
		@Override
		public final StockInfo build(boolean isBaseOnType) {
			return new StockInfo(this, isBaseOnType);
		}
	}

}
