/*
 * Wire message for one per-minute point, a float closePrice with an int32 dateTime, listed in
 * StockCompareItem.minuteData. Built through its Builder, whose build sends the fields to the
 * private constructor.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class StockCompareMinuteDataItem extends Message {

	public static final Float DEFAULT_CLOSEPRICE = 0F;
	public static final Integer DEFAULT_DATETIME = 0;

	@ProtoField(tag = 1, type = Datatype.FLOAT)
	public final Float closePrice;

	@ProtoField(tag = 2, type = Datatype.INT32)
	public final Integer dateTime;

	private StockCompareMinuteDataItem(Builder builder, boolean skipValidCheck) {
		super(builder);

		// With skipValidCheck true an unset price becomes 0F and an unset dateTime 0, so a point
		// with neither set reads as price 0.0 at time 0. With it false both stay null, and callers
		// must check.
		if (skipValidCheck) {
			if (builder.closePrice == null) {
				this.closePrice = DEFAULT_CLOSEPRICE;
			} else {
				this.closePrice = builder.closePrice;
			}
			if (builder.dateTime == null) {
				this.dateTime = DEFAULT_DATETIME;
			} else {
				this.dateTime = builder.dateTime;
			}
		} else {
			this.closePrice = builder.closePrice;
			this.dateTime = builder.dateTime;
		}
	}

	public static final class Builder extends
			Message.Builder<StockCompareMinuteDataItem> {

		public Float closePrice;
		public Integer dateTime;

		public Builder() {
		}

		public Builder(StockCompareMinuteDataItem message) {
			super(message);
			if (message != null) {
				this.closePrice = message.closePrice;
				this.dateTime = message.dateTime;
			}
		}

		@Override
		public StockCompareMinuteDataItem build(boolean skipValidCheck) {
			return new StockCompareMinuteDataItem(this, skipValidCheck);
		}
	}

}
