/*
 * Bundles an event description string and an int32 remind type with two nested messages, a
 * StockBasic and a ReportConceptBrief, through the nested Builder. build passes the builder to the
 * private constructor with no required-field check, since no field is REQUIRED. Strict reading
 * gives defaults only to the string and the int32. The nested messages are assigned as-is in both
 * modes and so may be null.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ReportBigEvent extends Message
{	
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String eventInfo;
	@ProtoField(tag = 2)
	public final StockBasic stock;
	@ProtoField(tag = 3, type = Message.Datatype.INT32)
	public final Integer remindType;
	@ProtoField(tag = 4)
	public final ReportConceptBrief conceptBrief;
	
	public static final String DEFAULT_EVENTINFO = "";
    /**
     * A boxed zero, used as remindType when strict reading meets a null.
     */
    public static final Integer DEFAULT_REMINDTYPE = 0;
	
	/**
	 * Example: a strict build from eventInfo null, remindType 2 and stock null gives eventInfo "",
	 * remindType 2 and stock null, because nested messages have no DEFAULT_ constant.
	 */
	private ReportBigEvent(Builder builder, boolean isStrictRead) 
	{
		super(builder);
		if (isStrictRead) {
			if (builder.eventInfo == null) {
				this.eventInfo = DEFAULT_EVENTINFO;
			} else {
				this.eventInfo = builder.eventInfo;
			}
			this.stock = builder.stock;
			if (builder.remindType == null) {
				this.remindType = DEFAULT_REMINDTYPE;
			} else {
				this.remindType = builder.remindType;
			}
			this.conceptBrief = builder.conceptBrief;
		} else {
			this.eventInfo = builder.eventInfo;
			this.stock = builder.stock;
			this.remindType = builder.remindType;
			this.conceptBrief = builder.conceptBrief;
		}
	}
	
	public static final class Builder extends Message.Builder<ReportBigEvent>
	{
		
		public Builder()
		{
		}
		
		public Builder(ReportBigEvent message) 
		{
			super(message);
			if (message == null) {
	      return;
      }
			this.eventInfo = message.eventInfo;
			this.stock = message.stock;
			this.remindType = message.remindType;
			this.conceptBrief = message.conceptBrief;
		}

		/** optional string eventinfo = 1; */
		public String eventInfo;
		
		/** optional StockBasic stock = 2; */
		public StockBasic stock;
		
		/** optional int32 remindtype = 3; */
		public Integer remindType;
		
		/** optional ReportConceptBrief conceptbrief = 4; */
		public ReportConceptBrief conceptBrief;
		
		@Override
    public ReportBigEvent build(boolean isStrictRead) 
    {
      // With no REQUIRED fields, build goes straight to the constructor without calling
      // checkRequiredFields.
      return new ReportBigEvent(this, isStrictRead);
    }
	}
}
