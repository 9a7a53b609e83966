/*
 * Carries a live quote for one index: its REQUIRED identity as a nested StockBasic message, plus
 * price, change ratio and amplitude as floats and net fund flow as a double. build checks that the
 * identity is present, then the private constructor copies the Builder's values into final fields.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.DOUBLE;
import static com.squareup.wire.Message.Datatype.FLOAT;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class IndexInfo extends Message {

	public static final Float DEFAULT_PRICE = 0.0F;
	public static final Float DEFAULT_NETCHANGERATIO = 0.0F;
	public static final Float DEFAULT_AMPLITUDERATIO = 0.0F;
	public static final Double DEFAULT_NETFUNDSFLOW = 0.0D;

	/**
	 * 指数基本信息
	 */
	@ProtoField(label = REQUIRED, tag = 1)
	public final StockBasic indexCode;

	/**
	 * 实时价格
	 */
	@ProtoField(tag = 2, type = FLOAT)
	public final Float price;

	/**
	 * 实时涨跌幅
	 */
	@ProtoField(tag = 3, type = FLOAT)
	public final Float netChangeRatio;

	/**
	 * 实时振幅
	 */
	@ProtoField(tag = 4, type = FLOAT)
	public final Float amplitudeRatio;

	/**
	 * 实时净流入
	 */
	@ProtoField(tag = 5, type = DOUBLE)
	public final Double netFundsFlow;

	private IndexInfo(Builder builder, boolean skipDefaults) {
		super(builder);
		if (skipDefaults) {
			// indexCode has no default constant and is assigned directly in both branches, so
			// skipDefaults affects only the four numeric fields.
			this.indexCode = builder.indexCode;
			// For example, a builder with only indexCode and price 3.5 set yields price 3.5 and
			// zeros for the other three numbers under skipDefaults, or nulls without it.
			if (builder.price == null)
				this.price = DEFAULT_PRICE;
			else
				this.price = builder.price;
			if (builder.netChangeRatio == null)
				this.netChangeRatio = DEFAULT_NETCHANGERATIO;
			else
				this.netChangeRatio = builder.netChangeRatio;
			if (builder.amplitudeRatio == null)
				this.amplitudeRatio = DEFAULT_AMPLITUDERATIO;
			else
				this.amplitudeRatio = builder.amplitudeRatio;
			if (builder.netFundsFlow == null)
				this.netFundsFlow = DEFAULT_NETFUNDSFLOW;
			else
				this.netFundsFlow = builder.netFundsFlow;
		} else {
			this.indexCode = builder.indexCode;
			this.price = builder.price;
			this.netChangeRatio = builder.netChangeRatio;
			this.amplitudeRatio = builder.amplitudeRatio;
			this.netFundsFlow = builder.netFundsFlow;
		}
	}

	public static final class Builder extends Message.Builder<IndexInfo> {

		/**
		 * 指数基本信息
		 */
		public StockBasic indexCode;

		/**
		 * 实时价格
		 */
		public Float price;

		/**
		 * 实时涨跌幅
		 */
		public Float netChangeRatio;

		/**
		 * 实时振幅
		 */
		public Float amplitudeRatio;

		/**
		 * 实时净流入
		 */
		public Double netFundsFlow;

		public Builder() {
			super();
		}

		public Builder(IndexInfo message) {
			super(message);
			if (message == null)
				return;
			// The nested StockBasic is taken by reference, not rebuilt, so the builder and the
			// source message point to the same object.
			this.indexCode = message.indexCode;
			this.price = message.price;
			this.netChangeRatio = message.netChangeRatio;
			this.amplitudeRatio = message.amplitudeRatio;
			this.netFundsFlow = message.netFundsFlow;
		}

		@Override
		public IndexInfo build(boolean skipDefaults) {
			// Fails when indexCode is null, since it is the only REQUIRED field.
			checkRequiredFields();
			return new IndexInfo(this, skipDefaults);
		}
	}

}
