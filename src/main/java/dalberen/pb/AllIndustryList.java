/*
 * Carries a reply with a required errorNo, an errorMsg, an embedded IndexRankList and a utc value
 * as a Wire protobuf message. It is staged in the nested Builder and built by build(hasDefaults),
 * which checks the required field before the private constructor applies defaults or keeps nulls.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class AllIndustryList extends Message {

	public static final Integer DEFAULT_ERRORNO = 0;
	public static final String DEFAULT_ERRORMSG = "";
	public static final Long DEFAULT_UTC = 0L;

	@ProtoField(tag = 1, type = INT32, label = REQUIRED)
	public final Integer errorNo;

	@ProtoField(tag = 2, type = STRING)
	public final String errorMsg;

	/**
	 * This embedded message has no DEFAULT_ constant, so it stays null when unset on both
	 * constructor branches.
	 */
	@ProtoField(tag = 3)
	public final IndexRankList indexRankList;

	@ProtoField(tag = 4, type = INT64)
	public final Long utc;

	private AllIndustryList(Builder builder, boolean hasDefaults) {
		super(builder);
		if ((hasDefaults)) {
			this.errorNo = (builder.errorNo == null) ? DEFAULT_ERRORNO
					: builder.errorNo;
			this.errorMsg = (builder.errorMsg == null) ? DEFAULT_ERRORMSG
					: builder.errorMsg;
			this.indexRankList = builder.indexRankList;
			// With hasDefaults true, an unset utc becomes 0L; with false, it stays null.
			this.utc = (builder.utc == null) ? DEFAULT_UTC : builder.utc;
		} else {
			this.errorNo = builder.errorNo;
			this.errorMsg = builder.errorMsg;
			this.indexRankList = builder.indexRankList;
			this.utc = builder.utc;
		}
	}

	public static final class Builder extends Message.Builder<AllIndustryList> {

		public Integer errorNo;
		public String errorMsg;
		public IndexRankList indexRankList;
		public Long utc;

		public Builder() {
		}

		public Builder(AllIndustryList message) {
			super(message);
			if (message == null)
				return;
			this.errorNo = message.errorNo;
			this.errorMsg = message.errorMsg;
			// The builder shares the same IndexRankList instance as the source message.
			this.indexRankList = message.indexRankList;
			this.utc = message.utc;
		}

		@Override
		public final AllIndustryList build(boolean hasDefaults) {
			// Rejects a builder whose REQUIRED errorNo is unset before any message is built.
			checkRequiredFields();
			return new AllIndustryList(this, hasDefaults);
		}
	}
}
