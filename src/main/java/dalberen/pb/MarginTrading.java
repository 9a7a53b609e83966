/*
 * Immutable protobuf message, declared for the Wire library, carrying one record of seven optional
 * string fields tagged 1 to 7. Callers set the public fields of the nested Builder and call
 * build(isInit), which hands the builder to the private constructor. The constructor copies each
 * value into a final field, either replacing unset (null) values with the empty-string defaults or
 * keeping them as they are. Builder(MarginTrading) runs the other way, so a message can be loaded
 * into a builder, changed and rebuilt. MarginTradingList carries these records as its repeated tag
 * 3.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class MarginTrading extends Message {

	/**
	 * All seven defaults are "", so with defaulting on, an unset field and one sent as an empty
	 * string read the same.
	 */
	public static final String DEFAULT_TRADINGDATE = "";
	public static final String DEFAULT_FINANCINGBALANCE = "";
	public static final String DEFAULT_MARGINBALANCE = "";
	public static final String DEFAULT_FINANCINGBUY = "";
	public static final String DEFAULT_FINANCINGREPAY = "";
	public static final String DEFAULT_MARGINREPAY = "";
	public static final String DEFAULT_MARGINSELL = "";

	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String tradingDate;

	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public final String financingBalance;

	@ProtoField(tag = 3, type = Message.Datatype.STRING)
	public final String marginBalance;

	@ProtoField(tag = 4, type = Message.Datatype.STRING)
	public final String financingBuy;

	@ProtoField(tag = 5, type = Message.Datatype.STRING)
	public final String financingRepay;

	@ProtoField(tag = 6, type = Message.Datatype.STRING)
	public final String marginRepay;

	@ProtoField(tag = 7, type = Message.Datatype.STRING)
	public final String marginSell;

	/**
	 * Reached only from Builder.build; the isInit flag picks between filling defaults and copying
	 * the builder verbatim.
	 */
	private MarginTrading(Builder builder, boolean isInit) {
		super(builder);
		if (isInit) {
			// Example: a builder with only tradingDate set and isInit true yields a message whose
			// other six fields read "" instead of null.
			if (builder.tradingDate == null)
				this.tradingDate = DEFAULT_TRADINGDATE;
			else
				this.tradingDate = builder.tradingDate;

			if (builder.financingBalance == null)
				this.financingBalance = DEFAULT_FINANCINGBALANCE;
			else
				this.financingBalance = builder.financingBalance;

			if (builder.marginBalance == null)
				this.marginBalance = DEFAULT_MARGINBALANCE;
			else
				this.marginBalance = builder.marginBalance;

			if (builder.financingBuy == null)
				this.financingBuy = DEFAULT_FINANCINGBUY;
			else
				this.financingBuy = builder.financingBuy;

			if (builder.financingRepay == null)
				this.financingRepay = DEFAULT_FINANCINGREPAY;
			else
				this.financingRepay = builder.financingRepay;

			if (builder.marginRepay == null)
				this.marginRepay = DEFAULT_MARGINREPAY;
			else
				this.marginRepay = builder.marginRepay;

			if (builder.marginSell == null)
				this.marginSell = DEFAULT_MARGINSELL;
			else
				this.marginSell = builder.marginSell;

		} else {
			// Nulls pass straight through here, so readers of a message built this way must handle
			// null in any of the seven fields.
			this.tradingDate = builder.tradingDate;
			this.financingBalance = builder.financingBalance;
			this.marginBalance = builder.marginBalance;
			this.financingBuy = builder.financingBuy;
			this.financingRepay = builder.financingRepay;
			this.marginRepay = builder.marginRepay;
			this.marginSell = builder.marginSell;
		}
	}


	public static final class Builder extends Message.Builder<MarginTrading> {

		public String tradingDate;
		public String financingBalance;
		public String marginBalance;
		public String financingBuy;
		public String financingRepay;
		public String marginRepay;
		public String marginSell;

		public Builder() {
		}

		/**
		 * Loads every field from an existing message; a null message returns early, leaving the
		 * builder as empty as the no-argument one.
		 */
		public Builder(MarginTrading message) {
			super(message);
			if (message == null)
				return;
			tradingDate = message.tradingDate;
			financingBalance = message.financingBalance;
			marginBalance = message.marginBalance;
			financingBuy = message.financingBuy;
			financingRepay = message.financingRepay;
			marginRepay = message.marginRepay;
			marginSell = message.marginSell;
		}

		/**
		 * No checkRequiredFields call is made because none of the seven fields is labelled
		 * REQUIRED.
		 */
		@Override
		public final MarginTrading build(boolean isInit) {
			return new MarginTrading(this, isInit);
		}
	}
}
