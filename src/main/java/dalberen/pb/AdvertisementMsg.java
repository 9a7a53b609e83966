/*
 * Describes one advertisement list entry: an id, an isExpire integer, an image URL and an optional
 * embedded Advertisement. It is a Wire protobuf message staged in the nested Builder and finished
 * by build(hasDefaults).
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;

public final class AdvertisementMsg extends Message {

	public static final String DEFAULT_ADVERTISEMENTID = "";
	public static final Integer DEFAULT_ISEXPIRE = 0;
	public static final String DEFAULT_IMGURL = "";

	@ProtoField(tag = 1, type = STRING)
	public final String advertisementId;

	@ProtoField(tag = 2, type = INT32)
	public final Integer isExpire;

	@ProtoField(tag = 3, type = STRING)
	public final String imgUrl;

	/**
	 * This embedded message has no DEFAULT_ constant, so it stays null when unset even if
	 * hasDefaults is true.
	 */
	@ProtoField(tag = 4)
	public final Advertisement advertisement;

	private AdvertisementMsg(Builder builder, boolean hasDefaults) {
		super(builder);
		if ((hasDefaults)) {
			this.advertisementId = (builder.advertisementId == null) ? DEFAULT_ADVERTISEMENTID
					: builder.advertisementId;
			this.isExpire = (builder.isExpire == null) ? DEFAULT_ISEXPIRE
					: builder.isExpire;
			this.imgUrl = (builder.imgUrl == null) ? DEFAULT_IMGURL
					: builder.imgUrl;
			// Both branches assign it the same way: the message holds the very Advertisement
			// instance the builder references, not a rebuilt one.
			this.advertisement = builder.advertisement;
		} else {
			this.advertisementId = builder.advertisementId;
			this.isExpire = builder.isExpire;
			this.imgUrl = builder.imgUrl;
			this.advertisement = builder.advertisement;
		}
	}

	public static final class Builder extends Message.Builder<AdvertisementMsg> {

		public String advertisementId;
		public Integer isExpire;
		public String imgUrl;
		public Advertisement advertisement;

		public Builder() {
		}

		public Builder(AdvertisementMsg message) {
			super(message);
			if (message == null)
				return;
			this.advertisementId = message.advertisementId;
			this.isExpire = message.isExpire;
			this.imgUrl = message.imgUrl;
			// The builder takes the same Advertisement instance the source message holds.
			this.advertisement = message.advertisement;
		}

		/**
		 * There are no required fields, so build goes straight to the constructor.
		 */
		@Override
		public final AdvertisementMsg build(boolean hasDefaults) {
			return new AdvertisementMsg(this, hasDefaults);
		}
	}
}
