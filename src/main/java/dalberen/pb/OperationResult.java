/*
 * Reports the outcome of an operation as a Wire protobuf message with a REQUIRED int32 errorNo and
 * an optional errorMsg string. build(withDefaults) on the Builder first checks that errorNo is
 * set. The private constructor then sets errorMsg to the empty string if it is null and defaults
 * are requested.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class OperationResult extends Message {

	public static final Integer DEFAULT_ERRORNO = 0;
	public static final String DEFAULT_ERRORMSG = "";

	@ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.INT32)
	public final Integer errorNo;

	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public final String errorMsg;

	private OperationResult(Builder builder, boolean withDefaults) {
		super(builder);
		if (withDefaults) {
			if (builder.errorNo == null) this.errorNo = DEFAULT_ERRORNO;
			else this.errorNo = builder.errorNo;
			if (builder.errorMsg == null) this.errorMsg = DEFAULT_ERRORMSG;
			else this.errorMsg = builder.errorMsg;
		} else {
			this.errorNo = builder.errorNo;
			this.errorMsg = builder.errorMsg;
		}
	}

	public static final class Builder extends Message.Builder<OperationResult> {

		public Integer errorNo;
		public String errorMsg;

		public Builder() {
			super();
		}

		public Builder(OperationResult message) {
			super(message);
			if (message == null)
				return;
			this.errorNo = message.errorNo;
			this.errorMsg = message.errorMsg;
		}

		/**
		 * If errorNo is unset, the build stops at checkRequiredFields. errorMsg, being optional,
		 * can still be null in the result when withDefaults is false.
		 */
		@Override
		public final OperationResult build(boolean withDefaults) {
			checkRequiredFields();
			return new OperationResult(this, withDefaults);
		}
	}
}
