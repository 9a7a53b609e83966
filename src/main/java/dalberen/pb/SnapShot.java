/*
 * Defines an immutable protobuf message, built on the Wire library, that carries one stock's
 * snapshot: date and time, a nested StockBasic, price and volume figures, repeated Bid and Ask
 * entries, ratio and count fields and a list of strings. Callers fill the public fields of the
 * nested Builder, and build() runs Wire's required-field check before passing the builder to the
 * private constructor, which copies every field into a final field. The checkRequired flag decides
 * what unset values become: with it, each null except stockBasic becomes its DEFAULT_ constant;
 * without it, nulls stay. The Builder's copy constructor turns an existing snapshot back into an
 * editable builder.
 */
package dalberen.pb;

import static com.squareup.wire.Message.Datatype.DOUBLE;
import static com.squareup.wire.Message.Datatype.FLOAT;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * 一只股票的快照数据，是StockBasic、Bid、Ask的超集
 */
public final class SnapShot extends Message {

	/**
	 * Fallback values the constructor uses when checkRequired is true and the builder field is
	 * null; each number falls back to zero of the field's boxed type, so a snapshot built that way
	 * reports 0 rather than null for an unset price.
	 */
	public static final String DEFAULT_USESTEDT = "";
	public static final Integer DEFAULT_DATE = 0;
	public static final Integer DEFAULT_TIME = 0;
	public static final Float DEFAULT_PRECLOSE = 0F;
	public static final Float DEFAULT_HIGH = 0F;
	public static final Float DEFAULT_OPEN = 0F;
	public static final Float DEFAULT_LOW = 0F;
	public static final Float DEFAULT_CLOSE = 0F;
	public static final Long DEFAULT_VOLUME = 0L;
	public static final Integer DEFAULT_NOWVOL = 0;
	public static final Double DEFAULT_AMOUNT = 0D;
	/**
	 * The list defaults are shared, unmodifiable empty lists from Collections.emptyList(), so
	 * every snapshot built with defaults and no bids or asks points at the same instance.
	 */
	public static final List<Bid> DEFAULT_BID = Collections.emptyList();
	public static final List<Ask> DEFAULT_ASK = Collections.emptyList();
	public static final Float DEFAULT_NETCHANGE = 0F;
	public static final Float DEFAULT_NETCHANGERATIO = 0F;
	public static final Float DEFAULT_AMPLITUDERATIO = 0F;
	public static final Float DEFAULT_TURNOVERRATIO = 0F;
	public static final Integer DEFAULT_INSIDE = 0;
	public static final Integer DEFAULT_OUTSIDE = 0;
	public static final Integer DEFAULT_CCL = 0;
	public static final Double DEFAULT_CURRENCYVALUE = 0D;
	public static final Double DEFAULT_CAPITALIZATION = 0D;
	public static final Float DEFAULT_PERATIO = 0F;
	public static final Float DEFAULT_VOLUMERATIO = 0F;
	public static final Float DEFAULT_WEIBIRATIO = 0F;
	public static final List<String> DEFAULT_INDUSTRYLIST = Collections
			.emptyList();
	public static final Float DEFAULT_BVRATIO = 0F;
	public static final Float DEFAULT_PSRATIO = 0F;
	public static final Integer DEFAULT_DEALCOUNT = 0;
	public static final Float DEFAULT_WEEKHIGH = 0F;
	public static final Float DEFAULT_WEEKLOW = 0F;
	public static final Integer DEFAULT_RISENUM = 0;
	public static final Integer DEFAULT_FAIRNUM = 0;
	public static final Integer DEFAULT_FALLNUM = 0;
	public static final Float DEFAULT_PERSHAREEARN = 0F;
	public static final Float DEFAULT_LYRPERATIO = 0F;
	public static final Float DEFAULT_TTMPERATIO = 0F;
	public static final Double DEFAULT_NETFUNDSFLOW = 0D;
	public static final Double DEFAULT_LIMITUP = 0D;
	public static final Double DEFAULT_LIMITDOWN = 0D;
	public static final Double DEFAULT_NETASSETSPERSHARE = 0D;
	public static final Double DEFAULT_TOTALSHARECAPITAL = 0D;
	public static final Double DEFAULT_CIRCULATINGCAPITAL = 0D;

	/**
	 * Tag numbers identify each field in the encoded bytes, so changing or reusing one breaks
	 * decoding of data encoded with the old numbering; REQUIRED marks date, time and stockBasic as
	 * the fields that checkRequiredFields() examines in build().
	 */
	@ProtoField(label = Label.REQUIRED, type = INT32, tag = 1)
	public final Integer date;

