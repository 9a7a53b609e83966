/*
 * Protobuf message with one string field (datetime) and two float fields (perMillionIncome and
 * SevenDaysIncome), all optional. The nested Builder holds the values and passes itself to the
 * private constructor through build(isInit). With defaulting on, a missing float becomes 0.0F and
 * a missing datetime becomes "". With defaulting off, the nulls are kept.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class MoneyFundReturn extends Message {

	public static final String DEFAULT_DATETIME = "";
	/**
	 * Boxed Float defaults; without them, unboxing an unset field would fail, so consumers of
	 * non-defaulted messages must guard against null.
	 */
	public static final Float DEFAULT_PERMILLIONINCOME = 0.0F;
	public static final Float DEFAULT_SEVENDAYSINCOME = 0.0F;

	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String datetime;

	@ProtoField(tag = 2, type = Message.Datatype.FLOAT)
	public final Float perMillionIncome;

	/**
	 * This field name starts with a capital letter, unlike the others, and the builder and message
	 * both use that exact spelling.
	 */
	@ProtoField(tag = 3, type = Message.Datatype.FLOAT)
	public final Float SevenDaysIncome;

	private MoneyFundReturn(Builder builder, boolean isInit) {
		super(builder);
		// Each of the three fields is checked for null on its own, so a partially filled builder
		// gets defaults only for the gaps.
		if (isInit) {
			if (builder.datetime == null)
				this.datetime = DEFAULT_DATETIME;
			else
				this.datetime = builder.datetime;

			if (builder.perMillionIncome == null)
				this.perMillionIncome = DEFAULT_PERMILLIONINCOME;
			else
				this.perMillionIncome = builder.perMillionIncome;

			if (builder.SevenDaysIncome == null)
				this.SevenDaysIncome = DEFAULT_SEVENDAYSINCOME;
			else
				this.SevenDaysIncome = builder.SevenDaysIncome;

		} else {
			// Fields are copied as is, so any of the three may be null.
			this.datetime = builder.datetime;
			this.perMillionIncome = builder.perMillionIncome;
			this.SevenDaysIncome = builder.SevenDaysIncome;
		}
	}


	public static final class Builder extends Message.Builder<MoneyFundReturn> {

		public String datetime;
		public Float perMillionIncome;
		public Float SevenDaysIncome;

		public Builder() {
		}

		public Builder(MoneyFundReturn message) {
			super(message);
			if (message == null)
				return;
			datetime = message.datetime;
			perMillionIncome = message.perMillionIncome;
			SevenDaysIncome = message.SevenDaysIncome;
		}

		@Override
		public final MoneyFundReturn build(boolean isInit) {
			// No required-field check, since none of the three fields is REQUIRED.
			return new MoneyFundReturn(this, isInit);
		}
	}
}
