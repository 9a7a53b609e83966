/*
 * Pairs a stockDate string with a stockPrice float in a small Wire protobuf message with two
 * optional fields, built through the nested Builder.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.FLOAT;
import static com.squareup.wire.Message.Datatype.STRING;

public final class AnnounceCurvePoint extends Message {

	/**
	 * stockDate is kept as plain text, and this class applies no date format, so any string,
	 * including "", is accepted.
	 */
	public static final String DEFAULT_STOCKDATE = "";
	public static final Float DEFAULT_STOCKPRICE = 0.0F;

	@ProtoField(tag = 1, type = STRING)
	public final String stockDate;

	@ProtoField(tag = 2, type = FLOAT)
	public final Float stockPrice;

	/**
	 * With hasDefaults true, an unset stockPrice becomes 0.0F and an unset stockDate becomes "";
	 * with false, both stay null.
	 */
	private AnnounceCurvePoint(Builder builder, boolean hasDefaults) {
		super(builder);
		if ((hasDefaults)) {
			this.stockDate = (builder.stockDate == null) ? DEFAULT_STOCKDATE
					: builder.stockDate;
			this.stockPrice = (builder.stockPrice == null) ? DEFAULT_STOCKPRICE
					: builder.stockPrice;
		} else {
			this.stockDate = builder.stockDate;
			this.stockPrice = builder.stockPrice;
		}
	}

	public static final class Builder extends Message.Builder<AnnounceCurvePoint> {

		public String stockDate;
		public Float stockPrice;

		public Builder() {
		}

		public Builder(AnnounceCurvePoint message) {
			super(message);
			if (message == null)
				return;
			this.stockDate = message.stockDate;
			this.stockPrice = message.stockPrice;
		}

		/**
		 * There are no REQUIRED fields, so there is no checkRequiredFields call, and each call
		 * returns a new message.
		 */
		@Override
		public final AnnounceCurvePoint build(boolean hasDefaults) {
			return new AnnounceCurvePoint(this, hasDefaults);
		}
	}
}
