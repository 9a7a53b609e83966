/*
 * Carries an error code, an error message and five int32 fields named day, week, month, minute and
 * year as an immutable protobuf message. The Builder collects values in public fields, and
 * build(skipDefaults) passes them to the private constructor. Builder(KlineSwitch) copies an
 * existing message back into a Builder so an edited variant can be built.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class KlineSwitch extends Message {

	public static final Integer DEFAULT_ERRORNO = 0;
	public static final String DEFAULT_ERRORMSG = "";
	/**
	 * Every period default is 0, so after a build with skipDefaults true an unset period reads the
	 * same as one explicitly set to 0.
	 */
	public static final Integer DEFAULT_DAY = 0;
	public static final Integer DEFAULT_WEEK = 0;
	public static final Integer DEFAULT_MONTH = 0;
	public static final Integer DEFAULT_MINUTE = 0;
	public static final Integer DEFAULT_YEAR = 0;

	@ProtoField(tag = 1, type = Datatype.INT32)
	public final Integer errorNo;

	@ProtoField(tag = 2, type = Datatype.STRING)
	public final String errorMsg;

	@ProtoField(tag = 3, type = Datatype.INT32)
	public final Integer day;

	@ProtoField(tag = 4, type = Datatype.INT32)
	public final Integer week;

	@ProtoField(tag = 5, type = Datatype.INT32)
	public final Integer month;

	@ProtoField(tag = 6, type = Datatype.INT32)
	public final Integer minute;

	@ProtoField(tag = 7, type = Datatype.INT32)
	public final Integer year;

	/**
	 * Example: a Builder with errorNo 1 and week 1, built with skipDefaults true, gives errorMsg
	 * "" and 0 for day, month, minute and year. With false those five fields are null, and
	 * unboxing any of them throws NullPointerException.
	 */
	private KlineSwitch(Builder builder, boolean skipDefaults) {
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
			if (builder.day == null)
				this.day = DEFAULT_DAY;
			else
				this.day = builder.day;
			if (builder.week == null)
				this.week = DEFAULT_WEEK;
			else
				this.week = builder.week;
			if (builder.month == null)
				this.month = DEFAULT_MONTH;
			else
				this.month = builder.month;
			if (builder.minute == null)
				this.minute = DEFAULT_MINUTE;
			else
				this.minute = builder.minute;
			if (builder.year == null)
				this.year = DEFAULT_YEAR;
			else
				this.year = builder.year;
		} else {
			this.errorNo = builder.errorNo;
			this.errorMsg = builder.errorMsg;
			this.day = builder.day;
			this.week = builder.week;
			this.month = builder.month;
			this.minute = builder.minute;
			this.year = builder.year;
		}
	}

	public static final class Builder extends Message.Builder<KlineSwitch> {

		public Integer errorNo;
		public String errorMsg;
		public Integer day;
		public Integer week;
		public Integer month;
		public Integer minute;
		public Integer year;

		public Builder() {
		}

		/**
		 * A null message leaves every field null, the same result as the no-argument constructor.
		 */
		public Builder(KlineSwitch message) {
			super(message);
			if (message != null) {
				this.errorNo = message.errorNo;
				this.errorMsg = message.errorMsg;
				this.day = message.day;
				this.week = message.week;
				this.month = message.month;
				this.minute = message.minute;
				this.year = message.year;
			}
		}

		@Override
		public KlineSwitch build(boolean skipDefaults) {
			return new KlineSwitch(this, skipDefaults);
		}
	}
}
