/*
 * Holds one trade record as an immutable Wire protobuf message with five optional fields, filled
 * in through the nested Builder. A caller sets the Builder's public fields and calls
 * build(skipDefaults), which hands the builder to the private constructor. With skipDefaults true,
 * each null builder field is replaced by its DEFAULT_ constant; with false, nulls are kept, so an
 * unset field stays null on the message.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;

public final class TradeDetail extends Message {

	public static final String DEFAULT_TRADEID = "";
	public static final String DEFAULT_TRADEDATE = "";
	/**
	 * tradeType is the only numeric field here. With skipDefaults true, an unset type becomes 0,
	 * and afterwards a real 0 and an absent value look the same.
	 */
	public static final Integer DEFAULT_TRADETYPE = 0;
	public static final String DEFAULT_STOCKCOUNT = "";
	public static final String DEFAULT_TRADEPRICE = "";

	@ProtoField(tag = 1, type = STRING)
	public final String tradeId;

	@ProtoField(tag = 2, type = STRING)
	public final String tradeDate;

	@ProtoField(tag = 3, type = INT32)
	public final Integer tradeType;

	@ProtoField(tag = 4, type = STRING)
	public final String stockCount;

	@ProtoField(tag = 5, type = STRING)
	public final String tradePrice;

	/**
	 * Java requires super(builder) to run first. Each final field must then be set exactly once in
	 * both branches, or the class will not compile.
	 */
	private TradeDetail(Builder builder, boolean skipDefaults) {
		super(builder);
		if (skipDefaults) {
			if (builder.tradeId == null)
				this.tradeId = DEFAULT_TRADEID;
			else
				this.tradeId = builder.tradeId;
			if (builder.tradeDate == null)
				this.tradeDate = DEFAULT_TRADEDATE;
			else
				this.tradeDate = builder.tradeDate;
			if (builder.tradeType == null)
				this.tradeType = DEFAULT_TRADETYPE;
			else
				this.tradeType = builder.tradeType;
			if (builder.stockCount == null)
				this.stockCount = DEFAULT_STOCKCOUNT;
			else
				this.stockCount = builder.stockCount;
			if (builder.tradePrice == null)
				this.tradePrice = DEFAULT_TRADEPRICE;
			else
				this.tradePrice = builder.tradePrice;
		} else {
			this.tradeId = builder.tradeId;
			this.tradeDate = builder.tradeDate;
			this.tradeType = builder.tradeType;
			this.stockCount = builder.stockCount;
			this.tradePrice = builder.tradePrice;
		}
	}

	public static final class Builder extends Message.Builder<TradeDetail> {

		public String tradeId;
		public String tradeDate;
		public Integer tradeType;
		public String stockCount;
		public String tradePrice;

		public Builder() {
		}

		/**
		 * A null message returns early and leaves all five builder fields null.
		 */
		public Builder(TradeDetail message) {
			super(message);
			if (message == null)
				return;
			this.tradeId = message.tradeId;
			this.tradeDate = message.tradeDate;
			this.tradeType = message.tradeType;
			this.stockCount = message.stockCount;
			this.tradePrice = message.tradePrice;
		}

		@Override
		public final TradeDetail build(boolean skipDefaults) {
			return new TradeDetail(this, skipDefaults);
		}
	}

}
