/*
 * Models a report entry keyed by a required institution name, with an optional int32 rank and four
 * optional strings for price, valid time, date and content id. A Builder gathers the values, its
 * build runs the required-field check, and the private constructor copies them. Strict reading
 * turns each null into a default: an empty string for the strings and 0 for rank. Price and dates
 * are kept as text, not as numbers or time types.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Report extends Message
{
	@ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.STRING)
	public final String institutionName;
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer rank;
	@ProtoField(tag = 3, type = Message.Datatype.STRING)
	public final String price;
	@ProtoField(tag = 4, type = Message.Datatype.STRING)
	public final String validTime;
	@ProtoField(tag = 5, type = Message.Datatype.STRING)
	public final String date;
	@ProtoField(tag = 6, type = Message.Datatype.STRING)
	public final String contentId;
	
	public static final String DEFAULT_INSTITUTIONNAME = "";
  /**
   * A boxed zero, so a missing rank reads as 0 rather than null in strict mode.
   */
  public static final Integer DEFAULT_RANK = 0;
  public static final String DEFAULT_PRICE = "";
  public static final String DEFAULT_VALIDTIME = "";
  public static final String DEFAULT_DATE = "";
  public static final String DEFAULT_CONTENTID = "";

	/**
	 * Example: institutionName "X", rank null and price "9.5" built strictly give rank 0, price
	 * "9.5" and empty validTime, date and contentId. Built non-strictly, rank and those three
	 * strings stay null.
	 */
	private Report(Builder builder, boolean isStrictRead) 
	{
		super(builder);
		if (isStrictRead) {
			if (builder.institutionName == null) {
				this.institutionName = DEFAULT_INSTITUTIONNAME;
			} else {
				this.institutionName = builder.institutionName;
			}
			if (builder.rank == null) {
				this.rank = DEFAULT_RANK;
			} else {
				this.rank = builder.rank;
			}
			if (builder.price == null) {
				this.price = DEFAULT_PRICE;
			} else {
				this.price = builder.price;
			}
			if (builder.validTime == null) {
				this.validTime = DEFAULT_VALIDTIME;
			} else {
				this.validTime = builder.validTime;
			}
			if (builder.date == null) {
				this.date = DEFAULT_DATE;
			} else {
				this.date = builder.date;
			}
			if (builder.contentId == null) {
				this.contentId = DEFAULT_CONTENTID;
			} else {
				this.contentId = builder.contentId;
			}
		} else {
			this.institutionName = builder.institutionName;
			this.rank = builder.rank;
			this.price = builder.price;
			this.validTime = builder.validTime;
			this.date = builder.date;
			this.contentId = builder.contentId;
		}
	}
	
	public static final class Builder extends Message.Builder<Report> 
	{
		
		public Builder()
		{
		}
		
		/**
		 * The message fields are final, so this copy is how a changed report is derived: copy,
		 * reassign builder fields, then build again.
		 */
		public Builder(Report message) 
		{
			super(message);
			if (message == null) {
	        return;
        }
			this.institutionName = message.institutionName;
			this.rank = message.rank;
			this.price = message.price;
			this.validTime = message.validTime;
			this.date = message.date;
			this.contentId = message.contentId;
		}

		/** required string institutionname = 1; */
		public String institutionName;
		
		/** optional int32 rank = 2; */
		public Integer rank;
		
		/** optional string price = 3; */
		public String price;
		
		/** optional string validtime = 4; */
		public String validTime;
		
		/** optional string date = 5; */
		public String date;
		
		/** optional string contentid = 6; */
		public String contentId;
		
		@Override
    public Report build(boolean isStrictRead) 
    {
	    // institutionName is the only REQUIRED field, so it is the one this check enforces before
	    // the constructor runs.
	    checkRequiredFields();
      return new Report(this, isStrictRead);
    }
	}
}
