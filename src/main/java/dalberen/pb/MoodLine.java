/*
 * Small protobuf message holding two optional floats, mood and upper; Mash carries it as its
 * moodLine field. The Builder feeds the values into the private constructor through build(isInit).
 * With defaulting on, a missing value becomes 0.0F; with defaulting off, null is kept.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class MoodLine extends Message {

	public static final Float DEFAULT_MOOD = 0.0F;
	public static final Float DEFAULT_UPPER = 0.0F;

	@ProtoField(tag = 1, type = Message.Datatype.FLOAT)
	public final Float mood;

	@ProtoField(tag = 2, type = Message.Datatype.FLOAT)
	public final Float upper;

	private MoodLine(Builder builder, boolean isInit) {
		super(builder);
		// Example: a builder with only mood set to 1.5F and isInit true gives upper 0.0F.
		if (isInit) {
			if (builder.mood == null)
				this.mood = DEFAULT_MOOD;
			else
				this.mood = builder.mood;

			if (builder.upper == null)
				this.upper = DEFAULT_UPPER;
			else
				this.upper = builder.upper;

		} else {
			this.mood = builder.mood;
			this.upper = builder.upper;
		}
	}


	public static final class Builder extends Message.Builder<MoodLine> {

		public Float mood;
		public Float upper;

		public Builder() {
		}

		/**
		 * Loads both floats back from an existing message, or leaves them null if the message is
		 * null.
		 */
		public Builder(MoodLine message) {
			super(message);
			if (message == null)
				return;
			mood = message.mood;
			upper = message.upper;
		}

		@Override
		public final MoodLine build(boolean isInit) {
			return new MoodLine(this, isInit);
		}
	}
}
