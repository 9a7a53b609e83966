/*
 * Builds a Wire protobuf message carrying four optional values: a float price, an integer
 * followTime, followPercent as a string, and a timer. The nested Builder holds these values, and
 * build(checked) hands the builder to the private constructor. That constructor either replaces
 * each null with its default (0f, 0, "" and 0) or, when unchecked, keeps the nulls.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ConceptDetailFlush extends Message {
	@ProtoField(tag = 1, type = Datatype.FLOAT)
	public final Float price;

	@ProtoField(tag = 2, type = Datatype.INT32)
	public final Integer followTime;

	/**
	 * followPercent is text rather than a number, so its default is the empty string and not 0.
	 */
	@ProtoField(tag = 3, type = Datatype.STRING)
	public final String followPercent;
	
	@ProtoField(tag = 4, type = Datatype.INT32)
	public final Integer timer;

	private ConceptDetailFlush(Builder builder, boolean checked) {
		super(builder);
		if (checked) {
			if (builder.price == null)
				this.price = DEFAULT_PRICE;
			else
				this.price = builder.price;
			if (builder.followTime == null)
				this.followTime = DEFAULT_FOLLOWTIME;
			else
				this.followTime = builder.followTime;
			if (builder.followPercent == null)
				this.followPercent = DEFAULT_FOLLOWPERCENT;
			else
				this.followPercent = builder.followPercent;
			if (builder.timer == null)
				this.timer = DEFAULT_TIMER;
			else
				this.timer = builder.timer;
		} else {
			// The unchecked path stores nulls directly, so code that reads price, followTime,
			// followPercent or timer from such a message must handle null.
			this.price = builder.price;
			this.followTime = builder.followTime;
			this.followPercent = builder.followPercent;
			this.timer = builder.timer;
		}
	}

	public static final class Builder extends Message.Builder<ConceptDetailFlush> {
		public Float price;
		public Integer followTime;
		public String followPercent;
		public Integer timer;
		public Builder() {
		}

		public Builder(ConceptDetailFlush cdi) {
			super(cdi);
			if (cdi == null)
				return;
			this.price = cdi.price;
			this.followTime = cdi.followTime;
			this.followPercent = cdi.followPercent;
			this.timer = cdi.timer;
		}

		@Override
		public ConceptDetailFlush build(boolean checked) {
			return new ConceptDetailFlush(this, checked);
		}

	}
	public static final Float DEFAULT_PRICE = 0f;
	public static final Integer DEFAULT_FOLLOWTIME = 0;
	public static final String DEFAULT_FOLLOWPERCENT = "";
	public static final Integer DEFAULT_TIMER = 0;
}
