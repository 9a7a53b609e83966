/*
 * Holds just a repeated list of Description entries as an immutable Wire message. build makes no
 * required-field check because nothing here is REQUIRED.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Label.REPEATED;

public final class StockProfilesExt22 extends Message {

	public static final List<Description> DEFAULT_DESCRIPTION = Collections.emptyList();

	@ProtoField(label = REPEATED, tag = 1)
	public final List<Description> description;

	/**
	 * With isBaseOnType true a null list becomes the shared empty DEFAULT_DESCRIPTION. Otherwise
	 * the builder's list, null or not, goes straight to immutableCopyOf.
	 */
	private StockProfilesExt22(Builder builder, boolean isBaseOnType) {
		super(builder);
		if (isBaseOnType) {
			this.description = builder.description == null ? DEFAULT_DESCRIPTION : immutableCopyOf(builder.description);
		} else {
			this.description = immutableCopyOf(builder.description);
		}
	}

	public static final class Builder extends Message.Builder<StockProfilesExt22> {

		public List<Description> description;

		public Builder() {
		}

		public Builder(StockProfilesExt22 message) {
			super(message);
			if (message == null)
				return;
			this.description = copyOf(message.description);
		}

		@Override
		public final StockProfilesExt22 build(boolean isBaseOnType) {
			return new StockProfilesExt22(this, isBaseOnType);
		}
	}

}
