/*
 * Holds one notice entry as an immutable Wire protobuf message with seven optional fields: three
 * strings, three int32 values and one int64 contentSize. Callers fill the nested Builder, either
 * empty or seeded from an existing notice, and then call build(withDefaults). That calls the
 * private constructor, which either swaps each null field for its DEFAULT_ constant or copies the
 * builder's values as they are.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class NewsV3Notice extends Message {

	public static final String DEFAULT_TITLE = "";
	public static final Integer DEFAULT_DATETIME = 0;
	public static final String DEFAULT_CONTENTID = "";
	public static final Integer DEFAULT_ISOPEN = 0;
	public static final String DEFAULT_NOTICEURL = "";
	public static final Integer DEFAULT_FILESIZE = 0;
	/**
	 * contentSize is the only 64-bit field, so its default is a Long zero written as 0L to match
	 * the Long field type.
	 */
	public static final Long DEFAULT_CONTENTSIZE = 0L;

	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String title;

	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer datetime;

	@ProtoField(tag = 3, type = Message.Datatype.STRING)
	public final String contentId;

	@ProtoField(tag = 4, type = Message.Datatype.INT32)
	public final Integer isOpen;

	@ProtoField(tag = 5, type = Message.Datatype.STRING)
	public final String noticeUrl;

	@ProtoField(tag = 6, type = Message.Datatype.INT32)
	public final Integer fileSize;

	/**
	 * INT64 maps to Long here, while fileSize is INT32 and maps to Integer.
	 */
	@ProtoField(tag = 7, type = Message.Datatype.INT64)
	public final Long contentSize;

	/**
	 * With withDefaults true, no field of the built notice is null. For example, a builder holding
	 * only title gives datetime, isOpen and fileSize 0, contentSize 0L, and an empty contentId and
	 * noticeUrl.
	 */
	private NewsV3Notice(Builder builder, boolean withDefaults) {
		super(builder);
		if (withDefaults) {
			if (builder.title == null) this.title = DEFAULT_TITLE;
			else this.title = builder.title;
			if (builder.datetime == null) this.datetime = DEFAULT_DATETIME;
			else this.datetime = builder.datetime;
			if (builder.contentId == null) this.contentId = DEFAULT_CONTENTID;
			else this.contentId = builder.contentId;
			if (builder.isOpen == null) this.isOpen = DEFAULT_ISOPEN;
			else this.isOpen = builder.isOpen;
			if (builder.noticeUrl == null) this.noticeUrl = DEFAULT_NOTICEURL;
			else this.noticeUrl = builder.noticeUrl;
			if (builder.fileSize == null) this.fileSize = DEFAULT_FILESIZE;
			else this.fileSize = builder.fileSize;
			if (builder.contentSize == null) this.contentSize = DEFAULT_CONTENTSIZE;
			else this.contentSize = builder.contentSize;
		} else {
			this.title = builder.title;
			this.datetime = builder.datetime;
			this.contentId = builder.contentId;
			this.isOpen = builder.isOpen;
			this.noticeUrl = builder.noticeUrl;
			this.fileSize = builder.fileSize;
			this.contentSize = builder.contentSize;
		}
	}

	public static final class Builder extends Message.Builder<NewsV3Notice> {

		public String title;
		public Integer datetime;
		public String contentId;
		public Integer isOpen;
		public String noticeUrl;
		public Integer fileSize;
		public Long contentSize;

		public Builder() {
			super();
		}

		public Builder(NewsV3Notice message) {
			super(message);
			if (message == null)
				return;
			this.title = message.title;
			this.datetime = message.datetime;
			this.contentId = message.contentId;
			this.isOpen = message.isOpen;
			this.noticeUrl = message.noticeUrl;
			this.fileSize = message.fileSize;
			this.contentSize = message.contentSize;
		}

		/**
		 * Nothing is validated before construction, because no field of this message is marked
		 * REQUIRED.
		 */
		@Override
		public final NewsV3Notice build(boolean withDefaults) {
			return new NewsV3Notice(this, withDefaults);
		}
	}
}
