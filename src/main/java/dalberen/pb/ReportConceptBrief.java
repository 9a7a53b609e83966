/*
 * Summarises a concept with an id, a name and brief text, a repeated list of StockBasic entries,
 * and three follow figures: a float index, a percentage kept as a string and an int32 colour. The
 * nested Builder collects the values, and build passes it to the private constructor. Strict
 * reading gives every field a default, including an empty list for the repeated one. The list
 * field is always set through immutableCopyOf or that empty default, never by direct assignment.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ReportConceptBrief extends Message
{
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String conceptId;
	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public final String conceptName;
	@ProtoField(tag = 3, type = Message.Datatype.STRING) 
	public final String conceptBrief;
	@ProtoField(label = Message.Label.REPEATED, tag = 4) 
	public final List<StockBasic> stockinfos;
	@ProtoField(tag = 5, type = Message.Datatype.FLOAT)
	public final Float followIndex;
	@ProtoField(tag = 6, type = Message.Datatype.STRING)
	public final String followPercent;
	@ProtoField(tag = 7, type = Message.Datatype.INT32)
	public final Integer followColor;

	public static final String DEFAULT_CONCEPTID = "";
  public static final String DEFAULT_CONCEPTNAME = "";
  public static final String DEFAULT_CONCEPTBRIEF = "";
  /**
   * Collections.emptyList is immutable, so this one shared instance can serve every message built
   * strictly without stockinfos.
   */
  public static final List<StockBasic> DEFAULT_STOCKINFOS = Collections.<StockBasic>emptyList();
  /**
   * A Float zero is the strict default for followIndex; followPercent, by contrast, is a string
   * and defaults to "".
   */
  public static final Float DEFAULT_FOLLOWINDEX = (float)0;
  public static final String DEFAULT_FOLLOWPERCENT = "";
	public static final Integer DEFAULT_FOLLOWCOLOR = 0;
	
	private ReportConceptBrief(Builder builder, boolean isStrictRead) 
	{
		super(builder);
		// Strict example: followIndex null, followColor 3 and stockinfos null give followIndex
		// 0.0f, followColor 3 and DEFAULT_STOCKINFOS.
		if (isStrictRead) {
			if (builder.conceptId == null) {
				this.conceptId = DEFAULT_CONCEPTID;
      } else {
	      this.conceptId = builder.conceptId;
      }
			if (builder.conceptName == null) {
				this.conceptName = DEFAULT_CONCEPTNAME;
      } else {
	      this.conceptName = builder.conceptName;
      }
			if (builder.conceptBrief == null) {
				this.conceptBrief = DEFAULT_CONCEPTBRIEF;
      } else {
	      this.conceptBrief = builder.conceptBrief;
      }
			// A null list takes DEFAULT_STOCKINFOS without calling immutableCopyOf; only a
			// non-null list is passed to that helper.
			if (builder.stockinfos == null) {
				this.stockinfos = DEFAULT_STOCKINFOS;
      } else {
	      this.stockinfos = immutableCopyOf(builder.stockinfos);
      }
			if (builder.followIndex == null) {
				this.followIndex = DEFAULT_FOLLOWINDEX;
      } else {
	      this.followIndex = builder.followIndex;
      }
			if (builder.followPercent == null) {
				this.followPercent = DEFAULT_FOLLOWPERCENT;
      } else {
	      this.followPercent = builder.followPercent;
      }
			if (builder.followColor == null) {
				this.followColor = DEFAULT_FOLLOWCOLOR;
      } else {
	      this.followColor = builder.followColor;
      }
		} else {
			this.conceptId = builder.conceptId;
			this.conceptName = builder.conceptName;
			this.conceptBrief = builder.conceptBrief;
			// Even in non-strict mode the list goes through immutableCopyOf rather than being
			// assigned raw, including when the builder's list is null.
			this.stockinfos = immutableCopyOf(builder.stockinfos);
			this.followIndex = builder.followIndex;
			this.followPercent = builder.followPercent;
			this.followColor = builder.followColor;
		}
	}

	public static final class Builder extends Message.Builder<ReportConceptBrief>
	{
		
		public Builder()
		{
		}
		
		public Builder(ReportConceptBrief message) 
		{
			super(message);
			if (message == null) {
	      return;
      }
			this.conceptId = message.conceptId;
			this.conceptName = message.conceptName;
			this.conceptBrief = message.conceptBrief;
			// The list is taken through copyOf, matching the constructor's use of immutableCopyOf,
			// while the other fields are assigned directly.
			this.stockinfos = copyOf(message.stockinfos);
			this.followIndex = message.followIndex;
			this.followPercent = message.followPercent;
			this.followColor = message.followColor;
		}
		
		/** optional string conceptid = 1; */
		public String conceptId;
		
		/** optional string conceptname = 2; */
		public String conceptName;
		
		/** optional string conceptbrief = 3; */
		public String conceptBrief;
		
		/** repeated StockBasic stockinfos = 4; */
		public List<StockBasic> stockinfos;
		
		/** optional float followindex = 5; */
		public Float followIndex;
		
		/** optional string followpercent = 6; */
		public String followPercent;
		
		/** optional int32 followcolor = 7; */
		public Integer followColor;
		
		@Override
    public ReportConceptBrief build(boolean isStrictRead) 
    {
      return new ReportConceptBrief(this, isStrictRead);
    }
	}
}
