/*
 * Carries an organisation's summary, a repeated list of OrgDetailInfo records, and an error number
 * and message, as a Wire protobuf message. Fields are filled on the Builder. build(skipChecks)
 * first verifies the required errorNo, then the private constructor copies the fields and fills
 * DEFAULT_ values for nulls when the flag is true. The list is stored through immutableCopyOf, so
 * the built message keeps its own unmodifiable list.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class OrgDetailInterface extends Message
{
	public static final String DEFAULT_ORGID = "";

	public static final String DEFAULT_ORGNAME = "";

	public static final Integer DEFAULT_RESEARCHTIMES = 0;

	/**
	 * This shared empty, immutable list is used when the builder's list is null and skipChecks is
	 * true.
	 */
	public static final List<OrgDetailInfo> DEFAULT_ORGDETAILINFO = Collections.emptyList();

	public static final Long DEFAULT_UPDATETIME = 0L;

	public static final Integer DEFAULT_ERRORNO = 0;

	public static final String DEFAULT_ERRORMSG = "";

	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String orgId;

	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public final String orgName;

	@ProtoField(tag = 3, type = Message.Datatype.INT32)
	public final Integer researchTimes;

	/**
	 * This is a repeated message field: each element is written as its own tag 4 entry. No
	 * datatype is given because the element is itself a message.
	 */
	@ProtoField(tag = 4, label = Message.Label.REPEATED)
	public final List<OrgDetailInfo> orgDetailInfo;

	@ProtoField(tag = 5, type = Message.Datatype.INT64)
	public final Long updatetime;

	/**
	 * errorNo is required: build fails through checkRequiredFields while it is still null, so
	 * every built instance carries it.
	 */
	@ProtoField(tag = 6, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
	public final Integer errorNo;

	@ProtoField(tag = 7, type = Message.Datatype.STRING)
	public final String errorMsg;

	private OrgDetailInterface(Builder builder, boolean skipChecks)
	{
		super(builder);
		if (skipChecks)
		{
			this.orgId = (builder.orgId == null) ? DEFAULT_ORGID : builder.orgId;
			this.orgName = (builder.orgName == null) ? DEFAULT_ORGNAME : builder.orgName;
			this.researchTimes = (builder.researchTimes == null) ? DEFAULT_RESEARCHTIMES : builder.researchTimes;
			// The list is copied rather than shared, so adding to the builder's list after build
			// does not change this message.
			this.orgDetailInfo = (builder.orgDetailInfo == null) ? DEFAULT_ORGDETAILINFO : immutableCopyOf(builder.orgDetailInfo);
			this.updatetime = (builder.updatetime == null) ? DEFAULT_UPDATETIME : builder.updatetime;
			this.errorNo = (builder.errorNo == null) ? DEFAULT_ERRORNO : builder.errorNo;
			this.errorMsg = (builder.errorMsg == null) ? DEFAULT_ERRORMSG : builder.errorMsg;
		}
		else
		{
			this.orgId = builder.orgId;
			this.orgName = builder.orgName;
			this.researchTimes = builder.researchTimes;
			// Unlike the scalar fields, the list still passes through immutableCopyOf when
			// skipChecks is false.
			this.orgDetailInfo = immutableCopyOf(builder.orgDetailInfo);
			this.updatetime = builder.updatetime;
			this.errorNo = builder.errorNo;
			this.errorMsg = builder.errorMsg;
		}
	}

	public static final class Builder extends Message.Builder<OrgDetailInterface>
	{
		public String orgId;

		public String orgName;

		public Integer researchTimes;

		public List<OrgDetailInfo> orgDetailInfo;

		public Long updatetime;

		public Integer errorNo;

		public String errorMsg;

		public Builder()
		{
		}

		public Builder(OrgDetailInterface message)
		{
			super(message);
			if (message == null)
				return;
			this.orgId = message.orgId;
			this.orgName = message.orgName;
			this.researchTimes = message.researchTimes;
			// copyOf gives the builder its own mutable list, so edits to it leave the source
			// message's unmodifiable list untouched.
			this.orgDetailInfo = OrgDetailInterface.copyOf(message.orgDetailInfo);
			this.updatetime = message.updatetime;
			this.errorNo = message.errorNo;
			this.errorMsg = message.errorMsg;
		}

		@Override
		public OrgDetailInterface build(boolean skipChecks)
		{
			// This check runs before construction, so a missing errorNo fails even when skipChecks
			// is true. As a result, the constructor never needs DEFAULT_ERRORNO on this path.
			checkRequiredFields();
			return new OrgDetailInterface(this, skipChecks);
		}
	}
}
