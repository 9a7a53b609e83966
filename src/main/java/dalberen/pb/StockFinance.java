/*
 * Wire response carrying a required errorNo, an optional errorMsg and a repeated list of
 * FinanceItem messages. Callers set the Builder's public fields and call build, which checks
 * required fields first and then hands the builder to the private constructor. That constructor
 * fills nulls with the DEFAULT_ constants when skipValidCheck is true and keeps values as given
 * otherwise.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class StockFinance extends Message {

	public static final String DEFAULT_ERRORMSG = "";
	public static final Integer DEFAULT_ERRORNO = 0;
	public static final List<FinanceItem> DEFAULT_FINANCEITEM = Collections
			.emptyList();

	/**
	 * The only field here labelled REQUIRED; build calls checkRequiredFields before constructing
	 * the message.
	 */
	@ProtoField(tag = 1, type = Datatype.INT32, label = Label.REQUIRED)
	public final Integer errorNo;
	@ProtoField(tag = 2, type = Datatype.STRING)
	public final String errorMsg;
	@ProtoField(tag = 3, label = Label.REPEATED)
	public final List<FinanceItem> financeItem;

	private StockFinance(Builder builder, boolean skipValidCheck) {
		super(builder);

		if (skipValidCheck) {
			if (builder.errorNo == null) {
				this.errorNo = DEFAULT_ERRORNO;
			} else {
				this.errorNo = builder.errorNo;
			}
			if (builder.errorMsg == null) {
				this.errorMsg = DEFAULT_ERRORMSG;
			} else {
				this.errorMsg = builder.errorMsg;
			}

			if (builder.financeItem == null) {
				this.financeItem = DEFAULT_FINANCEITEM;
			} else {
				this.financeItem = immutableCopyOf(builder.financeItem);
			}
		} else {
			this.errorNo = builder.errorNo;
			this.errorMsg = builder.errorMsg;
			this.financeItem = immutableCopyOf(builder.financeItem);
		}
	}

	public static final class Builder extends Message.Builder<StockFinance> {

		public Integer errorNo;
		public String errorMsg;
		public List<FinanceItem> financeItem;

		public Builder() {
		}

		public Builder(StockFinance message) {
			super(message);
			if (message != null) {
				this.errorNo = message.errorNo;
				this.errorMsg = message.errorMsg;
				this.financeItem = copyOf(message.financeItem);
			}
		}

		@Override
		public StockFinance build(boolean skipValidCheck) {
			// Runs before the constructor whatever skipValidCheck is, so it sees the builder's raw
			// values before any defaulting is applied.
			checkRequiredFields();
			return new StockFinance(this, skipValidCheck);
		}
	}

}
