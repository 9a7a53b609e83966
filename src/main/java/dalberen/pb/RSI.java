/*
 * Holds three optional float readings, rsi1 to rsi3, as a Wire protobuf message built through its
 * nested Builder.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RSI extends Message
{
	public static final Float DEFAULT_RSI1 = 0.0f;

	public static final Float DEFAULT_RSI2 = 0.0f;

	public static final Float DEFAULT_RSI3 = 0.0f;

	@ProtoField(tag = 1, type = Message.Datatype.FLOAT)
	public final Float rsi1;

	@ProtoField(tag = 2, type = Message.Datatype.FLOAT)
	public final Float rsi2;

	@ProtoField(tag = 3, type = Message.Datatype.FLOAT)
	public final Float rsi3;

	/**
	 * With skipChecks true, an unset reading becomes 0.0f, so it looks the same as one sent as
	 * 0.0f. With false, an unset reading stays null and readers must check for it.
	 */
	private RSI(Builder builder, boolean skipChecks)
	{
		super(builder);
		if (skipChecks)
		{
			this.rsi1 = (builder.rsi1 == null) ? DEFAULT_RSI1 : builder.rsi1;
			this.rsi2 = (builder.rsi2 == null) ? DEFAULT_RSI2 : builder.rsi2;
			this.rsi3 = (builder.rsi3 == null) ? DEFAULT_RSI3 : builder.rsi3;
		}
		else
		{
			this.rsi1 = builder.rsi1;
			this.rsi2 = builder.rsi2;
			this.rsi3 = builder.rsi3;
		}
	}

	public static final class Builder extends Message.Builder<RSI>
	{
		public Float rsi1;

		public Float rsi2;

		public Float rsi3;

		public Builder()
		{
		}

		public Builder(RSI message)
		{
			super(message);
			if (message == null)
				return;
			this.rsi1 = message.rsi1;
			this.rsi2 = message.rsi2;
			this.rsi3 = message.rsi3;
		}

		/**
		 * This message has no required fields, so build makes no checkRequiredFields call before
		 * construction.
		 */
		@Override
		public RSI build(boolean skipChecks)
		{
			return new RSI(this, skipChecks);
		}
	}
}
