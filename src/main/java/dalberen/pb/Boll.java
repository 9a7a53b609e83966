/*
 * Holds one Wire protobuf message with three optional float values: upper, mid and lower. The
 * nested Builder collects them, and build(boolean) goes straight to the private constructor, which
 * either replaces each null with 0.0F or copies it unchanged depending on the boolean.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.FLOAT;

/**
 * Boll
 *
 */
public final class Boll extends Message {

	public static final Float	DEFAULT_UPPER	= 0.0F;
	public static final Float	DEFAULT_MID	= 0.0F;
	public static final Float	DEFAULT_LOWER	= 0.0F;

	@ProtoField(tag = 1, type = FLOAT)
	public final Float upper;
	@ProtoField(tag = 2, type = FLOAT)
	public final Float mid;
	@ProtoField(tag = 3, type = FLOAT)
	public final Float lower;

	/**
	 * A builder with only mid 2.0F set yields upper 0.0F and lower 0.0F when callFromBuilder is
	 * true. When it is false, both stay null, so readers on that path must handle null.
	 */
	private Boll(Builder builder, boolean callFromBuilder) {
		super(builder);

		if (callFromBuilder) {
			if (builder.upper == null) {
			this.upper = DEFAULT_UPPER;
			} else {
			this.upper = builder.upper;
			}

			if (builder.mid == null) {
			this.mid = DEFAULT_MID;
			} else {
			this.mid = builder.mid;
			}

			if (builder.lower == null) {
			this.lower = DEFAULT_LOWER;
			} else {
			this.lower = builder.lower;
			}
		} else {
			this.upper = builder.upper;
			this.mid = builder.mid;
			this.lower = builder.lower;
		}
	}

	public static final class Builder extends Message.Builder<Boll> {

		public Float	upper;
		public Float	mid;
		public Float	lower;

		public Builder() {
		}

		/**
		 * Copies all three floats from an existing message; a null message returns early with
		 * every field null.
		 */
		public Builder(Boll message) {
			super(message);
			if (message == null)
				return;
			this.upper = message.upper;
			this.mid = message.mid;
			this.lower = message.lower;
		}

		/**
		 * No field is REQUIRED, so this build skips checkRequiredFields and constructs directly.
		 */
		@Override
		public final Boll build(boolean callFromBuilder) {
			return new Boll(this, callFromBuilder);
		}
	}

}
