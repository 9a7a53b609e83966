/*
 * Carries one row of return figures as a Wire protobuf message: a section string, two floats
 * (periodUpdown and similarAverage) and two int32 values (rank and total). Fields are set on the
 * nested Builder, and build(withDefaults) creates the message through the private constructor.
 * When defaults are requested, each null field becomes its DEFAULT_ constant, so the floats become
 * 0.0 and the integers 0. Otherwise a null stays null, and callers must check for it before
 * unboxing.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class NonMoneyFundReturn extends Message {

	public static final String DEFAULT_SECTION = "";
	/**
	 * These are boxed Float zeros, matching the FLOAT wire type of the two float fields.
	 */
	public static final Float DEFAULT_PERIODUPDOWN = 0F;
	public static final Float DEFAULT_SIMILARAVERAGE = 0F;
	public static final Integer DEFAULT_RANK = 0;
	public static final Integer DEFAULT_TOTAL = 0;

	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String section;

	@ProtoField(tag = 2, type = Message.Datatype.FLOAT)
	public final Float periodUpdown;

	@ProtoField(tag = 3, type = Message.Datatype.FLOAT)
	public final Float similarAverage;

	@ProtoField(tag = 4, type = Message.Datatype.INT32)
	public final Integer rank;

	@ProtoField(tag = 5, type = Message.Datatype.INT32)
	public final Integer total;

	/**
	 * Example: a builder with section "A", rank 5 and the rest null gives periodUpdown 0.0,
	 * similarAverage 0.0 and total 0 with defaults. Without defaults those three stay null, and
	 * unboxing them would throw NullPointerException.
	 */
	private NonMoneyFundReturn(Builder builder, boolean withDefaults) {
		super(builder);
		if (withDefaults) {
			if (builder.section == null) this.section = DEFAULT_SECTION;
			else this.section = builder.section;
			if (builder.periodUpdown == null) this.periodUpdown = DEFAULT_PERIODUPDOWN;
			else this.periodUpdown = builder.periodUpdown;
			if (builder.similarAverage == null) this.similarAverage = DEFAULT_SIMILARAVERAGE;
			else this.similarAverage = builder.similarAverage;
			if (builder.rank == null) this.rank = DEFAULT_RANK;
			else this.rank = builder.rank;
			if (builder.total == null) this.total = DEFAULT_TOTAL;
			else this.total = builder.total;
		} else {
			this.section = builder.section;
			this.periodUpdown = builder.periodUpdown;
			this.similarAverage = builder.similarAverage;
			this.rank = builder.rank;
			this.total = builder.total;
		}
	}

	public static final class Builder extends Message.Builder<NonMoneyFundReturn> {

		public String section;
		public Float periodUpdown;
		public Float similarAverage;
		public Integer rank;
		public Integer total;

		public Builder() {
			super();
		}

		public Builder(NonMoneyFundReturn message) {
			super(message);
			if (message == null)
				return;
			this.section = message.section;
			this.periodUpdown = message.periodUpdown;
			this.similarAverage = message.similarAverage;
			this.rank = message.rank;
			this.total = message.total;
		}

		/**
		 * No field is marked REQUIRED, so build does no validation before construction.
		 */
		@Override
		public final NonMoneyFundReturn build(boolean withDefaults) {
			return new NonMoneyFundReturn(this, withDefaults);
		}
	}
}
