/*
 * Holds one holder entry as an immutable Wire protobuf message: a required name at tag 1 and five
 * optional numeric fields. Values go on the nested Builder's public fields. build(skipDefaults)
 * runs Wire's required-field check and then the private constructor, which keeps nulls or, when
 * skipDefaults is true, replaces each null with its DEFAULT_ constant.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.FLOAT;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class USShareHolder extends Message {

	public static final String DEFAULT_NAME = "";
	public static final Float DEFAULT_AMOUNT = 0.0f;
	public static final Integer DEFAULT_CT = 0;
	public static final Integer DEFAULT_DATE = 0;
	public static final Float DEFAULT_POSITIONPCTOS = 0.0f;
	public static final Long DEFAULT_POSITION = 0L;

	/**
	 * This is the only REQUIRED field in the class, and so the only one that checkRequiredFields
	 * in build concerns.
	 */
	@ProtoField(label = REQUIRED, tag = 1, type = STRING)
	public final String name;

	@ProtoField(tag = 2, type = FLOAT)
	public final Float amount;

	@ProtoField(tag = 3, type = INT32)
	public final Integer ct;

	@ProtoField(tag = 4, type = INT32)
	public final Integer date;

	/**
	 * amount and positionPCTOS are 32-bit FLOAT fields, so their values are held at float
	 * precision, while position is a 64-bit INT64.
	 */
	@ProtoField(tag = 5, type = FLOAT)
	public final Float positionPCTOS;

	@ProtoField(tag = 6, type = INT64)
	public final Long position;

	private USShareHolder(Builder builder, boolean skipDefaults) {
		super(builder);
		if (skipDefaults) {
			if (builder.name == null)
				this.name = DEFAULT_NAME;
			else
				this.name = builder.name;
			if (builder.amount == null)
				this.amount = DEFAULT_AMOUNT;
			else
				this.amount = builder.amount;
			if (builder.ct == null)
				this.ct = DEFAULT_CT;
			else
				this.ct = builder.ct;
			if (builder.date == null)
				this.date = DEFAULT_DATE;
			else
				this.date = builder.date;
			if (builder.positionPCTOS == null)
				this.positionPCTOS = DEFAULT_POSITIONPCTOS;
			else
				this.positionPCTOS = builder.positionPCTOS;
			if (builder.position == null)
				this.position = DEFAULT_POSITION;
			else
				this.position = builder.position;
		} else {
			this.name = builder.name;
			this.amount = builder.amount;
			this.ct = builder.ct;
			this.date = builder.date;
			this.positionPCTOS = builder.positionPCTOS;
			this.position = builder.position;
		}
	}

	public static final class Builder extends Message.Builder<USShareHolder> {

		public String name;
		public Float amount;
		public Integer ct;
		public Integer date;
		public Float positionPCTOS;
		public Long position;

		public Builder() {
		}

		public Builder(USShareHolder message) {
			super(message);
			if (message == null)
				return;
			this.name = message.name;
			this.amount = message.amount;
			this.ct = message.ct;
			this.date = message.date;
			this.positionPCTOS = message.positionPCTOS;
			this.position = message.position;
		}

		@Override
		public final USShareHolder build(boolean skipDefaults) {
			// Wire's check on REQUIRED fields (here only name) runs before the constructor. The
			// five optional fields may still be null at this point.
			checkRequiredFields();
			return new USShareHolder(this, skipDefaults);
		}
	}

}
