/*
 * Wire message holding one repeated list of Income messages under tag 4, the only field declared.
 * The Builder carries the list, and build passes it to the private constructor. That constructor
 * substitutes DEFAULT_INCOME for a null list when skipValidCheck is true; otherwise it passes the
 * list, null or not, through immutableCopyOf.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class StockIncome extends Message {

	public static final List<Income> DEFAULT_INCOME = Collections.emptyList();

	@ProtoField(tag = 4, label = Label.REPEATED)
	public final List<Income> income;

	private StockIncome(Builder builder, boolean skipValidCheck) {
		super(builder);

		if (skipValidCheck) {
			if (builder.income == null) {
				this.income = DEFAULT_INCOME;
			} else {
				this.income = immutableCopyOf(builder.income);
			}
		} else {
			this.income = immutableCopyOf(builder.income);
		}
	}

	public static final class Builder extends Message.Builder<StockIncome> {

		public List<Income> income;

		public Builder() {
		}

		public Builder(StockIncome message) {
			super(message);
			if (message != null) {
				this.income = copyOf(message.income);
			}
		}

		@Override
		public StockIncome build(boolean skipValidCheck) {
			return new StockIncome(this, skipValidCheck);
		}
	}

}
