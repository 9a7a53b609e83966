/*
 * Wire message wrapping one repeated list of Dividend messages under tag 2. The Builder holds that
 * list, and build passes it to the private constructor. On the skipValidCheck path a null list
 * becomes the shared DEFAULT_DIVIDEND empty list; on the other path the list goes through
 * immutableCopyOf, null or not.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class StockDividend extends Message {

	public static final List<Dividend> DEFAULT_DIVIDEND = Collections
			.emptyList();

	@ProtoField(tag = 2, label = Label.REPEATED)
	public final List<Dividend> dividend;

	private StockDividend(Builder builder, boolean skipValidCheck) {
		super(builder);

		if (skipValidCheck) {
			if (builder.dividend == null) {
				this.dividend = DEFAULT_DIVIDEND;
			} else {
				this.dividend = immutableCopyOf(builder.dividend);
			}
		} else {
			this.dividend = immutableCopyOf(builder.dividend);
		}
	}

	public static final class Builder extends Message.Builder<StockDividend> {

		public List<Dividend> dividend;

		public Builder() {
		}

		/**
		 * A null message leaves dividend null in the builder.
		 */
		public Builder(StockDividend message) {
			super(message);
			if (message != null) {
				this.dividend = copyOf(message.dividend);
			}
		}

		@Override
		public StockDividend build(boolean skipValidCheck) {
			return new StockDividend(this, skipValidCheck);
		}
	}
}
