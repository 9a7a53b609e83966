/*
 * Protobuf response message that pairs a required int status (errorNo) and an optional text
 * (errorMsg) with a repeated list of MarginTrading records. Values go into the public Builder
 * fields; build(isInit) checks required fields first and then passes the builder to the private
 * constructor. That constructor either fills defaults for nulls or copies the builder as given.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class MarginTradingList extends Message {

	public static final Integer DEFAULT_ERRORNO = 0;
	public static final String DEFAULT_ERRORMSG = "";
	/**
	 * Shared immutable empty list used when no records were set, so a defaulted message never
	 * exposes a null list.
	 */
	public static final List<MarginTrading> DEFAULT_MARGINTRADINGS = Collections.emptyList();

	@ProtoField(tag = 1, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
	public final Integer errorNo;

	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public final String errorMsg;

	@ProtoField(tag = 3, label = Message.Label.REPEATED)
	public final List<MarginTrading> marginTradings;

	private MarginTradingList(Builder builder, boolean isInit) {
		super(builder);
		// Scalar nulls become 0 and "", and a null list becomes DEFAULT_MARGINTRADINGS; a list
		// that was set goes through immutableCopyOf instead of being stored by reference.
		if (isInit) {
			if (builder.errorNo == null)
				this.errorNo = DEFAULT_ERRORNO;
			else
				this.errorNo = builder.errorNo;

			if (builder.errorMsg == null)
				this.errorMsg = DEFAULT_ERRORMSG;
			else
				this.errorMsg = builder.errorMsg;

			if (builder.marginTradings == null)
				this.marginTradings = DEFAULT_MARGINTRADINGS;
			else
				this.marginTradings = immutableCopyOf(builder.marginTradings);

		} else {
			// Without defaulting, errorMsg can stay null, while the list still goes through
			// immutableCopyOf.
			this.errorNo = builder.errorNo;
			this.errorMsg = builder.errorMsg;
			this.marginTradings = immutableCopyOf(builder.marginTradings);
		}
	}


	public static final class Builder extends Message.Builder<MarginTradingList> {

		public Integer errorNo;
		public String errorMsg;
		public List<MarginTrading> marginTradings;

		public Builder() {
		}

		public Builder(MarginTradingList message) {
			super(message);
			if (message == null)
				return;
			errorNo = message.errorNo;
			errorMsg = message.errorMsg;
			// The list is taken through copyOf rather than assigned directly, unlike the two
			// scalar fields.
			marginTradings = copyOf(message.marginTradings);
		}

		@Override
		public final MarginTradingList build(boolean isInit) {
			// The check runs before the constructor because, with isInit true, the constructor
			// would turn a missing errorNo into 0 and hide that it was never set.
			checkRequiredFields();
			return new MarginTradingList(this, isInit);
		}
	}
}
