/*
 * Carries a switch status response: a result code, an error message, a string status for the
 * overall switch and a server timestamp. Tags run 1, 2, 4 and 6, so tags 3 and 5 have no field in
 * this class. No field is REQUIRED and build skips the required check, so even an empty builder
 * builds.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;

public final class IndexFundsSwitch extends Message {

	public static final Integer DEFAULT_ERRORNO = 0;
	public static final String DEFAULT_ERRORMSG = "";
	public static final String DEFAULT_SWITCHSTATUS = "";
	/**
	 * responseTime is INT32, so a timestamp stored here must fit in a signed 32-bit value.
	 */
	public static final Integer DEFAULT_RESPONSETIME = 0;

	/**
	 * 结果，如部分错误、成功等
	 */
	@ProtoField(tag = 1, type = INT32)
	public final Integer errorNo;

	/**
	 * 错误描述
	 */
	@ProtoField(tag = 2, type = STRING)
	public final String errorMsg;

	/**
	 * 总开关状态
	 */
	@ProtoField(tag = 4, type = STRING)
	public final String switchStatus;

	/**
	 * 服务器时间戳
	 */
	@ProtoField(tag = 6, type = INT32)
	public final Integer responseTime;

	/**
	 * With skipDefaults true, a null errorNo becomes 0 and a null switchStatus becomes ""; with
	 * false they stay null.
	 */
	private IndexFundsSwitch(Builder builder, boolean skipDefaults) {
		super(builder);
		if (skipDefaults) {
			if (builder.errorNo == null)
				this.errorNo = DEFAULT_ERRORNO;
			else
				this.errorNo = builder.errorNo;
			if (builder.errorMsg == null)
				this.errorMsg = DEFAULT_ERRORMSG;
			else
				this.errorMsg = builder.errorMsg;
			if (builder.switchStatus == null)
				this.switchStatus = DEFAULT_SWITCHSTATUS;
			else
				this.switchStatus = builder.switchStatus;
			if (builder.responseTime == null)
				this.responseTime = DEFAULT_RESPONSETIME;
			else
				this.responseTime = builder.responseTime;
		} else {
			this.errorNo = builder.errorNo;
			this.errorMsg = builder.errorMsg;
			this.switchStatus = builder.switchStatus;
			this.responseTime = builder.responseTime;
		}
	}

	public static final class Builder extends Message.Builder<IndexFundsSwitch> {

		/**
		 * 结果，如部分错误、成功等
		 */
		public Integer errorNo;

		/**
		 * 错误描述
		 */
		public String errorMsg;

		/**
		 * 总开关状态
		 */
		public String switchStatus;

		/**
		 * 服务器时间戳
		 */
		public Integer responseTime;

		public Builder() {
			super();
		}

		/**
		 * A null message returns early and leaves all four fields null.
		 */
		public Builder(IndexFundsSwitch message) {
			super(message);
			if (message == null)
				return;
			this.errorNo = message.errorNo;
			this.errorMsg = message.errorMsg;
			this.switchStatus = message.switchStatus;
			this.responseTime = message.responseTime;
		}

		@Override
		public IndexFundsSwitch build(boolean skipDefaults) {
			// Builds with no presence check, since every field is optional.
			return new IndexFundsSwitch(this, skipDefaults);
		}
	}

}
