/*
 * Wire message for one yearly point in StockCompareItem.yearData, carrying two float close prices,
 * an int32 dateTime and an int32 dividend. The Builder holds all four as public nullable fields.
 * build(skipValidCheck) passes it to the private constructor, which either replaces each null with
 * its DEFAULT_ constant or keeps the values as given.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class StockCompareYearDataItem extends Message {

	public static final Float DEFAULT_FRONTCLOSEPRICE = 0F;
	public static final Float DEFAULT_NORMALCLOSEPRICE = 0F;
	public static final Integer DEFAULT_DATETIME = 0;
	public static final Integer DEFAULT_DIVIDEND = 0;

	@ProtoField(tag = 1, type = Datatype.FLOAT)
	public final Float frontClosePrice;

	@ProtoField(tag = 2, type = Datatype.FLOAT)
	public final Float normalClosePrice;

	@ProtoField(tag = 3, type = Datatype.INT32)
	public final Integer dateTime;

	/**
	 * Tags jump from 3 to 6 here. Because tags identify fields on the wire, a new field needs a
	 * number not already used, and this one must stay 6 to match data encoded with it.
	 */
	@ProtoField(tag = 6, type = Datatype.INT32)
	public final Integer dividend;

	private StockCompareYearDataItem(Builder builder, boolean skipValidCheck) {
		super(builder);

		// Each field defaults independently, so a builder with only frontClosePrice 1.5F yields
		// normalClosePrice 0.0, dateTime 0 and dividend 0.
		if (skipValidCheck) {
			if (builder.frontClosePrice == null) {
				this.frontClosePrice = DEFAULT_FRONTCLOSEPRICE;
			} else {
				this.frontClosePrice = builder.frontClosePrice;
			}
			if (builder.normalClosePrice == null) {
				this.normalClosePrice = DEFAULT_NORMALCLOSEPRICE;
			} else {
				this.normalClosePrice = builder.normalClosePrice;
			}
			if (builder.dateTime == null) {
				this.dateTime = DEFAULT_DATETIME;
			} else {
				this.dateTime = builder.dateTime;
			}
			if (builder.dividend == null) {
				this.dividend = DEFAULT_DIVIDEND;
			} else {
				this.dividend = builder.dividend;
			}
		} else {
			this.frontClosePrice = builder.frontClosePrice;
			this.normalClosePrice = builder.normalClosePrice;
			this.dateTime = builder.dateTime;
			this.dividend = builder.dividend;
		}
	}

	public static final class Builder extends
			Message.Builder<StockCompareYearDataItem> {

		public Float frontClosePrice;
		public Float normalClosePrice;
		public Integer dateTime;
		public Integer dividend;

		public Builder() {
		}

		public Builder(StockCompareYearDataItem message) {
			super(message);
			if (message != null) {
				this.frontClosePrice = message.frontClosePrice;
				this.normalClosePrice = message.normalClosePrice;
				this.dateTime = message.dateTime;
				this.dividend = message.dividend;
			}
		}

		@Override
		public StockCompareYearDataItem build(boolean skipValidCheck) {
			return new StockCompareYearDataItem(this, skipValidCheck);
		}
	}
}
