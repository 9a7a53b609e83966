/*
 * Carries a reply holding a repeated list of AnnounceFilterConf entries, an updatetime, a required
 * errorNo and an errorMsg as a Wire protobuf message. Values are staged in the nested Builder.
 * build(hasDefaults) validates the required field, then passes the builder to the private
 * constructor, which either fills nulls from the DEFAULT_ constants or keeps them.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class AllConfInterface extends Message {

	public static final String DEFAULT_ERRORMSG = "";
	public static final List<AnnounceFilterConf> DEFAULT_ANNOUNCEFILTERCONF = Collections
			.emptyList();
	public static final Long DEFAULT_UPDATETIME = 0L;
	public static final Integer DEFAULT_ERRORNO = 0;

	/**
	 * REPEATED: entries keep the order they had in the builder's list. Note that errorNo sits at
	 * tag 3 here, not tag 1 as in the other reply messages.
	 */
	@ProtoField(tag = 1, label = REPEATED)
	public final List<AnnounceFilterConf> AnnounceFilterConf;

	@ProtoField(tag = 2, type = INT64)
	public final Long updatetime;

	@ProtoField(tag = 3, type = INT32, label = REQUIRED)
	public final Integer errorNo;

	@ProtoField(tag = 4, type = STRING)
	public final String errorMsg;

	private AllConfInterface(Builder builder, boolean hasDefaults) {
		super(builder);
		if ((hasDefaults)) {
			// A null list becomes the shared empty default. Any other list, empty or not, goes
			// through immutableCopyOf.
			this.AnnounceFilterConf = (builder.AnnounceFilterConf == null) ? DEFAULT_ANNOUNCEFILTERCONF
					: immutableCopyOf(builder.AnnounceFilterConf);
			this.updatetime = (builder.updatetime == null) ? DEFAULT_UPDATETIME
					: builder.updatetime;
			this.errorNo = (builder.errorNo == null) ? DEFAULT_ERRORNO
					: builder.errorNo;
			this.errorMsg = (builder.errorMsg == null) ? DEFAULT_ERRORMSG
					: builder.errorMsg;
		} else {
			// Without defaults, the list still passes through immutableCopyOf, while the scalar
			// fields keep their nulls.
			this.AnnounceFilterConf = immutableCopyOf(builder.AnnounceFilterConf);
			this.updatetime = builder.updatetime;
			this.errorNo = builder.errorNo;
			this.errorMsg = builder.errorMsg;
		}
	}

	public static final class Builder extends Message.Builder<AllConfInterface> {

		public List<AnnounceFilterConf> AnnounceFilterConf;
		public Long updatetime;
		public Integer errorNo;
		public String errorMsg;

		public Builder() {
		}

		/**
		 * Loads a finished message back into a builder for editing. A null message returns early
		 * with all fields unset.
		 */
		public Builder(AllConfInterface message) {
			super(message);
			if (message == null)
				return;
			this.AnnounceFilterConf = copyOf(message.AnnounceFilterConf);
			this.updatetime = message.updatetime;
			this.errorNo = message.errorNo;
			this.errorMsg = message.errorMsg;
		}

		@Override
		public final AllConfInterface build(boolean hasDefaults) {
			// Validates the REQUIRED errorNo before the constructor runs; the other three fields
			// may be left unset.
			checkRequiredFields();
			return new AllConfInterface(this, hasDefaults);
		}
	}
}