	@ProtoField(label = Label.REQUIRED, type = INT32, tag = 2)
	public final Integer time;

	/**
	 * No type is given because this is a nested message; Wire takes the message class from the
	 * Java field type, StockBasic.
	 */
	@ProtoField(label = Label.REQUIRED, tag = 3)
	public final StockBasic stockBasic;

	@ProtoField(type = FLOAT, tag = 4)
	public final Float preClose;

	@ProtoField(type = FLOAT, tag = 5)
	public final Float high;

	@ProtoField(type = FLOAT, tag = 6)
	public final Float open;

	@ProtoField(type = FLOAT, tag = 7)
	public final Float low;

	@ProtoField(type = FLOAT, tag = 8)
	public final Float close;

	/**
	 * volume is the only INT64 field and is held as a Long, so it can exceed the Integer range
	 * that limits the INT32 counts such as nowVol.
	 */
	@ProtoField(type = INT64, tag = 9)
	public final Long volume;

	@ProtoField(type = INT32, tag = 10)
	public final Integer nowVol;

	@ProtoField(type = DOUBLE, tag = 11)
	public final Double amount;

	/**
	 * Repeated nested messages: each Bid, and each Ask below, is encoded as its own tagged entry
	 * in list order, and the constructor stores the list in immutable form.
	 */
	@ProtoField(label = Label.REPEATED, tag = 12)
	public final List<Bid> bid;

	@ProtoField(label = Label.REPEATED, tag = 13)
	public final List<Ask> ask;

	@ProtoField(type = FLOAT, tag = 14)
	public final Float netChange;

	@ProtoField(type = FLOAT, tag = 15)
	public final Float netChangeRatio;

	@ProtoField(type = FLOAT, tag = 16)
	public final Float amplitudeRatio;

	@ProtoField(type = FLOAT, tag = 17)
	public final Float turnoverRatio;

	@ProtoField(type = INT32, tag = 18)
	public final Integer inside;

	@ProtoField(type = INT32, tag = 19)
	public final Integer outside;

	@ProtoField(type = INT32, tag = 20)
	public final Integer ccl;

	@ProtoField(type = DOUBLE, tag = 21)
	public final Double currencyValue;

	@ProtoField(type = DOUBLE, tag = 22)
	public final Double capitalization;

	@ProtoField(type = FLOAT, tag = 23)
	public final Float peratio;

	@ProtoField(type = FLOAT, tag = 24)
	public final Float volumeRatio;

	@ProtoField(type = FLOAT, tag = 25)
	public final Float weibiRatio;

	/**
	 * Repeated plain strings, encoded as one tagged entry per element in list order.
	 */
	@ProtoField(label = Label.REPEATED, type = STRING, tag = 26)
	public final List<String> industryList;

	@ProtoField(type = FLOAT, tag = 27)
	public final Float bvRatio;

	@ProtoField(type = FLOAT, tag = 28)
	public final Float psRatio;

	@ProtoField(type = INT32, tag = 29)
	public final Integer dealCount;

	@ProtoField(type = FLOAT, tag = 30)
	public final Float weekHigh;

	@ProtoField(type = FLOAT, tag = 31)
	public final Float weekLow;

	@ProtoField(type = INT32, tag = 32)
	public final Integer riseNum;

	@ProtoField(type = INT32, tag = 33)
	public final Integer fairNum;

	@ProtoField(type = INT32, tag = 34)
	public final Integer fallNum;

	@ProtoField(type = FLOAT, tag = 35)
	public final Float perShareEarn;

	/**
	 * Optional STRING field; when defaults are applied it becomes DEFAULT_USESTEDT, which is
	 * declared first among the constants even though its tag is 36.
	 */
	@ProtoField(type = STRING, tag = 36)
	public final String usestedt;

	@ProtoField(type = FLOAT, tag = 37)
	public final Float LYRPeratio;

	@ProtoField(type = FLOAT, tag = 38)
	public final Float TTMPeratio;

	@ProtoField(type = DOUBLE, tag = 39)
	public final Double netFundsFlow;

	@ProtoField(type = DOUBLE, tag = 40)
	public final Double limitUp;

	@ProtoField(type = DOUBLE, tag = 41)
	public final Double limitDown;

	@ProtoField(type = DOUBLE, tag = 42)
	public final Double netAssetsPerShare;

	@ProtoField(type = DOUBLE, tag = 43)
	public final Double totalShareCapital;

	@ProtoField(type = DOUBLE, tag = 44)
	public final Double circulatingCapital;

