/*
 * Protobuf response message with the same shape as MarginTradingList: a required errorNo, an
 * optional errorMsg, and a repeated list of Activity entries under tag 3. The Builder gathers the
 * three values; build(isInit) verifies required fields and then constructs the message. The
 * constructor either substitutes defaults for missing values or keeps them as set.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class MarketActivity extends Message {

	public static final Integer DEFAULT_ERRORNO = 0;
	public static final String DEFAULT_ERRORMSG = "";
	/**
	 * Empty default list, reused by every defaulted message that received no activity entries.
	 */
	public static final List<Activity> DEFAULT_ACTIVITYINFOS = Collections.emptyList();

	@ProtoField(tag = 1, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
	public final Integer errorNo;

	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public final String errorMsg;

	@ProtoField(tag = 3, label = Message.Label.REPEATED)
	public final List<Activity> activityinfos;

	private MarketActivity(Builder builder, boolean isInit) {
		super(builder);
		// Defaulting path: errorNo falls back to 0, errorMsg to "", and a missing activityinfos to
		// the shared empty list.
		if (isInit) {
			if (builder.errorNo == null)
				this.errorNo = DEFAULT_ERRORNO;
			else
				this.errorNo = builder.errorNo;

			if (builder.errorMsg == null)
				this.errorMsg = DEFAULT_ERRORMSG;
			else
				this.errorMsg = builder.errorMsg;

			if (builder.activityinfos == null)
				this.activityinfos = DEFAULT_ACTIVITYINFOS;
			else
				this.activityinfos = immutableCopyOf(builder.activityinfos);

		} else {
			// Non-defaulting path: the scalars keep whatever the builder held, nulls included.
			this.errorNo = builder.errorNo;
			this.errorMsg = builder.errorMsg;
			this.activityinfos = immutableCopyOf(builder.activityinfos);
		}
	}


	public static final class Builder extends Message.Builder<MarketActivity> {

		public Integer errorNo;
		public String errorMsg;
		public List<Activity> activityinfos;

		public Builder() {
		}

		/**
		 * A null message leaves all three builder fields null; otherwise the list is loaded
		 * through copyOf and the scalars by plain assignment.
		 */
		public Builder(MarketActivity message) {
			super(message);
			if (message == null)
				return;
			errorNo = message.errorNo;
			errorMsg = message.errorMsg;
			activityinfos = copyOf(message.activityinfos);
		}

		@Override
		public final MarketActivity build(boolean isInit) {
			// Must stay before the constructor call, since defaulting in the constructor would
			// otherwise mask an unset errorNo as 0.
			checkRequiredFields();
			return new MarketActivity(this, isInit);
		}
	}
}
