/*
 * Groups a type string, day and night colour strings, two title strings and an image string with a
 * repeated list of ReportMyStockInType entries. The nested Builder collects them, and build passes
 * it to the private constructor. In strict mode each null string becomes "" and a null list
 * becomes an empty list. In non-strict mode the strings stay as given, while the list is still
 * passed through immutableCopyOf. Each list element is itself built through
 * ReportMyStockInType.Builder.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ReportMyStockTopList extends Message
{
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String topType;
	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public final String dayColor;
	@ProtoField(tag = 3, type = Message.Datatype.STRING)
	public final String nightColor;
	@ProtoField(tag = 4, type = Message.Datatype.STRING)
	public final String topTitle1;
	@ProtoField(tag = 5, type = Message.Datatype.STRING)
	public final String topTitle2;
	@ProtoField(tag = 6, type = Message.Datatype.STRING)
	public final String topImg;
	@ProtoField(label = Message.Label.REPEATED, tag = 7)
	public final List<ReportMyStockInType> reportMyStockInType;
	
	/**
	 * These constants are not declared in tag order; each field in the constructor still reads its
	 * own constant.
	 */
	public static final String DEFAULT_DAYCOLOR = "";
  public static final String DEFAULT_NIGHTCOLOR = "";
  public static final String DEFAULT_TOPIMG = "";
  public static final String DEFAULT_TOPTITLE1 = "";
  public static final String DEFAULT_TOPTITLE2 = "";
  public static final String DEFAULT_TOPTYPE = "";
  /**
   * The list comes from Collections.emptyList and cannot be changed, so one instance serves every
   * message that has no list under strict reading.
   */
  public static final List<ReportMyStockInType> DEFAULT_REPORTMYSTOCKINTYPE = Collections.<ReportMyStockInType> emptyList();

	/**
	 * Example: topTitle1 "A", dayColor null and reportMyStockInType null built strictly give
	 * topTitle1 "A", dayColor "" and the empty DEFAULT_ list. Built non-strictly, dayColor stays
	 * null and the list field is whatever immutableCopyOf returns for null.
	 */
	private ReportMyStockTopList(Builder builder, boolean isStrictRead) 
	{
		super(builder);
		if (isStrictRead) {
			if (builder.topType == null) {
				this.topType = DEFAULT_TOPTYPE;
      } else {
	      this.topType = builder.topType;
      }
			if (builder.dayColor == null) {
				this.dayColor = DEFAULT_DAYCOLOR;
      } else {
	      this.dayColor = builder.dayColor;
      }
			if (builder.nightColor == null) {
				this.nightColor = DEFAULT_NIGHTCOLOR;
      } else {
	      this.nightColor = builder.nightColor;
      }
			if (builder.topTitle1 == null) {
				this.topTitle1 = DEFAULT_TOPTITLE1;
      } else {
	      this.topTitle1 = builder.topTitle1;
      }
			if (builder.topTitle2 == null) {
				this.topTitle2 = DEFAULT_TOPTITLE2;
      } else {
	      this.topTitle2 = builder.topTitle2;
      }
			if (builder.topImg == null) {
	      this.topImg = DEFAULT_TOPIMG;
      } else {
      	this.topImg = builder.topImg;
      }
			// Only the non-null branch calls immutableCopyOf; a null list takes the shared default
			// directly.
			if (builder.reportMyStockInType == null) {
	      this.reportMyStockInType = DEFAULT_REPORTMYSTOCKINTYPE;
      } else {
      	this.reportMyStockInType = immutableCopyOf(builder.reportMyStockInType);
      }
		} else {
			this.topType = builder.topType;
			this.dayColor = builder.dayColor;
			this.nightColor = builder.nightColor;
			this.topTitle1 = builder.topTitle1;
			this.topTitle2 = builder.topTitle2;
			this.topImg = builder.topImg;
			// Unlike the six strings, the list is not assigned raw even when strict reading is
			// off.
			this.reportMyStockInType = immutableCopyOf(builder.reportMyStockInType);
		}
	}
	
	public static final class Builder extends Message.Builder<ReportMyStockTopList>
	{
		public Builder()
		{
		}
		
		public Builder(ReportMyStockTopList message) 
		{
			super(message);
			if (message == null) {
	      return;
      }
			this.topType = message.topType;
			this.dayColor = message.dayColor;
			this.nightColor = message.nightColor;
			this.topTitle1 = message.topTitle1;
			this.topTitle2 = message.topTitle2;
			this.topImg = message.topImg;
			// copyOf here mirrors immutableCopyOf in the constructor. The ReportMyStockInType
			// elements have only final fields, so a builder and a message that hold the same
			// element cannot change it for each other.
			this.reportMyStockInType = copyOf(message.reportMyStockInType);
			
		}

		/** optional string toptype = 1; */
		public String topType;
		
		/** optional string daycolor = 2; */
		public String dayColor;
		
		/** optional string nightcolor = 3; */
		public String nightColor;
		
		/** optional string toptitle1 = 4; */
		public String topTitle1;
		
		/** optional string toptitle2 = 5; */
		public String topTitle2;
		
		/** optional string topimg = 6; */
		public String topImg;
		
		/** repeated ReportMyStockInType reportMyStockInType = 7; */
		public List<ReportMyStockInType> reportMyStockInType;
		

		@Override
    public ReportMyStockTopList build(boolean isStrictRead) 
    {
      // No field is REQUIRED, so build calls the constructor directly without checkRequiredFields.
      return new ReportMyStockTopList(this, isStrictRead);
    }
	}
}
