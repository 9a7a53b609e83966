/*
 * Wire message pairing a title string with a repeated list of string values, built through its
 * nested Builder and used as an element of the finance list in StockCompare. Its constructor
 * follows the same two paths as StockCompare: defaults for nulls when skipValidCheck is true,
 * values as given otherwise.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class StockCompareFinance extends Message {

	public static final String DEFAULT_TITLE = "";
	public static final List<String> DEFAULT_VALUES = Collections.emptyList();

	@ProtoField(tag = 1, type = Datatype.STRING)
	public final String title;

	@ProtoField(tag = 2, label = Label.REPEATED, type = Datatype.STRING)
	public final List<String> values;

	private StockCompareFinance(Builder builder, boolean skipValidCheck) {
		super(builder);

		if (skipValidCheck) {
			if (builder.title == null) {
				this.title = DEFAULT_TITLE;
			} else {
				this.title = builder.title;
			}
			if (builder.values == null) {
				this.values = DEFAULT_VALUES;
			} else {
				this.values = immutableCopyOf(builder.values);
			}
		} else {
			// On this path a null title stays null; only values is routed through immutableCopyOf.
			this.title = builder.title;
			this.values = immutableCopyOf(builder.values);
		}
	}

	public static final class Builder extends
			Message.Builder<StockCompareFinance> {

		public String title;
		public List<String> values;

		public Builder() {
		}

		public Builder(StockCompareFinance message) {
			super(message);
			if (message != null) {
				this.title = message.title;
				this.values = copyOf(message.values);
			}
		}

		@Override
		public StockCompareFinance build(boolean skipValidCheck) {
			return new StockCompareFinance(this, skipValidCheck);
		}
	}

}