	/**
	 * Called only from Builder.build; it passes the builder to Wire's Message base first, as Java
	 * requires of a superclass call. All 44 fields are final, so both branches below must assign
	 * every one of them exactly once, or Java rejects the class.
	 */
	private SnapShot(Builder builder, boolean checkRequired) {
		super(builder);
		// With checkRequired true, each null builder field is replaced by its default. For
		// example, a builder with close = 12.5F and volume unset yields close 12.5 and volume 0L;
		// the builder itself is not changed.
		if (checkRequired) {
			if (builder.date == null) {
				date = DEFAULT_DATE;
			} else {
				date = builder.date;
			}
			if (builder.time == null) {
				time = DEFAULT_TIME;
			} else {
				time = builder.time;
			}
			// stockBasic has no DEFAULT_ constant, so it is copied as is and stays null if the
			// builder left it null.
			stockBasic = builder.stockBasic;

			if (builder.preClose == null) {
				preClose = DEFAULT_PRECLOSE;
			} else {
				preClose = builder.preClose;
			}
			if (builder.high == null) {
				high = DEFAULT_HIGH;
			} else {
				high = builder.high;
			}
			if (builder.open == null) {
				open = DEFAULT_OPEN;
			} else {
				open = builder.open;
			}
			if (builder.low == null) {
				low = DEFAULT_LOW;
			} else {
				low = builder.low;
			}
			if (builder.close == null) {
				close = DEFAULT_CLOSE;
			} else {
				close = builder.close;
			}
			if (builder.volume == null) {
				volume = DEFAULT_VOLUME;
			} else {
				volume = builder.volume;
			}
			if (builder.nowVol == null) {
				nowVol = DEFAULT_NOWVOL;
			} else {
				nowVol = builder.nowVol;
			}
			if (builder.amount == null) {
				amount = DEFAULT_AMOUNT;
			} else {
				amount = builder.amount;
			}
			// A list supplied by the builder goes through immutableCopyOf, so later edits to the
			// builder's list do not reach the built message; a null list takes the shared empty
			// default.
			if (builder.bid == null) {
				bid = DEFAULT_BID;
			} else {
				bid = immutableCopyOf(builder.bid);
			}
			if (builder.ask == null) {
				ask = DEFAULT_ASK;
			} else {
				ask = immutableCopyOf(builder.ask);
			}
			if (builder.netChange == null) {
				netChange = DEFAULT_NETCHANGE;
			} else {
				netChange = builder.netChange;
			}
			if (builder.netChangeRatio == null) {
				netChangeRatio = DEFAULT_NETCHANGERATIO;
			} else {
				netChangeRatio = builder.netChangeRatio;
			}
			if (builder.amplitudeRatio == null) {
				amplitudeRatio = DEFAULT_AMPLITUDERATIO;
			} else {
				amplitudeRatio = builder.amplitudeRatio;
			}
			if (builder.turnoverRatio == null) {
				turnoverRatio = DEFAULT_TURNOVERRATIO;
			} else {
				turnoverRatio = builder.turnoverRatio;
			}
			if (builder.inside == null) {
				inside = DEFAULT_INSIDE;
			} else {
				inside = builder.inside;
			}
			if (builder.outside == null) {
				outside = DEFAULT_OUTSIDE;
			} else {
				outside = builder.outside;
			}
			if (builder.ccl == null) {
				ccl = DEFAULT_CCL;
			} else {
				ccl = builder.ccl;
			}
			if (builder.currencyValue == null) {
				currencyValue = DEFAULT_CURRENCYVALUE;
			} else {
				currencyValue = builder.currencyValue;
			}
			if (builder.capitalization == null) {
				capitalization = DEFAULT_CAPITALIZATION;
			} else {
				capitalization = builder.capitalization;
			}
			if (builder.peratio == null) {
				peratio = DEFAULT_PERATIO;
			} else {
				peratio = builder.peratio;
			}
			if (builder.volumeRatio == null) {
				volumeRatio = DEFAULT_VOLUMERATIO;
			} else {
				volumeRatio = builder.volumeRatio;
			}
			if (builder.weibiRatio == null) {
				weibiRatio = DEFAULT_WEIBIRATIO;
			} else {
				weibiRatio = builder.weibiRatio;
			}
			if (builder.industryList == null) {
				industryList = DEFAULT_INDUSTRYLIST;
			} else {
				industryList = immutableCopyOf(builder.industryList);
			}
			if (builder.bvRatio == null) {
				bvRatio = DEFAULT_BVRATIO;
			} else {
				bvRatio = builder.bvRatio;
			}
			if (builder.psRatio == null) {
				psRatio = DEFAULT_PSRATIO;
			} else {
				psRatio = builder.psRatio;
			}
			if (builder.dealCount == null) {
				dealCount = DEFAULT_DEALCOUNT;
			} else {
				dealCount = builder.dealCount;
			}
			if (builder.weekHigh == null) {
				weekHigh = DEFAULT_WEEKHIGH;
			} else {
				weekHigh = builder.weekHigh;
			}
			if (builder.weekLow == null) {
				weekLow = DEFAULT_WEEKLOW;
			} else {
				weekLow = builder.weekLow;
			}
			if (builder.riseNum == null) {
				riseNum = DEFAULT_RISENUM;
			} else {
				riseNum = builder.riseNum;
			}
			if (builder.fairNum == null) {
				fairNum = DEFAULT_FAIRNUM;
			} else {
				fairNum = builder.fairNum;
			}
			if (builder.fallNum == null) {
				fallNum = DEFAULT_FALLNUM;
			} else {
				fallNum = builder.fallNum;
			}
			if (builder.perShareEarn == null) {
				perShareEarn = DEFAULT_PERSHAREEARN;
			} else {
				perShareEarn = builder.perShareEarn;
			}
			if (builder.usestedt == null) {
				usestedt = DEFAULT_USESTEDT;
			} else {
				usestedt = builder.usestedt;
			}
			if (builder.LYRPeratio == null) {
				LYRPeratio = DEFAULT_LYRPERATIO;
			} else {
				LYRPeratio = builder.LYRPeratio;
			}
			if (builder.TTMPeratio == null) {
				TTMPeratio = DEFAULT_TTMPERATIO;
			} else {
				TTMPeratio = builder.TTMPeratio;
			}
			if (builder.netFundsFlow == null) {
				netFundsFlow = DEFAULT_NETFUNDSFLOW;
			} else {
				netFundsFlow = builder.netFundsFlow;
			}
			if (builder.limitUp == null) {
				limitUp = DEFAULT_LIMITUP;
			} else {
				limitUp = builder.limitUp;
			}
			if (builder.limitDown == null) {
				limitDown = DEFAULT_LIMITDOWN;
			} else {
				limitDown = builder.limitDown;
			}
			if (builder.netAssetsPerShare == null) {
				netAssetsPerShare = DEFAULT_NETASSETSPERSHARE;
			} else {
				netAssetsPerShare = builder.netAssetsPerShare;
			}
			if (builder.totalShareCapital == null) {
				totalShareCapital = DEFAULT_TOTALSHARECAPITAL;
			} else {
				totalShareCapital = builder.totalShareCapital;
			}
			if (builder.circulatingCapital == null) {
				circulatingCapital = DEFAULT_CIRCULATINGCAPITAL;
			} else {
				circulatingCapital = builder.circulatingCapital;
			}
		} else {
			// Without checkRequired, fields are copied as they are. The same builder with volume
			// unset yields a null volume here rather than 0L, so code that reads such a snapshot
			// must allow for null.
			date = builder.date;
			time = builder.time;
			stockBasic = builder.stockBasic;
			preClose = builder.preClose;
			high = builder.high;
			open = builder.open;
			low = builder.low;
			close = builder.close;
			volume = builder.volume;
			nowVol = builder.nowVol;
			amount = builder.amount;
			// Lists still pass through immutableCopyOf on this path, so what a null builder list
			// becomes is decided by that Wire helper rather than by DEFAULT_BID or DEFAULT_ASK.
			bid = immutableCopyOf(builder.bid);
			ask = immutableCopyOf(builder.ask);
			netChange = builder.netChange;
			netChangeRatio = builder.netChangeRatio;
			amplitudeRatio = builder.amplitudeRatio;
			turnoverRatio = builder.turnoverRatio;
			inside = builder.inside;
			outside = builder.outside;
			ccl = builder.ccl;
			currencyValue = builder.currencyValue;
			capitalization = builder.capitalization;
			peratio = builder.peratio;
			volumeRatio = builder.volumeRatio;
			weibiRatio = builder.weibiRatio;
			industryList = immutableCopyOf(builder.industryList);
			bvRatio = builder.bvRatio;
			psRatio = builder.psRatio;
			dealCount = builder.dealCount;
			weekHigh = builder.weekHigh;
			weekLow = builder.weekLow;
			riseNum = builder.riseNum;
			fairNum = builder.fairNum;
			fallNum = builder.fallNum;
			perShareEarn = builder.perShareEarn;
			usestedt = builder.usestedt;
			LYRPeratio = builder.LYRPeratio;
			TTMPeratio = builder.TTMPeratio;
			netFundsFlow = builder.netFundsFlow;
			limitUp = builder.limitUp;
			limitDown = builder.limitDown;
			netAssetsPerShare = builder.netAssetsPerShare;
			totalShareCapital = builder.totalShareCapital;
			circulatingCapital = builder.circulatingCapital;
		}
	}

