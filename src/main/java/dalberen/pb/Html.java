/*
 * Represents a titled, timestamped link with separate targets for Android and iOS clients, and all
 * four fields are REQUIRED. The nested Builder collects the values, build validates them, and the
 * private constructor copies them into final fields.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class Html extends Message {

	public static final String DEFAULT_TITLE = "";
	public static final String DEFAULT_ANDROIDURL = "";
	public static final String DEFAULT_IOSURL = "";
	public static final Long DEFAULT_DATETIME = 0L;

	/**
	 * 标题
	 */
	@ProtoField(label = REQUIRED, tag = 1, type = STRING)
	public final String title;

	/**
	 * Android跳转URL
	 */
	@ProtoField(label = REQUIRED, tag = 2, type = STRING)
	public final String androidUrl;

	/**
	 * IOS跳转URL
	 */
	@ProtoField(label = REQUIRED, tag = 3, type = STRING)
	public final String iosUrl;

	/**
	 * 时间戳
	 */
	@ProtoField(label = REQUIRED, tag = 4, type = INT64)
	public final Long datetime;

	/**
	 * With skipDefaults true a null field takes its DEFAULT_ value, so a null datetime becomes 0L
	 * and a null iosUrl becomes "". With false the builder's values are copied unchanged.
	 */
	private Html(Builder builder, boolean skipDefaults) {
		super(builder);
		if (skipDefaults) {
			if (builder.title == null)
				this.title = DEFAULT_TITLE;
			else
				this.title = builder.title;
			if (builder.androidUrl == null)
				this.androidUrl = DEFAULT_ANDROIDURL;
			else
				this.androidUrl = builder.androidUrl;
			if (builder.iosUrl == null)
				this.iosUrl = DEFAULT_IOSURL;
			else
				this.iosUrl = builder.iosUrl;
			if (builder.datetime == null)
				this.datetime = DEFAULT_DATETIME;
			else
				this.datetime = builder.datetime;
		} else {
			this.title = builder.title;
			this.androidUrl = builder.androidUrl;
			this.iosUrl = builder.iosUrl;
			this.datetime = builder.datetime;
		}
	}

	public static final class Builder extends Message.Builder<Html> {

		/**
		 * 标题
		 */
		public String title;

		/**
		 * Android跳转URL
		 */
		public String androidUrl;

		/**
		 * IOS跳转URL
		 */
		public String iosUrl;

		/**
		 * 时间戳
		 */
		public Long datetime;

		public Builder() {
			super();
		}

		/**
		 * Copies an existing message's four values so it can be altered and rebuilt; a null
		 * message gives an empty builder.
		 */
		public Builder(Html message) {
			super(message);
			if (message == null)
				return;
			this.title = message.title;
			this.androidUrl = message.androidUrl;
			this.iosUrl = message.iosUrl;
			this.datetime = message.datetime;
		}

		@Override
		public Html build(boolean skipDefaults) {
			// Every field is REQUIRED, so leaving iosUrl null, for example, makes
			// checkRequiredFields throw before the constructor runs.
			checkRequiredFields();
			return new Html(this, skipDefaults);
		}
	}

}
