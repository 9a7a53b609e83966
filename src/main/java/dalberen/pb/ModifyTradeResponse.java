/*
 * Protobuf response message made of a required int status (errorNo), an optional text (errorMsg),
 * and an optional 64-bit updatetime. The Builder holds the three values; build(isInit) checks
 * required fields and then creates the message. The constructor fills defaults for nulls when
 * isInit is true and copies them verbatim otherwise.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ModifyTradeResponse extends Message {

	public static final Integer DEFAULT_ERRORNO = 0;
	public static final String DEFAULT_ERRORMSG = "";
	/**
	 * Long default matching the INT64 type of updatetime.
	 */
	public static final Long DEFAULT_UPDATETIME = 0L;

	@ProtoField(tag = 1, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
	public final Integer errorNo;

	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public final String errorMsg;

	@ProtoField(tag = 3, type = Message.Datatype.INT64)
	public final Long updatetime;

	private ModifyTradeResponse(Builder builder, boolean isInit) {
		super(builder);
		// Example: a builder with errorNo 0 and nothing else, built with isInit true, yields
		// errorMsg "" and updatetime 0L.
		if (isInit) {
			if (builder.errorNo == null)
				this.errorNo = DEFAULT_ERRORNO;
			else
				this.errorNo = builder.errorNo;

			if (builder.errorMsg == null)
				this.errorMsg = DEFAULT_ERRORMSG;
			else
				this.errorMsg = builder.errorMsg;

			if (builder.updatetime == null)
				this.updatetime = DEFAULT_UPDATETIME;
			else
				this.updatetime = builder.updatetime;

		} else {
			// Without defaulting, errorMsg and updatetime keep null if they were never set.
			this.errorNo = builder.errorNo;
			this.errorMsg = builder.errorMsg;
			this.updatetime = builder.updatetime;
		}
	}


	public static final class Builder extends Message.Builder<ModifyTradeResponse> {

		public Integer errorNo;
		public String errorMsg;
		public Long updatetime;

		public Builder() {
		}

		/**
		 * All three fields are scalars, so the builder copies them by plain assignment, and a null
		 * message returns early.
		 */
		public Builder(ModifyTradeResponse message) {
			super(message);
			if (message == null)
				return;
			errorNo = message.errorNo;
			errorMsg = message.errorMsg;
			updatetime = message.updatetime;
		}

		@Override
		public final ModifyTradeResponse build(boolean isInit) {
			// This ordering matters because, once the constructor has defaulted it, an unset
			// errorNo cannot be distinguished from 0.
			checkRequiredFields();
			return new ModifyTradeResponse(this, isInit);
		}
	}
}