	/**
	 * Mutable builder whose public fields mirror the message's fields one for one. None of them
	 * has an initial value, so each starts null until it is set or copied from a message, and the
	 * fields may be set in any order before build().
	 */
	public static final class Builder extends Message.Builder<SnapShot> {

		public Integer date;

		public Integer time;

		public StockBasic stockBasic;

		public Float preClose;

		public Float high;

		public Float open;

		public Float low;

		public Float close;

		public Long volume;

		public Integer nowVol;

		public Double amount;

		public List<Bid> bid;

		public List<Ask> ask;

		public Float netChange;

		public Float netChangeRatio;

		public Float amplitudeRatio;

		public Float turnoverRatio;

		public Integer inside;

		public Integer outside;

		public Integer ccl;

		public Double currencyValue;

		public Double capitalization;

		public Float peratio;

		public Float volumeRatio;

		public Float weibiRatio;

		public List<String> industryList;

		public Float bvRatio;

		public Float psRatio;

		public Integer dealCount;

		public Float weekHigh;

		public Float weekLow;

		public Integer riseNum;

		public Integer fairNum;

		public Integer fallNum;

		public Float perShareEarn;

		public String usestedt;

		public Float LYRPeratio;

		public Float TTMPeratio;

		public Double netFundsFlow;

