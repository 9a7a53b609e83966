/*
 * Holds one Wire protobuf message made of a required float price and an optional int32 volume. The
 * nested Builder collects both values, and build(boolean) checks that the required field is
 * present before the private constructor copies them, substituting 0.0F and 0 for nulls only when
 * the boolean is true.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.FLOAT;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * Bid
 *
 */
public final class Bid extends Message {

	public static final Float	DEFAULT_PRICE	= 0.0F;
	public static final Integer	DEFAULT_VOLUME	= 0;

	@ProtoField(tag = 1, type = FLOAT, label = REQUIRED)
	public final Float price;
	@ProtoField(tag = 2, type = INT32)
	public final Integer volume;

	/**
	 * A builder with price 1.5F and no volume yields volume 0 on the true path and volume null on
	 * the false path.
	 */
	private Bid(Builder builder, boolean callFromBuilder) {
		super(builder);

		if (callFromBuilder) {
			if (builder.price == null) {
			this.price = DEFAULT_PRICE;
			} else {
			this.price = builder.price;
			}

			if (builder.volume == null) {
			this.volume = DEFAULT_VOLUME;
			} else {
			this.volume = builder.volume;
			}
		} else {
			this.price = builder.price;
			this.volume = builder.volume;
		}
	}

	public static final class Builder extends Message.Builder<Bid> {

		public Float	price;
		public Integer	volume;

		public Builder() {
		}

		public Builder(Bid message) {
			super(message);
			if (message == null)
				return;
			this.price = message.price;
			this.volume = message.volume;
		}

		/**
		 * price is the only REQUIRED field, so it is the only field that checkRequiredFields
		 * covers.
		 */
		@Override
		public final Bid build(boolean callFromBuilder) {
			checkRequiredFields();
			return new Bid(this, callFromBuilder);
		}
	}

}
