/*
 * Holds one Wire protobuf message pairing a description string with a value string, both optional.
 * The nested Builder collects them, and build(boolean) goes straight to the private constructor,
 * which replaces nulls with "" only when the boolean is true.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;

/**
 * CapitalStructureDescItem
 *
 */
public final class CapitalStructureDescItem extends Message {

	public static final String	DEFAULT_DESC	= "";
	public static final String	DEFAULT_VALUE	= "";

	/**
	 * 描述
	 */
	@ProtoField(tag = 1, type = STRING)
	public final String desc;
 	/**
	 * 数值
	 */
	@ProtoField(tag = 2, type = STRING)
	public final String value;

	/**
	 * A builder with desc "d" and no value yields value "" on the callFromBuilder path and value
	 * null on the other path.
	 */
	private CapitalStructureDescItem(Builder builder, boolean callFromBuilder) {
		super(builder);

		if (callFromBuilder) {
			if (builder.desc == null) {
			this.desc = DEFAULT_DESC;
			} else {
			this.desc = builder.desc;
			}

			if (builder.value == null) {
			this.value = DEFAULT_VALUE;
			} else {
			this.value = builder.value;
			}
		} else {
			this.desc = builder.desc;
			this.value = builder.value;
		}
	}

	public static final class Builder extends Message.Builder<CapitalStructureDescItem> {

		public String	desc;
		public String	value;

		public Builder() {
		}

		/**
		 * Copies desc and value from a message; a null message returns early and leaves both null.
		 */
		public Builder(CapitalStructureDescItem message) {
			super(message);
			if (message == null)
				return;
			this.desc = message.desc;
			this.value = message.value;
		}

		/**
		 * Neither field is REQUIRED, so no required-field check runs before construction.
		 */
		@Override
		public final CapitalStructureDescItem build(boolean callFromBuilder) {
			return new CapitalStructureDescItem(this, callFromBuilder);
		}
	}

}
