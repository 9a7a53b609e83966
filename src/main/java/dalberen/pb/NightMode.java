/*
 * Wraps a single optional int32 value in a Wire protobuf message. When defaults are requested, the
 * Builder's build(withDefaults) turns a null value into 0; otherwise it keeps the null.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class NightMode extends Message {

	public static final Integer DEFAULT_VALUE = 0;

	@ProtoField(tag = 1, type = Message.Datatype.INT32)
	public final Integer value;

	private NightMode(Builder builder, boolean withDefaults) {
		super(builder);
		if (withDefaults) {
			if (builder.value == null) this.value = DEFAULT_VALUE;
			else this.value = builder.value;
		} else {
			this.value = builder.value;
		}
	}

	public static final class Builder extends Message.Builder<NightMode> {

		public Integer value;

		public Builder() {
			super();
		}

		/**
		 * Seeds the builder from an existing message so it can be changed and rebuilt; a null
		 * message leaves value null.
		 */
		public Builder(NightMode message) {
			super(message);
			if (message == null)
				return;
			this.value = message.value;
		}

		@Override
		public final NightMode build(boolean withDefaults) {
			return new NightMode(this, withDefaults);
		}
	}
}