		public Double limitUp;

		public Double limitDown;

		public Double netAssetsPerShare;

		public Double totalShareCapital;

		public Double circulatingCapital;

		/**
		 * Starts empty, with every field null.
		 */
		public Builder() {
		}

		/**
		 * Copies every field from an existing snapshot so it can be edited and built again; when
		 * message is null, the field copies are skipped and all fields stay null.
		 */
		public Builder(SnapShot message) {
			super(message);
			if (message != null) {
				date = message.date;
				time = message.time;
				stockBasic = message.stockBasic;
				preClose = message.preClose;
				high = message.high;
				open = message.open;
				low = message.low;
				close = message.close;
				volume = message.volume;
				nowVol = message.nowVol;
				amount = message.amount;
				// Lists are copied with copyOf, so the builder holds its own list rather than the
				// message's immutable one, and additions to it don't change the source snapshot.
				bid = SnapShot.copyOf(message.bid);
				ask = SnapShot.copyOf(message.ask);
				netChange = message.netChange;
				netChangeRatio = message.netChangeRatio;
				amplitudeRatio = message.amplitudeRatio;
				turnoverRatio = message.turnoverRatio;
				inside = message.inside;
				outside = message.outside;
				ccl = message.ccl;
				currencyValue = message.currencyValue;
				capitalization = message.capitalization;
				peratio = message.peratio;
				volumeRatio = message.volumeRatio;
				weibiRatio = message.weibiRatio;
				industryList = SnapShot.copyOf(message.industryList);
				bvRatio = message.bvRatio;
				psRatio = message.psRatio;
				dealCount = message.dealCount;
				weekHigh = message.weekHigh;
				weekLow = message.weekLow;
				riseNum = message.riseNum;
				fairNum = message.fairNum;
				fallNum = message.fallNum;
				perShareEarn = message.perShareEarn;
				usestedt = message.usestedt;
				LYRPeratio = message.LYRPeratio;
				TTMPeratio = message.TTMPeratio;
				netFundsFlow = message.netFundsFlow;
				limitUp = message.limitUp;
				limitDown = message.limitDown;
				netAssetsPerShare = message.netAssetsPerShare;
				totalShareCapital = message.totalShareCapital;
				circulatingCapital = message.circulatingCapital;
			}
		}

		/**
		 * Overrides Wire's build hook and forwards the flag unchanged to the constructor, where it
		 * chooses between default substitution and raw copying.
		 */
		@Override
		public final SnapShot build(boolean checkRequired) {
			// This check runs before construction whatever the flag's value, so the REQUIRED
			// fields date, time and stockBasic are examined even when checkRequired is false; in
			// Wire it rejects a builder with any of them null.
			checkRequiredFields();
			return new SnapShot(this, checkRequired);
		}
	}
}
