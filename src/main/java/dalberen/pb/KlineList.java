/*
 * Wraps an error code, an error message and a repeated list of Mash entries as an immutable
 * protobuf response. The private constructor stores an unmodifiable copy of the Builder's list, so
 * later changes to that list do not reach the built message. With skipDefaults true, a null list
 * becomes the shared empty DEFAULT_MASHDATA.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class KlineList extends Message {

	public static final Integer DEFAULT_ERRORNO = 0;
	public static final String DEFAULT_ERRORMSG = "";

	@ProtoField(tag = 1, type = Datatype.INT32)
	public final Integer errorNo;

	@ProtoField(tag = 2, type = Datatype.STRING)
	public final String errorMsg;

	@ProtoField(tag = 3, label = Label.REPEATED)
	public final List<Mash> mashData;

	public static final List<Mash> DEFAULT_MASHDATA = Collections
			.emptyList();

	private KlineList(Builder builder, boolean skipDefaults) {
		super(builder);
		if (skipDefaults) {
			if (builder.errorNo == null)
				this.errorNo = DEFAULT_ERRORNO;
			else
				this.errorNo = builder.errorNo;
			if (builder.errorMsg == null)
				this.errorMsg = DEFAULT_ERRORMSG;
			else
				this.errorMsg = builder.errorMsg;
			if (builder.mashData == null)
				this.mashData = DEFAULT_MASHDATA;
			else
				this.mashData = immutableCopyOf(builder.mashData);
		} else {
			this.errorNo = builder.errorNo;
			this.errorMsg = builder.errorMsg;
			this.mashData = immutableCopyOf(builder.mashData);
		}
	}

	public static final class Builder extends Message.Builder<KlineList> {

		public Integer errorNo;
		public String errorMsg;
		public List<Mash> mashData;

		public Builder() {
		}

		public Builder(KlineList message) {
			super(message);
			if (message != null) {
				this.errorNo = message.errorNo;
				this.errorMsg = message.errorMsg;
				// copyOf gives the Builder its own list, so adding entries before rebuilding
				// leaves the source message's list untouched.
				this.mashData = copyOf(message.mashData);
			}
		}

		@Override
		public KlineList build(boolean skipDefaults) {
			return new KlineList(this, skipDefaults);
		}
	}
}
