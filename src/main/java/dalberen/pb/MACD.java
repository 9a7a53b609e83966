/*
 * Holds three float readings named diff, dea and macd as an immutable protobuf message. Values are
 * set on the Builder's public fields and turned into a message by build(skipDefaults), which
 * replaces each null with 0.0 when true and keeps nulls when false. Builder(MACD) copies an
 * existing message, or nothing when given null, so a changed copy can be built.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class MACD extends Message {

	public static final Float DEFAULT_DIFF = 0.0F;
	public static final Float DEFAULT_DEA = 0.0F;
	public static final Float DEFAULT_MACD = 0.0F;

	@ProtoField(tag = 1, type = Datatype.FLOAT)
	public final Float diff;

	@ProtoField(tag = 2, type = Datatype.FLOAT)
	public final Float dea;

	@ProtoField(tag = 3, type = Datatype.FLOAT)
	public final Float macd;

	private MACD(Builder builder, boolean skipDefaults) {
		super(builder);
		if (skipDefaults) {
			if (builder.diff == null)
				this.diff = DEFAULT_DIFF;
			else
				this.diff = builder.diff;
			if (builder.dea == null)
				this.dea = DEFAULT_DEA;
			else
				this.dea = builder.dea;
			if (builder.macd == null)
				this.macd = DEFAULT_MACD;
			else
				this.macd = builder.macd;
		} else {
			this.diff = builder.diff;
			this.dea = builder.dea;
			this.macd = builder.macd;
		}
	}

	public static final class Builder extends Message.Builder<MACD> {
		public Float diff;
		public Float dea;
		public Float macd;

		public Builder() {
		}

		public Builder(MACD message) {
			super(message);
			if (message != null) {
				this.diff = message.diff;
				this.dea = message.dea;
				this.macd = message.macd;
			}
		}

		@Override
		public MACD build(boolean skipDefaults) {
			return new MACD(this, skipDefaults);
		}
	}
}
