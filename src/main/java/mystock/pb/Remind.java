/*
 * Immutable Wire protobuf message holding an error number and message, an optional stock code and
 * update time, and a repeated list of RemindList entries. Callers set the Builder's public mutable
 * fields directly. build(fillDefaults) runs the required-field check and then hands the builder to
 * the private constructor, which copies each value into a final field. Builder(Remind) works the
 * other way, seeding a builder from an existing message so it can be changed and rebuilt.
 */
package mystock.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class Remind extends Message
{

	public static final String DEFAULT_ERRORMSG = "";
	public static final String DEFAULT_STOCKCODE = "";
	public static final String DEFAULT_UPDATETIME = "";
	public static final Integer DEFAULT_ERRORNO = 0;
	public static final List<RemindList> DEFAULT_REMINDS = Collections.emptyList();

	@ProtoField(tag=1,type=Datatype.INT32,label=Label.REQUIRED)
	public final Integer errorNo;

	@ProtoField(tag=2,type=Datatype.STRING,label=Label.REQUIRED)
	public final String errorMsg;

	@ProtoField(tag=3,type=Datatype.STRING)
	public final String stockCode;

	/**
	 * Tag 5 is declared before tag 4; in the encoded form, fields are identified by their tags,
	 * not by their order in the class.
	 */
	@ProtoField(tag=5,type=Datatype.STRING)
	public final String updateTime;

	@ProtoField(tag=4,label=Label.REPEATED)
	public final List<RemindList> reminds;

	// When fillDefaults is set, missing builder values are replaced by the defaults.
	private Remind(Remind.Builder builder, boolean fillDefaults)
	{
		super(builder);
		if (fillDefaults)
		{
			boolean errorNoMissing = builder.errorNo == null;
			if (errorNoMissing)
			{
				// The literals 0 and "" used in this branch equal DEFAULT_ERRORNO and the string
				// DEFAULT_ constants.
				this.errorNo = 0;
			}
			else
			{
				this.errorNo = builder.errorNo;
			}
			boolean errorMsgMissing = builder.errorMsg == null;
			if (errorMsgMissing)
			{
				this.errorMsg = "";
			}
			else
			{
				this.errorMsg = builder.errorMsg;
			}
			boolean stockCodeMissing = builder.stockCode == null;
			if (stockCodeMissing)
			{
				this.stockCode = "";
			}
			else
			{
				this.stockCode = builder.stockCode;
			}
			boolean updateTimeMissing = builder.updateTime == null;
			if (updateTimeMissing)
			{
				this.updateTime = "";
			}
			else
			{
				this.updateTime = builder.updateTime;
			}
			boolean remindsMissing = builder.reminds == null;
			if (remindsMissing)
			{
				this.reminds = DEFAULT_REMINDS;
			}
			else
			{
				this.reminds = Message.immutableCopyOf(builder.reminds);
			}
		}
		else
		{
			// Without fillDefaults, unset scalar fields stay null in the message, so readers must
			// null-check them.
			this.errorNo = builder.errorNo;
			this.errorMsg = builder.errorMsg;
			this.stockCode = builder.stockCode;
			this.updateTime = builder.updateTime;
			this.reminds = Message.immutableCopyOf(builder.reminds);
		}
	}
	
	public static final class Builder extends Message.Builder<Remind>
	{
		
		public Integer errorNo;
		public String errorMsg;
		public String stockCode;
		public String updateTime;
		public List<RemindList> reminds;
		
		public Builder()
		{
			
		}
		
		public Builder(Remind remind)
		{
			super(remind);
			// A null source leaves every builder field null, the same state as the no-argument
			// constructor.
			boolean noSource = remind == null;
			if (!noSource)
			{
				this.errorNo = remind.errorNo;
				this.errorMsg = remind.errorMsg;
				this.stockCode = remind.stockCode;
				this.updateTime = remind.updateTime;
				this.reminds = Remind.copyOf(remind.reminds);
			}
		}
		
		@Override
		public final Remind build(boolean fillDefaults)
		{
			// The required-field check sees the builder's raw values, before the constructor
			// substitutes any defaults.
			this.checkRequiredFields();
			return new Remind(this, fillDefaults);
		}
	}
}
