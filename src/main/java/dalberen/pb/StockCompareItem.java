/*
 * Wire message for one compared stock: a code string with repeated yearly and per-minute data
 * points, held as StockCompareYearDataItem and StockCompareMinuteDataItem lists and nested inside
 * StockCompare's item list. The Builder gathers the three fields, and build passes it to the
 * private constructor. That constructor uses skipValidCheck to choose between defaulting nulls and
 * keeping them.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class StockCompareItem extends Message {

	public static final String DEFAULT_STOCKCODE = "";
	public static final List<StockCompareYearDataItem> DEFAULT_YEARDATA = Collections
			.emptyList();
	public static final List<StockCompareMinuteDataItem> DEFAULT_MINUTEDATA = Collections
			.emptyList();

	@ProtoField(tag = 1, type = Datatype.STRING)
	public final String stockCode;

	@ProtoField(tag = 2, label = Label.REPEATED)
	public final List<StockCompareYearDataItem> yearData;

	@ProtoField(tag = 3, label = Label.REPEATED)
	public final List<StockCompareMinuteDataItem> minuteData;

	private StockCompareItem(Builder builder, boolean skipValidCheck) {
		super(builder);

		// Each of the three fields is checked on its own, so a builder with only stockCode set
		// still yields two empty lists here.
		if (skipValidCheck) {
			if (builder.stockCode == null) {
				this.stockCode = DEFAULT_STOCKCODE;
			} else {
				this.stockCode = builder.stockCode;
			}
			if (builder.yearData == null) {
				this.yearData = DEFAULT_YEARDATA;
			} else {
				this.yearData = immutableCopyOf(builder.yearData);
			}
			if (builder.minuteData == null) {
				this.minuteData = DEFAULT_MINUTEDATA;
			} else {
				this.minuteData = immutableCopyOf(builder.minuteData);
			}
		} else {
			this.stockCode = builder.stockCode;
			this.yearData = immutableCopyOf(builder.yearData);
			this.minuteData = immutableCopyOf(builder.minuteData);
		}
	}

	public static final class Builder extends
			Message.Builder<StockCompareItem> {

		public String stockCode;
		public List<StockCompareYearDataItem> yearData;
		public List<StockCompareMinuteDataItem> minuteData;

		public Builder() {
		}

		/**
		 * Fields are read from the given message only when it is non-null; otherwise the builder
		 * starts empty, as with the no-argument constructor.
		 */
		public Builder(StockCompareItem message) {
			super(message);
			if (message != null) {
				this.stockCode = message.stockCode;
				this.yearData = copyOf(message.yearData);
				this.minuteData = copyOf(message.minuteData);
			}
		}

		@Override
		public StockCompareItem build(boolean skipValidCheck) {
			return new StockCompareItem(this, skipValidCheck);
		}
	}

}
