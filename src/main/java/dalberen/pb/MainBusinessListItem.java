/*
 * Represents one entry of a Wire protobuf list as five optional string fields at tags 1 to 5. A
 * Builder collects the values in public fields, and build passes it to the private constructor. No
 * field is marked required, so build does no required-field check.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class MainBusinessListItem extends Message {
	public static final String DEFAULT_STRUCTUREDESC = "";
	public static final String DEFAULT_INCOME = "";
	public static final String DEFAULT_YEARTOYEARGROW = "";
	public static final String DEFAULT_PERCENT = "";
	public static final String DEFAULT_PROFIT = "";
	@ProtoField(tag = 1, type = Datatype.STRING)
	public final String structureDesc;
	@ProtoField(tag = 2, type = Datatype.STRING)
	public final String income;
	@ProtoField(tag = 3, type = Datatype.STRING)
	public final String yearToYearGrow;
	@ProtoField(tag = 4, type = Datatype.STRING)
	public final String percent;
	@ProtoField(tag = 5, type = Datatype.STRING)
	public final String profit;
	private MainBusinessListItem(Builder builder, boolean checked){
		super(builder);
		// Checked example: a builder holding only income gives a message with income as given, and
		// structureDesc, yearToYearGrow, percent and profit set to their defaults. An unchecked
		// build would leave those four null.
		if(checked){
			if (builder.structureDesc == null) this.structureDesc = DEFAULT_STRUCTUREDESC;
			else this.structureDesc = builder.structureDesc;
			if (builder.income == null) this.income = DEFAULT_INCOME;
			else this.income = builder.income;
			if (builder.yearToYearGrow == null) this.yearToYearGrow = DEFAULT_YEARTOYEARGROW;
			else this.yearToYearGrow = builder.yearToYearGrow;
			if (builder.percent == null) this.percent = DEFAULT_PERCENT;
			else this.percent = builder.percent;
			if (builder.profit == null) this.profit = DEFAULT_PROFIT;
			else this.profit = builder.profit;
		}else{
			this.structureDesc = builder.structureDesc;
			this.income = builder.income;
			this.yearToYearGrow = builder.yearToYearGrow;
			this.percent = builder.percent;
			this.profit = builder.profit;
		}
	}
	public static final class Builder extends Message.Builder<MainBusinessListItem> {
		public String structureDesc;
		public String income;
		public String yearToYearGrow;
		public String percent;
		public String profit;
		public Builder () {
			super();
		}
		/**
		 * Seeding from an existing item copies all five fields. A caller can change one field and
		 * build again to get an altered message, while the source keeps its final fields
		 * unchanged.
		 */
		public Builder (MainBusinessListItem message) {
			super(message);
			if(message!=null){
			this.structureDesc = message.structureDesc;
			this.income = message.income;
			this.yearToYearGrow = message.yearToYearGrow;
			this.percent = message.percent;
			this.profit = message.profit;
			}
		}
		@Override
		public final MainBusinessListItem build (boolean checked) {
			// No field carries a REQUIRED label, so unlike the reply messages this build goes
			// straight to the constructor.
			return new MainBusinessListItem(this, checked);
		}
	}
}
