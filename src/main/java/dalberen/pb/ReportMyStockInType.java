/*
 * Pairs one StockBasic, held in a singular field named stockinfos, with two reason strings, an
 * eye-ratio string, a ReportConceptBrief and a ReportNoticeBrief. Values are set on the nested
 * Builder, and build passes it to the private constructor. Strict reading fills only the three
 * strings with empty defaults. The three nested messages are assigned directly in both modes and
 * may be null. Instances are the elements of ReportMyStockTopList's repeated field.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ReportMyStockInType extends Message
{
	@ProtoField(tag = 1)
	public final StockBasic stockinfos;
	
	@ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String reason1;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String reason2;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String eyeRatio;

    @ProtoField(tag = 5)
    public final ReportConceptBrief conceptBrief;

    @ProtoField(tag = 6)
    public final ReportNoticeBrief noticeBrief;
	
	public static final String DEFAULT_REASON1 = "";
    public static final String DEFAULT_REASON2 = "";
    public static final String DEFAULT_EYERATIO = "";
	
	private ReportMyStockInType(Builder builder, boolean isStrictRead) 
	{
		super(builder);
		if (isStrictRead) {
			// There is no DEFAULT_ constant for nested messages, so stockinfos here, like
			// conceptBrief and noticeBrief below, stays null when unset even in strict mode.
			this.stockinfos = builder.stockinfos;
			if (builder.reason1 == null) {
				this.reason1 = DEFAULT_REASON1;
			} else {
				this.reason1 = builder.reason1;
			}
			if (builder.reason2 == null) {
				this.reason2 = DEFAULT_REASON2;
			} else {
				this.reason2 = builder.reason2;
			}
			// Example: reason1 "up" with reason2 and eyeRatio null gives reason2 "" and eyeRatio
			// "" when strict.
			if (builder.eyeRatio == null) {
				this.eyeRatio = DEFAULT_EYERATIO;
			} else {
				this.eyeRatio = builder.eyeRatio;
			}
			this.conceptBrief = builder.conceptBrief;
			this.noticeBrief = builder.noticeBrief;
		} else {
			this.stockinfos = builder.stockinfos;
			this.reason1 = builder.reason1;
			this.reason2 = builder.reason2;
			this.eyeRatio = builder.eyeRatio;
			this.conceptBrief = builder.conceptBrief;
			this.noticeBrief = builder.noticeBrief;
		}
	}

	public static final class Builder extends Message.Builder<ReportMyStockInType>
	{
		
		public Builder()
		{
		}
		
		public Builder(ReportMyStockInType message) 
		{
			super(message);
			if (message == null) {
	      return;
      }
			// The nested message references are taken from the source as they are. Later
			// reassigning a builder field does not change the source message, whose fields are
			// final.
			this.stockinfos = message.stockinfos;
			this.reason1 = message.reason1;
			this.reason2 = message.reason2;
			this.eyeRatio = message.eyeRatio;
			this.conceptBrief = message.conceptBrief;
			this.noticeBrief = message.noticeBrief;
		}
		
		/** optional StockBasic stockinfos = 1; */
		public StockBasic stockinfos;
		
		/** optional string reason1 = 2; */
		public String reason1;
		
		/** optional string reason2 = 3; */
		public String reason2;
		
		/** optional string eyeratio = 4; */
		public String eyeRatio;
		
		/** optional ReportConceptBrief conceptBrief = 5; */
		public ReportConceptBrief conceptBrief;
		
		/** optional ReportNoticeBrief noticeBrief = 6; */
		public ReportNoticeBrief noticeBrief;
		
		@Override
    public ReportMyStockInType build(boolean isStrictRead) 
    {
      // No field is REQUIRED, so no required-field check runs before construction.
      return new ReportMyStockInType(this, isStrictRead);
    }
	}
}
