/*
 * Describes one Wire protobuf record with on-duty and off-duty time strings, a day count, two
 * float figures and a fund name, all optional. Values go into the Builder's public fields. build
 * hands the builder straight to the private constructor, so nothing stops a build with every field
 * unset.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Management extends Message {
	public static final String DEFAULT_FUNDNAME = "";
	public static final String DEFAULT_OFFDUTYTIME = "";
	public static final String DEFAULT_ONDUTYTIME = "";
	public static final Integer DEFAULT_ONDUTYDAYS = 0;
	public static final Float DEFAULT_ONDUTYRETURN = 0.0f;
	/**
	 * Both float fields default to 0.0f, so after a checked build a zero here does not show
	 * whether a value was sent.
	 */
	public static final Float DEFAULT_CSI300 = 0.0f;
	@ProtoField(tag = 1, type = Datatype.STRING)
	public final String onDutyTime;
	@ProtoField(tag = 2, type = Datatype.INT32)
	public final Integer onDutyDays;
	@ProtoField(tag = 3, type = Datatype.FLOAT)
	public final Float onDutyReturn;
	@ProtoField(tag = 4, type = Datatype.FLOAT)
	public final Float CSI300;
	@ProtoField(tag = 5, type = Datatype.STRING)
	public final String fundName;
	@ProtoField(tag = 6, type = Datatype.STRING)
	public final String offDutyTime;
	private Management(Builder builder, boolean checked){
		super(builder);
		// The checked branch assigns fields in tag order 1 to 6, while the DEFAULT_ constants
		// above are declared in a different order. Only the pairing of each field with its own
		// constant matters.
		if(checked){
			if (builder.onDutyTime == null) this.onDutyTime = DEFAULT_ONDUTYTIME;
			else this.onDutyTime = builder.onDutyTime;
			if (builder.onDutyDays == null) this.onDutyDays = DEFAULT_ONDUTYDAYS;
			else this.onDutyDays = builder.onDutyDays;
			if (builder.onDutyReturn == null) this.onDutyReturn = DEFAULT_ONDUTYRETURN;
			else this.onDutyReturn = builder.onDutyReturn;
			if (builder.CSI300 == null) this.CSI300 = DEFAULT_CSI300;
			else this.CSI300 = builder.CSI300;
			if (builder.fundName == null) this.fundName = DEFAULT_FUNDNAME;
			else this.fundName = builder.fundName;
			if (builder.offDutyTime == null) this.offDutyTime = DEFAULT_OFFDUTYTIME;
			else this.offDutyTime = builder.offDutyTime;
		}else{
			this.onDutyTime = builder.onDutyTime;
			this.onDutyDays = builder.onDutyDays;
			this.onDutyReturn = builder.onDutyReturn;
			// Unchecked, each field is taken straight from the builder, null included.
			this.CSI300 = builder.CSI300;
			this.fundName = builder.fundName;
			this.offDutyTime = builder.offDutyTime;
		}
	}
	public static final class Builder extends Message.Builder<Management> {
		public String onDutyTime;
		public Integer onDutyDays;
		public Float onDutyReturn;
		public Float CSI300;
		public String fundName;
		public String offDutyTime;
		public Builder () {
			super();
		}
		/**
		 * Seeding from an existing Management lets a caller change one field, such as onDutyDays,
		 * and build a new message. The source stays as it was, since its fields are final.
		 */
		public Builder (Management message) {
			super(message);
			if(message!=null){
			this.onDutyTime = message.onDutyTime;
			this.onDutyDays = message.onDutyDays;
			this.onDutyReturn = message.onDutyReturn;
			this.CSI300 = message.CSI300;
			this.fundName = message.fundName;
			this.offDutyTime = message.offDutyTime;
			}
		}
		@Override
		public final Management build (boolean checked) {
			// No field here is REQUIRED, so build runs no required-field check.
			return new Management(this, checked);
		}
	}
}
