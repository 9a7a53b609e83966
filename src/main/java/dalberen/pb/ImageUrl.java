/*
 * Describes one image by its link and its pixel width and height, all REQUIRED. The caller fills
 * the Builder fields, build checks them, and the private constructor copies them into final
 * fields.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class ImageUrl extends Message {

	public static final String DEFAULT_URL = "";
	public static final Integer DEFAULT_WIDTH = 0;
	public static final Integer DEFAULT_HEIGHT = 0;

	/**
	 * 图片链接
	 */
	@ProtoField(label = REQUIRED, tag = 1, type = STRING)
	public final String url;

	/**
	 * 图片宽度
	 */
	@ProtoField(label = REQUIRED, tag = 2, type = INT32)
	public final Integer width;

	/**
	 * 图片高度
	 */
	@ProtoField(label = REQUIRED, tag = 3, type = INT32)
	public final Integer height;

	/**
	 * Under skipDefaults a null width or height becomes 0 and a null url becomes "". Otherwise the
	 * builder's values, nulls included, are used as given.
	 */
	private ImageUrl(Builder builder, boolean skipDefaults) {
		super(builder);
		if (skipDefaults) {
			if (builder.url == null)
				this.url = DEFAULT_URL;
			else
				this.url = builder.url;
			if (builder.width == null)
				this.width = DEFAULT_WIDTH;
			else
				this.width = builder.width;
			if (builder.height == null)
				this.height = DEFAULT_HEIGHT;
			else
				this.height = builder.height;
		} else {
			this.url = builder.url;
			this.width = builder.width;
			this.height = builder.height;
		}
	}

	public static final class Builder extends Message.Builder<ImageUrl> {

		/**
		 * 图片链接
		 */
		public String url;

		/**
		 * 图片宽度
		 */
		public Integer width;

		/**
		 * 图片高度
		 */
		public Integer height;

		public Builder() {
			super();
		}

		/**
		 * A null source leaves url, width and height null, so a later build would fail its
		 * required check.
		 */
		public Builder(ImageUrl message) {
			super(message);
			if (message == null)
				return;
			this.url = message.url;
			this.width = message.width;
			this.height = message.height;
		}

		@Override
		public ImageUrl build(boolean skipDefaults) {
			// Rejects a builder that lacks url, width or height before any message is made.
			checkRequiredFields();
			return new ImageUrl(this, skipDefaults);
		}
	}

}
