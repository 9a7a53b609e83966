/*
 * Describes one quote snapshot as a Wire protobuf message. It holds a date, a time, a nested
 * StockBasic, price, change and volume fields, and a DataType enum marking the snapshot as
 * pre-market or after-market. date, time and dataType are required. build(skipChecks) checks them
 * before the private constructor copies the fields, and other nulls are replaced with DEFAULT_
 * constants when the flag is true.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

public final class PreandAfterMarket extends Message
{
	public static final Integer DEFAULT_DATE = 0;

	public static final Integer DEFAULT_TIME = 0;

	public static final Float DEFAULT_CLOSE = 0.0f;

	public static final Float DEFAULT_NETCHANGE = 0.0f;

	public static final Float DEFAULT_NETCHANGERATIO = 0.0f;

	/**
	 * The default is PREMARKET, the constant with wire value 0, matching protobuf's zero default
	 * for enums.
	 */
	public static final DataType DEFAULT_DATATYPE = DataType.PREMARKET;

	public static final Integer DEFAULT_NOWVOL = 0;

	@ProtoField(tag = 1, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
	public final Integer date;

	@ProtoField(tag = 2, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
	public final Integer time;

	@ProtoField(tag = 3)
	public final StockBasic stockBasic;

	@ProtoField(tag = 4, type = Message.Datatype.FLOAT)
	public final Float close;

	@ProtoField(tag = 5, type = Message.Datatype.FLOAT)
	public final Float netChange;

	@ProtoField(tag = 6, type = Message.Datatype.FLOAT)
	public final Float netChangeRatio;

	/**
	 * The field is encoded as the int returned by getValue; for example, AFTERMARKET is written as
	 * 1.
	 */
	@ProtoField(tag = 7, type = Message.Datatype.ENUM, label = Message.Label.REQUIRED)
	public final DataType dataType;

	@ProtoField(tag = 8, type = Message.Datatype.INT32)
	public final Integer nowVol;

	/**
	 * Each constant's number is its wire value, so renumbering a constant changes how existing
	 * encoded data is read.
	 */
	public enum DataType implements ProtoEnum
	{
		PREMARKET(0), AFTERMARKET(1);

		private final int value;

		private DataType(int value)
		{
			this.value = value;
		}

		@Override
		public int getValue()
		{
			return value;
		}
	}

	private PreandAfterMarket(Builder builder, boolean skipChecks)
	{
		super(builder);
		if (skipChecks)
		{
			this.date = (builder.date == null) ? DEFAULT_DATE : builder.date;
			this.time = (builder.time == null) ? DEFAULT_TIME : builder.time;
			// stockBasic has no default and stays null when unset, even with skipChecks true.
			this.stockBasic = builder.stockBasic;
			this.close = (builder.close == null) ? DEFAULT_CLOSE : builder.close;
			this.netChange = (builder.netChange == null) ? DEFAULT_NETCHANGE : builder.netChange;
			this.netChangeRatio = (builder.netChangeRatio == null) ? DEFAULT_NETCHANGERATIO : builder.netChangeRatio;
			this.dataType = (builder.dataType == null) ? DEFAULT_DATATYPE : builder.dataType;
			this.nowVol = (builder.nowVol == null) ? DEFAULT_NOWVOL : builder.nowVol;
		}
		else
		{
			this.date = builder.date;
			this.time = builder.time;
			this.stockBasic = builder.stockBasic;
			this.close = builder.close;
			this.netChange = builder.netChange;
			this.netChangeRatio = builder.netChangeRatio;
			this.dataType = builder.dataType;
			this.nowVol = builder.nowVol;
		}
	}

	public static final class Builder extends Message.Builder<PreandAfterMarket>
	{
		public Integer date;

		public Integer time;

		public StockBasic stockBasic;

		public Float close;

		public Float netChange;

		public Float netChangeRatio;

		public DataType dataType;

		public Integer nowVol;

		public Builder()
		{
		}

		public Builder(PreandAfterMarket message)
		{
			super(message);
			if (message == null)
				return;
			this.date = message.date;
			this.time = message.time;
			this.stockBasic = message.stockBasic;
			this.close = message.close;
			this.netChange = message.netChange;
			this.netChangeRatio = message.netChangeRatio;
			this.dataType = message.dataType;
			this.nowVol = message.nowVol;
		}

		@Override
		public PreandAfterMarket build(boolean skipChecks)
		{
			// Throws if date, time or dataType is null, so those three are set in every built
			// instance whichever flag is passed.
			checkRequiredFields();
			return new PreandAfterMarket(this, skipChecks);
		}
	}
}
