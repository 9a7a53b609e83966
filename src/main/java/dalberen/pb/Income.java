/*
 * Records a company's operating income for one period: the REQUIRED company name, the amount, a
 * date and a date type given as integers, and the year-on-year change. Values are set on the
 * Builder, build checks that name is present, and the private constructor copies them into final
 * fields.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.DOUBLE;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class Income extends Message {

	public static final String DEFAULT_NAME = "";
	/**
	 * Both the amount and the ratio default to zero, so under skipDefaults a missing value cannot
	 * be told apart from a real zero.
	 */
	public static final Double DEFAULT_MONEY = 0.0D;
	public static final Integer DEFAULT_INCOMEDATE = 0;
	public static final Integer DEFAULT_INCOMETIME = 0;
	public static final Double DEFAULT_CHANGERATIO = 0.0D;

	/**
	 * 公司名称
	 */
	@ProtoField(label = REQUIRED, tag = 1, type = STRING)
	public final String name;

	/**
	 * 营业收入
	 */
	@ProtoField(tag = 2, type = DOUBLE)
	public final Double money;

	/**
	 * 日期
	 */
	@ProtoField(tag = 3, type = INT32)
	public final Integer InComeDate;

	/**
	 * 日期类型
	 */
	@ProtoField(tag = 4, type = INT32)
	public final Integer InComeTime;

	/**
	 * 营业收入同比增长
	 */
	@ProtoField(tag = 5, type = DOUBLE)
	public final Double changeRatio;

	/**
	 * With skipDefaults false every builder value is kept as is, so money may be null and callers
	 * must check it before unboxing.
	 */
	private Income(Builder builder, boolean skipDefaults) {
		super(builder);
		if (skipDefaults) {
			if (builder.name == null)
				this.name = DEFAULT_NAME;
			else
				this.name = builder.name;
			if (builder.money == null)
				this.money = DEFAULT_MONEY;
			else
				this.money = builder.money;
			if (builder.InComeDate == null)
				this.InComeDate = DEFAULT_INCOMEDATE;
			else
				this.InComeDate = builder.InComeDate;
			if (builder.InComeTime == null)
				this.InComeTime = DEFAULT_INCOMETIME;
			else
				this.InComeTime = builder.InComeTime;
			if (builder.changeRatio == null)
				this.changeRatio = DEFAULT_CHANGERATIO;
			else
				this.changeRatio = builder.changeRatio;
		} else {
			this.name = builder.name;
			this.money = builder.money;
			this.InComeDate = builder.InComeDate;
			this.InComeTime = builder.InComeTime;
			this.changeRatio = builder.changeRatio;
		}
	}

	public static final class Builder extends Message.Builder<Income> {

		/**
		 * 公司名称
		 */
		public String name;

		/**
		 * 营业收入
		 */
		public Double money;

		/**
		 * 日期
		 */
		public Integer InComeDate;

		/**
		 * 日期类型
		 */
		public Integer InComeTime;

		/**
		 * 营业收入同比增长
		 */
		public Double changeRatio;

		public Builder() {
			super();
		}

		public Builder(Income message) {
			super(message);
			if (message == null)
				return;
			this.name = message.name;
			this.money = message.money;
			this.InComeDate = message.InComeDate;
			this.InComeTime = message.InComeTime;
			this.changeRatio = message.changeRatio;
		}

		@Override
		public Income build(boolean skipDefaults) {
			// name is the only REQUIRED field. A builder with name set and everything else null
			// still builds, and skipDefaults then decides whether money becomes 0.0 or stays null.
			checkRequiredFields();
			return new Income(this, skipDefaults);
		}
	}

}
