/*
 * Wraps a repeated list of USShareHolder messages at tag 2 as an immutable Wire message, built
 * through the nested Builder and build(skipDefaults).
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Label.REPEATED;

public final class USShareholderInfo extends Message {

	/**
	 * Collections.emptyList() is immutable and shared, so every message built with skipDefaults
	 * and no list set holds this same empty instance.
	 */
	public static final List<USShareHolder> DEFAULT_FLOWSHAREHOLDERS = Collections
			.emptyList();

	@ProtoField(label = REPEATED, tag = 2)
	public final List<USShareHolder> flowShareholders;

	private USShareholderInfo(Builder builder, boolean skipDefaults) {
		super(builder);
		if (skipDefaults) {
			if (builder.flowShareholders == null)
				this.flowShareholders = DEFAULT_FLOWSHAREHOLDERS;
			else
				this.flowShareholders = immutableCopyOf(builder.flowShareholders);
		} else {
			// Without skipDefaults, the builder's list, null or not, is handed to Wire's
			// immutableCopyOf. The DEFAULT_ list is used only in the other branch.
			this.flowShareholders = immutableCopyOf(builder.flowShareholders);
		}
	}

	public static final class Builder extends Message.Builder<USShareholderInfo> {

		public List<USShareHolder> flowShareholders;

		public Builder() {
		}

		public Builder(USShareholderInfo message) {
			super(message);
			if (message == null)
				return;
			this.flowShareholders = copyOf(message.flowShareholders);
		}

		@Override
		public final USShareholderInfo build(boolean skipDefaults) {
			return new USShareholderInfo(this, skipDefaults);
		}
	}

}
