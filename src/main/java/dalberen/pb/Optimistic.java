/*
 * Holds five optional fields as a Wire protobuf message: two int64 counters (total and OpticNum),
 * an int32 option and two strings (guessDay and resultDay). The Builder exposes them as public
 * fields, and build(withDefaults) passes them to the private constructor. That constructor
 * replaces nulls with the DEFAULT_ constants only when withDefaults is true.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Optimistic extends Message {

	public static final Long DEFAULT_TOTAL = 0L;
	public static final Long DEFAULT_OPTICNUM = 0L;
	public static final Integer DEFAULT_OPTION = 0;
	public static final String DEFAULT_GUESSDAY = "";
	public static final String DEFAULT_RESULTDAY = "";

	@ProtoField(tag = 1, type = Message.Datatype.INT64)
	public final Long total;

	/**
	 * This field is INT64 like total, so both are Long with 0L defaults.
	 */
	@ProtoField(tag = 2, type = Message.Datatype.INT64)
	public final Long OpticNum;

	@ProtoField(tag = 3, type = Message.Datatype.INT32)
	public final Integer option;

	@ProtoField(tag = 4, type = Message.Datatype.STRING)
	public final String guessDay;

	@ProtoField(tag = 5, type = Message.Datatype.STRING)
	public final String resultDay;

	/**
	 * Example with withDefaults true: total 100 and everything else null give OpticNum 0L, option
	 * 0 and two empty day strings. With withDefaults false, those four fields stay null.
	 */
	private Optimistic(Builder builder, boolean withDefaults) {
		super(builder);
		if (withDefaults) {
			if (builder.total == null) this.total = DEFAULT_TOTAL;
			else this.total = builder.total;
			if (builder.OpticNum == null) this.OpticNum = DEFAULT_OPTICNUM;
			else this.OpticNum = builder.OpticNum;
			if (builder.option == null) this.option = DEFAULT_OPTION;
			else this.option = builder.option;
			if (builder.guessDay == null) this.guessDay = DEFAULT_GUESSDAY;
			else this.guessDay = builder.guessDay;
			if (builder.resultDay == null) this.resultDay = DEFAULT_RESULTDAY;
			else this.resultDay = builder.resultDay;
		} else {
			this.total = builder.total;
			this.OpticNum = builder.OpticNum;
			this.option = builder.option;
			this.guessDay = builder.guessDay;
			this.resultDay = builder.resultDay;
		}
	}

	public static final class Builder extends Message.Builder<Optimistic> {

		public Long total;
		public Long OpticNum;
		public Integer option;
		public String guessDay;
		public String resultDay;

		public Builder() {
			super();
		}

		public Builder(Optimistic message) {
			super(message);
			if (message == null)
				return;
			this.total = message.total;
			this.OpticNum = message.OpticNum;
			this.option = message.option;
			this.guessDay = message.guessDay;
			this.resultDay = message.resultDay;
		}

		/**
		 * No field is marked REQUIRED, so build does no validation before construction.
		 */
		@Override
		public final Optimistic build(boolean withDefaults) {
			return new Optimistic(this, withDefaults);
		}
	}
}
