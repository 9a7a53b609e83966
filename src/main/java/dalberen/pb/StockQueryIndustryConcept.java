/*
 * Holds one entry of three strings, a REQUIRED code and optional name and type, as an immutable
 * Wire message built from its Builder.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class StockQueryIndustryConcept extends Message {

	public static final String DEFAULT_CODE = "";
	public static final String DEFAULT_NAME = "";
	public static final String DEFAULT_TYPE = "";

	@ProtoField(label = REQUIRED, tag = 1, type = STRING)
	public final String code;

	@ProtoField(tag = 2, type = STRING)
	public final String name;

	@ProtoField(tag = 3, type = STRING)
	public final String type;

	/**
	 * With isBaseOnType true every null string becomes its DEFAULT_ constant; with false, name and
	 * type stay null when unset.
	 */
	private StockQueryIndustryConcept(Builder builder, boolean isBaseOnType) {
		super(builder);
		if (isBaseOnType) {
			this.code = builder.code == null ? DEFAULT_CODE : builder.code;
			this.name = builder.name == null ? DEFAULT_NAME : builder.name;
			this.type = builder.type == null ? DEFAULT_TYPE : builder.type;
		} else {
			this.code = builder.code;
			this.name = builder.name;
			this.type = builder.type;
		}
	}

	public static final class Builder extends Message.Builder<StockQueryIndustryConcept> {

		public String code;
		public String name;
		public String type;

		public Builder() {
		}

		public Builder(StockQueryIndustryConcept message) {
			super(message);
			if (message == null)
				return;
			this.code = message.code;
			this.name = message.name;
			this.type = message.type;
		}

		/**
		 * code is the only REQUIRED field, so checkRequiredFields guards it before the constructor
		 * runs.
		 */
		@Override
		public final StockQueryIndustryConcept build(boolean isBaseOnType) {
			checkRequiredFields();
			return new StockQueryIndustryConcept(this, isBaseOnType);
		}
	}

}
