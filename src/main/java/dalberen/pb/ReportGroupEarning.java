/*
 * Holds three earnings figures as optional strings: current earning, total earning and
 * capitalization. They sit in an immutable message built via the nested Builder. build hands the
 * builder to the private constructor, which maps nulls to "" in strict mode and keeps them
 * otherwise. No field is REQUIRED, so build runs no required-field check.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ReportGroupEarning extends Message
{
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String currentEarning;
	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public final String totalEarning;
	@ProtoField(tag = 3, type = Message.Datatype.STRING)
	public final String myCapitalization;
	
	public static final String DEFAULT_CURRENTEARNING = "";
  public static final String DEFAULT_TOTALEARNING = "";
  public static final String DEFAULT_MYCAPITALIZATION = "";
	
	/**
	 * Example: currentEarning "12.3" with the others null gives totalEarning and myCapitalization
	 * "" when strict. When not strict, both stay null.
	 */
	private ReportGroupEarning(Builder builder, boolean isStrictRead) 
	{
		super(builder);
		if (isStrictRead) {
			if (builder.currentEarning == null) {
				this.currentEarning = DEFAULT_CURRENTEARNING;
      } else {
	      this.currentEarning = builder.currentEarning;
      }
			if (builder.totalEarning == null) {
				this.totalEarning = DEFAULT_TOTALEARNING;
      } else {
	      this.totalEarning = builder.totalEarning;
      }
			if (builder.myCapitalization == null) {
				this.myCapitalization = DEFAULT_MYCAPITALIZATION;
      } else {
	      this.myCapitalization = builder.myCapitalization;
      }
		} else {
			this.currentEarning = builder.currentEarning;
			this.totalEarning = builder.totalEarning;
			this.myCapitalization = builder.myCapitalization;
		}
	}

	public static final class Builder extends Message.Builder<ReportGroupEarning>
	{
		
		public Builder()
		{
		}
		
		public Builder(ReportGroupEarning message) 
		{
			// A null source leaves all three fields null; otherwise the builder starts from the
			// source message's values, including any nulls they hold.
			super(message);
			if (message == null) {
	      return;
      }
			this.currentEarning = message.currentEarning;
			this.totalEarning = message.totalEarning;
			this.myCapitalization = message.myCapitalization;
		}

		/** optional string currentearning = 1; */
		public String currentEarning;
		
		/** optional string totalearning = 2; */
		public String totalEarning;
		
		/** optional string mycapitalization = 3; */
		public String myCapitalization;
		
		@Override
    public ReportGroupEarning build(boolean isStrictRead) 
    {
      return new ReportGroupEarning(this, isStrictRead);
    }
	}
}
