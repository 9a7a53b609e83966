/*
 * Wraps a single optional int32 value as an immutable protobuf message: build(true) turns an unset
 * value into 0, build(false) leaves it null, and Builder(KConfig) copies an existing message so it
 * can be altered and rebuilt.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class KConfig extends Message {

	public static final Integer DEFAULT_VALUE = 0;

	@ProtoField(tag = 1, type = Datatype.INT32)
	public final Integer value;

	private KConfig(Builder builder, boolean skipDefaults) {
		super(builder);
		if (skipDefaults) {
			if (builder.value == null)
				this.value = DEFAULT_VALUE;
			else
				this.value = builder.value;
		} else {
			this.value = builder.value;
		}
	}

	public static final class Builder extends Message.Builder<KConfig> {
		public Integer value;

		public Builder() {
		}

		public Builder(KConfig message) {
			super(message);
			if (message != null)
				this.value = message.value;
		}

		@Override
		public KConfig build(boolean skipDefaults) {
			return new KConfig(this, skipDefaults);
		}
	}
}
