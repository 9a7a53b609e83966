/*
 * Holds one immutable protobuf message of nine fields (two strings, several numeric figures and
 * two nested StockBasic messages), built through the nested Builder. Callers fill the Builder's
 * public fields, then call build(skipDefaults), which hands the Builder to the private
 * constructor. With skipDefaults true, each null scalar becomes its DEFAULT_ constant; otherwise
 * nulls are kept. Builder(Item) copies a message back into a Builder, so a changed copy can be
 * made without touching the original.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Item extends Message {

	/**
	 * The constructor substitutes these DEFAULT_ constants for unset scalars when skipDefaults is
	 * true. They are zero or the empty string, so after such a build an unset field cannot be told
	 * apart from one explicitly set to zero or "".
	 */
	public static final String DEFAULT_CODE = "";
	public static final String DEFAULT_NAME = "";
	public static final Float DEFAULT_CHANGERATIO = 0.0F;
	public static final Integer DEFAULT_RANKINDEX = 0;
	public static final Float DEFAULT_PRICE = 0.0F;
	public static final Float DEFAULT_NETCHANGE = 0.0F;
	public static final Double DEFAULT_NETFUNDSFLOW = 0.0;

	@ProtoField(tag = 1, type = Datatype.STRING)
	public final String code;

	@ProtoField(tag = 2, type = Datatype.STRING)
	public final String name;

	@ProtoField(tag = 3, type = Datatype.FLOAT)
	public final Float changeRatio;

	/**
	 * Nested messages have no default constant, so riseMaxStock and fallMaxStock stay null when
	 * unset, even with skipDefaults true.
	 */
	@ProtoField(tag = 4)
	public final StockBasic riseMaxStock;

	@ProtoField(tag = 5)
	public final StockBasic fallMaxStock;

	@ProtoField(tag = 6, type = Datatype.INT32)
	public final Integer rankIndex;

	@ProtoField(tag = 7, type = Datatype.FLOAT)
	public final Float price;

	@ProtoField(tag = 8, type = Datatype.FLOAT)
	public final Float netChange;

	@ProtoField(tag = 9, type = Datatype.DOUBLE)
	public final Double netFundsFlow;

	/**
	 * Example: a Builder with only code set to "A", built with skipDefaults true, yields name "",
	 * changeRatio 0.0, rankIndex 0 and null for both StockBasic fields. Built with false, every
	 * field except code is null.
	 */
	private Item(Builder builder, boolean skipDefaults) {
		super(builder);
		if (skipDefaults) {
			if (builder.code == null)
				this.code = DEFAULT_CODE;
			else
				this.code = builder.code;
			if (builder.name == null)
				this.name = DEFAULT_NAME;
			else
				this.name = builder.name;
			if (builder.changeRatio == null)
				this.changeRatio = DEFAULT_CHANGERATIO;
			else
				this.changeRatio = builder.changeRatio;
			this.riseMaxStock = builder.riseMaxStock;
			this.fallMaxStock = builder.fallMaxStock;
			if (builder.rankIndex == null)
				this.rankIndex = DEFAULT_RANKINDEX;
			else
				this.rankIndex = builder.rankIndex;
			if (builder.price == null)
				this.price = DEFAULT_PRICE;
			else
				this.price = builder.price;
			if (builder.netChange == null)
				this.netChange = DEFAULT_NETCHANGE;
			else
				this.netChange = builder.netChange;
			if (builder.netFundsFlow == null)
				this.netFundsFlow = DEFAULT_NETFUNDSFLOW;
			else
				this.netFundsFlow = builder.netFundsFlow;
		} else {
			this.code = builder.code;
			this.name = builder.name;
			this.changeRatio = builder.changeRatio;
			this.riseMaxStock = builder.riseMaxStock;
			this.fallMaxStock = builder.fallMaxStock;
			this.rankIndex = builder.rankIndex;
			this.price = builder.price;
			this.netChange = builder.netChange;
			this.netFundsFlow = builder.netFundsFlow;
		}
	}

	public static final class Builder extends Message.Builder<Item> {
		public String code;
		public String name;
		public Float changeRatio;
		public StockBasic riseMaxStock;
		public StockBasic fallMaxStock;
		public Integer rankIndex;
		public Float price;
		public Float netChange;
		public Double netFundsFlow;

		public Builder() {
		}

		public Builder(Item message) {
			super(message);
			if (message != null) {
				this.code = message.code;
				this.name = message.name;
				this.changeRatio = message.changeRatio;
				this.riseMaxStock = message.riseMaxStock;
				this.fallMaxStock = message.fallMaxStock;
				this.rankIndex = message.rankIndex;
				this.price = message.price;
				this.netChange = message.netChange;
				this.netFundsFlow = message.netFundsFlow;
			}
		}

		@Override
		public Item build(boolean skipDefaults) {
			return new Item(this, skipDefaults);
		}
	}
}
