/*
 * Describes one ranking as a Wire protobuf message. It holds a required name, an optional numeric
 * code with its display name and scope, and a nested RankList. build(skipChecks) checks rankName,
 * then the private constructor copies the fields, using DEFAULT_ values for unset scalars when the
 * flag is true.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RankInfo extends Message
{
	public static final String DEFAULT_RANKNAME = "";

	public static final Integer DEFAULT_RANKCODE = 0;

	public static final String DEFAULT_RANKCODENAME = "";

	public static final String DEFAULT_RANKSCOPE = "";

	@ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String rankName;

	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer rankCode;

	/**
	 * This nested message has no default, so it is null when unset under either flag.
	 */
	@ProtoField(tag = 3)
	public final RankList rankList;

	@ProtoField(tag = 4, type = Message.Datatype.STRING)
	public final String rankCodeName;

	@ProtoField(tag = 5, type = Message.Datatype.STRING)
	public final String rankScope;

	private RankInfo(Builder builder, boolean skipChecks)
	{
		super(builder);
		if (skipChecks)
		{
			this.rankName = (builder.rankName == null) ? DEFAULT_RANKNAME : builder.rankName;
			this.rankCode = (builder.rankCode == null) ? DEFAULT_RANKCODE : builder.rankCode;
			this.rankList = builder.rankList;
			this.rankCodeName = (builder.rankCodeName == null) ? DEFAULT_RANKCODENAME : builder.rankCodeName;
			this.rankScope = (builder.rankScope == null) ? DEFAULT_RANKSCOPE : builder.rankScope;
		}
		else
		{
			this.rankName = builder.rankName;
			this.rankCode = builder.rankCode;
			this.rankList = builder.rankList;
			this.rankCodeName = builder.rankCodeName;
			this.rankScope = builder.rankScope;
		}
	}

	public static final class Builder extends Message.Builder<RankInfo>
	{
		public String rankName;

		public Integer rankCode;

		public RankList rankList;

		public String rankCodeName;

		public String rankScope;

		public Builder()
		{
		}

		/**
		 * Copies an existing rank into a new builder, taking rankList by reference. A null
		 * argument leaves the builder empty.
		 */
		public Builder(RankInfo message)
		{
			super(message);
			if (message == null)
				return;
			this.rankName = message.rankName;
			this.rankCode = message.rankCode;
			this.rankList = message.rankList;
			this.rankCodeName = message.rankCodeName;
			this.rankScope = message.rankScope;
		}

		@Override
		public RankInfo build(boolean skipChecks)
		{
			// Fails when rankName is null, so every built RankInfo has a name even with skipChecks
			// false.
			checkRequiredFields();
			return new RankInfo(this, skipChecks);
		}
	}
}
