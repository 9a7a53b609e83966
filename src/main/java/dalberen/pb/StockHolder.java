/*
 * Wire response with a required errorNo, an optional errorMsg and three optional nested messages,
 * Adata, HKdata and USdata, each of its own type. The Builder's build checks required fields
 * first. The private constructor then defaults errorNo and errorMsg on the skipValidCheck path and
 * assigns the three nested messages unchanged on both paths. Nothing here requires exactly one of
 * the three to be set; any, all or none may be present.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class StockHolder extends Message {

	public static final String DEFAULT_ERRORMSG = "";
	public static final Integer DEFAULT_ERRORNO = 0;

	@ProtoField(tag = 1, type = Datatype.INT32, label = Label.REQUIRED)
	public final Integer errorNo;
	@ProtoField(tag = 2, type = Datatype.STRING)
	public final String errorMsg;
	@ProtoField(tag = 3)
	public final AShareholderInfo Adata;
	@ProtoField(tag = 4)
	public final HKShareholderInfo HKdata;
	@ProtoField(tag = 5)
	public final USShareholderInfo USdata;

	private StockHolder(Builder builder, boolean skipValidCheck) {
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

			// The nested messages get no defaults, so unset ones are null here just as on the
			// other path.
			this.Adata = builder.Adata;
			this.HKdata = builder.HKdata;
			this.USdata = builder.USdata;
		} else {
			this.errorNo = builder.errorNo;
			this.errorMsg = builder.errorMsg;
			this.Adata = builder.Adata;
			this.HKdata = builder.HKdata;
			this.USdata = builder.USdata;
		}
	}

	public static final class Builder extends Message.Builder<StockHolder> {

		public Integer errorNo;
		public String errorMsg;
		public AShareholderInfo Adata;
		public HKShareholderInfo HKdata;
		public USShareholderInfo USdata;

		public Builder() {
		}

		/**
		 * A null message leaves every builder field null.
		 */
		public Builder(StockHolder message) {
			super(message);
			if (message != null) {
				this.errorNo = message.errorNo;
				this.errorMsg = message.errorMsg;
				this.Adata = message.Adata;
				this.HKdata = message.HKdata;
				this.USdata = message.USdata;
			}
		}

		@Override
		public StockHolder build(boolean skipValidCheck) {
			checkRequiredFields();
			return new StockHolder(this, skipValidCheck);
		}
	}

}
