/*
 * Immutable Wire protobuf message for one reminder entry: a required integer type and a required
 * string threshold, used as the elements of Remind's reminds list. The nested Builder collects the
 * two values in public fields, and build(fillDefaults) checks them before passing them to the
 * private constructor.
 */
package mystock.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RemindList extends Message {

	public static final String DEFAULT_THRESHOLD = "";
	public static final Integer DEFAULT_TYPE = 0;

	@ProtoField(tag = 1, type = Datatype.INT32, label = Label.REQUIRED)
	public final Integer type;

	@ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
	public final String threshold;

	// When fillDefaults is set, missing builder values are replaced by the defaults.
	private RemindList(Builder builder, boolean fillDefaults) {
		super(builder);
		if (fillDefaults) {
			boolean typeMissing = builder.type == null;
			if (typeMissing) {
				this.type = DEFAULT_TYPE;
			} else {
				this.type = builder.type;
			}
			boolean thresholdMissing = builder.threshold == null;
			if (thresholdMissing) {
				this.threshold = DEFAULT_THRESHOLD;
			} else {
				this.threshold = builder.threshold;
			}
		} else {
			// With fillDefaults off, both values pass through unchanged, so a null stays null.
			this.type = builder.type;
			this.threshold = builder.threshold;
		}
	}

	public static final class Builder extends Message.Builder<RemindList> {

		public Integer type;
		public String threshold;

		public Builder() {

		}

		public Builder(RemindList list) {
			super(list);
			// A null source yields an empty builder.
			boolean noSource = list == null;
			if (!noSource) {
				this.type = list.type;
				this.threshold = list.threshold;
			}
		}

		@Override
		public final RemindList build(boolean fillDefaults) {
			this.checkRequiredFields();
			return new RemindList(this, fillDefaults);
		}
	}
}
