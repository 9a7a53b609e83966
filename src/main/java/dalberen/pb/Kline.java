/*
 * Holds one row of price data (open, high, low, close, volume, amount, ccl, preClose and
 * netChangeRatio) as an immutable protobuf message. Values go into the Builder's public fields,
 * build(skipDefaults) hands them to the private constructor, and Builder(Kline) reverses the trip
 * by copying a message's fields back for editing. Every field is optional, so the skipDefaults
 * flag alone decides whether unset values come out as null or as zero.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Kline extends Message {

	public static final Float DEFAULT_OPEN = 0.0F;
	public static final Float DEFAULT_HIGH = 0.0F;
	public static final Float DEFAULT_LOW = 0.0F;
	public static final Float DEFAULT_CLOSE = 0.0F;
	public static final Long DEFAULT_VOLUME = 0L;
	public static final Double DEFAULT_AMOUNT = 0.0;
	public static final Integer DEFAULT_CCL = 0;
	public static final Float DEFAULT_PRECLOSE = 0.0F;
	public static final Float DEFAULT_NETCHANGERATIO = 0.0F;

	/**
	 * Tags begin at 3; tags 1 and 2 are not declared in this class. Tag numbers identify fields on
	 * the wire, so renumbering one would make already encoded data be read into the wrong field.
	 */
	@ProtoField(tag = 3, type = Datatype.FLOAT)
	public final Float open;

	@ProtoField(tag = 4, type = Datatype.FLOAT)
	public final Float high;

	@ProtoField(tag = 5, type = Datatype.FLOAT)
	public final Float low;

	@ProtoField(tag = 6, type = Datatype.FLOAT)
	public final Float close;

	/**
	 * volume is the only int64 field and amount the only double here, so their defaults are
	 * written as 0L and 0.0 to match the boxed Long and Double types.
	 */
	@ProtoField(tag = 7, type = Datatype.INT64)
	public final Long volume;

	@ProtoField(tag = 8, type = Datatype.DOUBLE)
	public final Double amount;

	@ProtoField(tag = 9, type = Datatype.INT32)
	public final Integer ccl;

	@ProtoField(tag = 10, type = Datatype.FLOAT)
	public final Float preClose;

	@ProtoField(tag = 11, type = Datatype.FLOAT)
	public final Float netChangeRatio;

	/**
	 * Example: with skipDefaults true, a Builder that set only close to 10.5 produces open, high,
	 * low and preClose of 0.0, volume 0 and close 10.5. With false, the unset fields stay null, so
	 * readers must null-check before unboxing.
	 */
	private Kline(Builder builder, boolean skipDefaults) {
		super(builder);
		if (skipDefaults) {
			if (builder.open == null)
				this.open = DEFAULT_OPEN;
			else
				this.open = builder.open;
			if (builder.high == null)
				this.high = DEFAULT_HIGH;
			else
				this.high = builder.high;
			if (builder.low == null)
				this.low = DEFAULT_LOW;
			else
				this.low = builder.low;
			if (builder.close == null)
				this.close = DEFAULT_CLOSE;
			else
				this.close = builder.close;
			if (builder.volume == null)
				this.volume = DEFAULT_VOLUME;
			else
				this.volume = builder.volume;
			if (builder.amount == null)
				this.amount = DEFAULT_AMOUNT;
			else
				this.amount = builder.amount;
			if (builder.ccl == null)
				this.ccl = DEFAULT_CCL;
			else
				this.ccl = builder.ccl;
			if (builder.preClose == null)
				this.preClose = DEFAULT_PRECLOSE;
			else
				this.preClose = builder.preClose;
			if (builder.netChangeRatio == null)
				this.netChangeRatio = DEFAULT_NETCHANGERATIO;
			else
				this.netChangeRatio = builder.netChangeRatio;
		} else {
			this.open = builder.open;
			this.high = builder.high;
			this.low = builder.low;
			this.close = builder.close;
			this.volume = builder.volume;
			this.amount = builder.amount;
			this.ccl = builder.ccl;
			this.preClose = builder.preClose;
			this.netChangeRatio = builder.netChangeRatio;
		}
	}

	public static final class Builder extends Message.Builder<Kline> {
		public Float open;
		public Float high;
		public Float low;
		public Float close;
		public Long volume;
		public Double amount;
		public Integer ccl;
		public Float preClose;
		public Float netChangeRatio;

		public Builder() {
		}

		public Builder(Kline message) {
			super(message);
			if (message != null) {
				this.open = message.open;
				this.high = message.high;
				this.low = message.low;
				this.close = message.close;
				this.volume = message.volume;
				this.amount = message.amount;
				this.ccl = message.ccl;
				this.preClose = message.preClose;
				this.netChangeRatio = message.netChangeRatio;
			}
		}

		@Override
		public Kline build(boolean skipDefaults) {
			return new Kline(this, skipDefaults);
		}
	}
}
