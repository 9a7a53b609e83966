/*
 * Protobuf message that gathers one date's values with a set of nested indicator messages: one
 * Kline, three MAKline values (ma5, ma10, ma20), a repeated Event list, and MACD, KDJ, RSI, Boll
 * and MoodLine. Field tags run 1 and 3 to 12, so tag 2 is unused. Data enters through the public
 * Builder fields, and build(isInit) passes them to the private constructor. With isInit true, only
 * date and event receive defaults. None of the fields is REQUIRED, so build does no required-field
 * check.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class Mash extends Message {

	/**
	 * Default for date when defaulting is on; it is the only scalar field in this message.
	 */
	public static final Integer DEFAULT_DATE = 0;
	public static final List<Event> DEFAULT_EVENT = Collections.emptyList();

	@ProtoField(tag = 1, type = Message.Datatype.INT32)
	public final Integer date;

	@ProtoField(tag = 3)
	public final Kline kline;

	@ProtoField(tag = 4)
	public final MAKline ma5;

	@ProtoField(tag = 5)
	public final MAKline ma10;

	@ProtoField(tag = 6)
	public final MAKline ma20;

	@ProtoField(tag = 7, label = Message.Label.REPEATED)
	public final List<Event> event;

	@ProtoField(tag = 8)
	public final MACD macd;

	@ProtoField(tag = 9)
	public final KDJ kdj;

	@ProtoField(tag = 10)
	public final RSI rsi;

	@ProtoField(tag = 11)
	public final Boll boll;

	@ProtoField(tag = 12)
	public final MoodLine moodLine;

	private Mash(Builder builder, boolean isInit) {
		super(builder);
		// Only date (to 0) and event (to the empty list) are defaulted here; every nested message
		// is copied as is, so kline, the three MAKline fields, macd, kdj, rsi, boll and moodLine
		// can be null even when isInit is true.
		if (isInit) {
			if (builder.date == null)
				this.date = DEFAULT_DATE;
			else
				this.date = builder.date;

			this.kline = builder.kline;
			this.ma5 = builder.ma5;
			this.ma10 = builder.ma10;
			this.ma20 = builder.ma20;

			if (builder.event == null)
				this.event = DEFAULT_EVENT;
			else
				this.event = immutableCopyOf(builder.event);

			this.macd = builder.macd;
			this.kdj = builder.kdj;
			this.rsi = builder.rsi;
			this.boll = builder.boll;
			this.moodLine = builder.moodLine;

		} else {
			// Without defaulting, date can also be null; event still goes through immutableCopyOf.
			this.date = builder.date;
			this.kline = builder.kline;
			this.ma5 = builder.ma5;
			this.ma10 = builder.ma10;
			this.ma20 = builder.ma20;
			this.event = immutableCopyOf(builder.event);
			this.macd = builder.macd;
			this.kdj = builder.kdj;
			this.rsi = builder.rsi;
			this.boll = builder.boll;
			this.moodLine = builder.moodLine;
		}
	}


	public static final class Builder extends Message.Builder<Mash> {

		public Integer date;
		public Kline kline;
		public MAKline ma5;
		public MAKline ma10;
		public MAKline ma20;
		public List<Event> event;
		public MACD macd;
		public KDJ kdj;
		public RSI rsi;
		public Boll boll;
		public MoodLine moodLine;

		public Builder() {
		}

		/**
		 * Nested messages are taken by reference, and only the event list passes through copyOf.
		 */
		public Builder(Mash message) {
			super(message);
			if (message == null)
				return;
			date = message.date;
			kline = message.kline;
			ma5 = message.ma5;
			ma10 = message.ma10;
			ma20 = message.ma20;
			event = copyOf(message.event);
			macd = message.macd;
			kdj = message.kdj;
			rsi = message.rsi;
			boll = message.boll;
			moodLine = message.moodLine;
		}

		@Override
		public final Mash build(boolean isInit) {
			// No checkRequiredFields call, because no field here is labelled REQUIRED.
			return new Mash(this, isInit);
		}
	}
}
