/*
 * Wire response with a required errorNo, an optional errorMsg and one nested AStockFunds message
 * under tag 3. build calls checkRequiredFields and then the private constructor, which defaults
 * the two scalar fields only on the skipValidCheck path.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class StockFunds extends Message {

	public static final String DEFAULT_ERRORMSG = "";
	public static final Integer DEFAULT_ERRORNO = 0;

	@ProtoField(tag = 1, type = Datatype.INT32, label = Label.REQUIRED)
	public final Integer errorNo;
	@ProtoField(tag = 2, type = Datatype.STRING)
	public final String errorMsg;
	@ProtoField(tag = 3)
	public final AStockFunds data;

	private StockFunds(Builder builder, boolean skipValidCheck) {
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

			// data has no default on either path, so it stays null when the builder left it unset,
			// and readers must check it.
			this.data = builder.data;
		} else {
			this.errorNo = builder.errorNo;
			this.errorMsg = builder.errorMsg;
			this.data = builder.data;
		}
	}

	public static final class Builder extends Message.Builder<StockFunds> {

		public Integer errorNo;
		public String errorMsg;
		public AStockFunds data;

		public Builder() {
		}

		public Builder(StockFunds message) {
			super(message);
			if (message != null) {
				this.errorNo = message.errorNo;
				this.errorMsg = message.errorMsg;
				this.data = message.data;
			}
		}

		@Override
		public StockFunds build(boolean skipValidCheck) {
			// Called ahead of construction for both values of skipValidCheck.
			checkRequiredFields();
			return new StockFunds(this, skipValidCheck);
		}
	}

}
