/*
 * Carries three float readings, k, d and j, as an immutable protobuf message created through the
 * nested Builder. build(skipDefaults) passes the Builder to the private constructor, which
 * replaces each null reading with 0.0 when the flag is true and copies nulls as they are when it
 * is false. Builder(KDJ) seeds a Builder from an existing message, and a null argument leaves it
 * empty.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class KDJ extends Message {

	public static final Float DEFAULT_K = 0.0F;
	public static final Float DEFAULT_D = 0.0F;
	public static final Float DEFAULT_J = 0.0F;

	@ProtoField(tag = 1, type = Datatype.FLOAT)
	public final Float k;

	@ProtoField(tag = 2, type = Datatype.FLOAT)
	public final Float d;

	@ProtoField(tag = 3, type = Datatype.FLOAT)
	public final Float j;

	private KDJ(Builder builder, boolean skipDefaults) {
		super(builder);
		if (skipDefaults) {
			if (builder.k == null)
				this.k = DEFAULT_K;
			else
				this.k = builder.k;
			if (builder.d == null)
				this.d = DEFAULT_D;
			else
				this.d = builder.d;
			if (builder.j == null)
				this.j = DEFAULT_J;
			else
				this.j = builder.j;
		} else {
			this.k = builder.k;
			this.d = builder.d;
			this.j = builder.j;
		}
	}

	public static final class Builder extends Message.Builder<KDJ> {
		public Float k;
		public Float d;
		public Float j;

		public Builder() {
		}

		public Builder(KDJ message) {
			super(message);
			if (message != null) {
				this.k = message.k;
				this.d = message.d;
				this.j = message.j;
			}
		}

		@Override
		public KDJ build(boolean skipDefaults) {
			return new KDJ(this, skipDefaults);
		}
	}
}
