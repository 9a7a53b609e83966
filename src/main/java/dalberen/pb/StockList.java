/*
 * Carries an exchange name and a repeated list of StockCode entries as an immutable Wire message.
 * Callers fill the Builder and call build, which checks the REQUIRED exchange field before the
 * private constructor copies the values, defaulting nulls only when isBaseOnType is true.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class StockList extends Message {

	public static final String DEFAULT_EXCHANGE = "";
	public static final List<StockCode> DEFAULT_STOCKCODE = Collections.emptyList();

	@ProtoField(label = REQUIRED, tag = 1, type = STRING)
	public final String exchange;

	@ProtoField(label = REPEATED, tag = 2)
	public final List<StockCode> stockCode;

	/**
	 * The list goes through immutableCopyOf in both branches; only the true branch first swaps a
	 * null builder list for the shared empty DEFAULT_STOCKCODE.
	 */
	private StockList(Builder builder, boolean isBaseOnType) {
		super(builder);
		if (isBaseOnType) {
			this.exchange = builder.exchange == null ? DEFAULT_EXCHANGE : builder.exchange;
			this.stockCode = builder.stockCode == null ? DEFAULT_STOCKCODE : immutableCopyOf(builder.stockCode);
		} else {
			this.exchange = builder.exchange;
			this.stockCode = immutableCopyOf(builder.stockCode);
		}
	}

	public static final class Builder extends Message.Builder<StockList> {

		public String exchange;
		public List<StockCode> stockCode;

		public Builder() {
		}

		public Builder(StockList message) {
			super(message);
			if (message == null)
				return;
			this.exchange = message.exchange;
			this.stockCode = copyOf(message.stockCode);
		}

		/**
		 * The required-field check runs before construction, so a missing exchange is caught here
		 * instead of being replaced with DEFAULT_EXCHANGE by the true branch.
		 */
		@Override
		public final StockList build(boolean isBaseOnType) {
			checkRequiredFields();
			return new StockList(this, isBaseOnType);
		}
	}

}
