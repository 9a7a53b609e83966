/*
 * Defines a small Wire protobuf message with three optional fields, a string id, a title and an
 * integer type, built through its nested Builder. Builder.build passes the builder and the
 * checkRequired flag to the private constructor: with the flag, null fields become their DEFAULT_
 * constants, and without it they stay null.
 */
package dalberen.pb;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Source extends Message {

	public static final String DEFAULT_SOURCEID = "";
	public static final String DEFAULT_TITLE = "";
	public static final Integer DEFAULT_TYPE = 0;

	@ProtoField(type = STRING, tag = 1)
	public final String sourceId;

	@ProtoField(type = STRING, tag = 2)
	public final String title;

	@ProtoField(type = INT32, tag = 3)
	public final Integer type;

	private Source(Builder builder, boolean checkRequired) {
		super(builder);
		if (checkRequired) {
			if (builder.sourceId == null) {
				sourceId = DEFAULT_SOURCEID;
			} else {
				sourceId = builder.sourceId;
			}
			if (builder.title == null) {
				title = DEFAULT_TITLE;
			} else {
				title = builder.title;
			}
			if (builder.type == null) {
				type = DEFAULT_TYPE;
			} else {
				type = builder.type;
			}
		} else {
			sourceId = builder.sourceId;
			title = builder.title;
			type = builder.type;
		}
	}

	public static final class Builder extends Message.Builder<Source> {

		public String sourceId;

		public String title;

		public Integer type;

		public Builder() {
		}

		public Builder(Source message) {
			super(message);
			if (message != null) {
				sourceId = message.sourceId;
				title = message.title;
				type = message.type;
			}
		}

		/**
		 * No field is REQUIRED, so unlike SnapShot.build there is no checkRequiredFields() call,
		 * and the builder goes straight to the constructor.
		 */
		@Override
		public final Source build(boolean checkRequired) {
			return new Source(this, checkRequired);
		}
	}
}
