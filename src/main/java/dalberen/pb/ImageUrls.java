/*
 * Groups up to four sizes of one image, each an ImageUrl message: the REQUIRED original plus
 * optional third-party original, big and small versions. The Builder holds references that the
 * private constructor assigns directly.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Label.REQUIRED;

public final class ImageUrls extends Message {

	/**
	 * 原始尺寸图片
	 */
	@ProtoField(label = REQUIRED, tag = 1)
	public final ImageUrl original;

	/**
	 * 第三方原始尺寸图片
	 */
	@ProtoField(tag = 2)
	public final ImageUrl original_third;

	/**
	 * 大尺寸图片
	 */
	@ProtoField(tag = 3)
	public final ImageUrl big;

	/**
	 * 小尺寸图片
	 */
	@ProtoField(tag = 4)
	public final ImageUrl small;

	/**
	 * skipDefaults is ignored because the nested fields have no default constants, so an absent
	 * size stays null whichever way build is called.
	 */
	private ImageUrls(Builder builder, boolean skipDefaults) {
		super(builder);
		this.original = builder.original;
		this.original_third = builder.original_third;
		this.big = builder.big;
		this.small = builder.small;
	}

	public static final class Builder extends Message.Builder<ImageUrls> {

		/**
		 * 原始尺寸图片
		 */
		public ImageUrl original;

		/**
		 * 第三方原始尺寸图片
		 */
		public ImageUrl original_third;

		/**
		 * 大尺寸图片
		 */
		public ImageUrl big;

		/**
		 * 小尺寸图片
		 */
		public ImageUrl small;

		public Builder() {
			super();
		}

		public Builder(ImageUrls message) {
			super(message);
			if (message == null)
				return;
			this.original = message.original;
			this.original_third = message.original_third;
			this.big = message.big;
			this.small = message.small;
		}

		@Override
		public ImageUrls build(boolean skipDefaults) {
			// Only original is REQUIRED, so a builder with just original set builds and leaves the
			// other three sizes null.
			checkRequiredFields();
			return new ImageUrls(this, skipDefaults);
		}
	}

}
