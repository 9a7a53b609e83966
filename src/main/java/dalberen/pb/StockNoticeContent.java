/*
 * Wraps a single InfoContent message together with a REQUIRED error number and an optional error
 * text. build checks the required field, and then the private constructor copies the builder's
 * values.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class StockNoticeContent extends Message {

	public static final String DEFAULT_ERRORMSG = "";
	public static final Integer DEFAULT_ERRORNO = 0;

	@ProtoField(label = REQUIRED, tag = 1, type = INT32)
	public final Integer errorNo;

	@ProtoField(tag = 2, type = STRING)
	public final String errorMsg;

	@ProtoField(tag = 3)
	public final InfoContent infoContent;

	/**
	 * Only errorNo and errorMsg get defaults. infoContent has no DEFAULT_ constant and is assigned
	 * as-is in both branches, so it stays null when unset even with isBaseOnType true.
	 */
	private StockNoticeContent(Builder builder, boolean isBaseOnType) {
		super(builder);
		if (isBaseOnType) {
			this.errorNo = builder.errorNo == null ? DEFAULT_ERRORNO : builder.errorNo;
			this.errorMsg = builder.errorMsg == null ? DEFAULT_ERRORMSG : builder.errorMsg;
			this.infoContent = builder.infoContent;
		} else {
			this.errorNo = builder.errorNo;
			this.errorMsg = builder.errorMsg;
			this.infoContent = builder.infoContent;
		}
	}

	public static final class Builder extends Message.Builder<StockNoticeContent> {

		public Integer errorNo;
		public String errorMsg;
		public InfoContent infoContent;

		public Builder() {
		}

		/**
		 * The nested infoContent is assigned by reference, like the other fields.
		 */
		public Builder(StockNoticeContent message) {
			super(message);
			if (message == null)
				return;
			this.errorNo = message.errorNo;
			this.errorMsg = message.errorMsg;
			this.infoContent = message.infoContent;
		}

		@Override
		public final StockNoticeContent build(boolean isBaseOnType) {
			checkRequiredFields();
			return new StockNoticeContent(this, isBaseOnType);
		}
	}

}
