/*
 * Describes one notice as a Wire protobuf message in which title, date and time are REQUIRED and
 * the other five fields are optional. Callers fill the nested Builder, directly or from an
 * existing Notice, and call build(withDefaults). build runs checkRequiredFields first. The private
 * constructor then copies the fields, replacing nulls with the DEFAULT_ constants only when
 * withDefaults is true. Unlike NewsV3Notice, it keeps date and time as two separate int32 fields.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Notice extends Message {

	public static final String DEFAULT_TITLE = "";
	/**
	 * date and time have zero defaults even though they are required, because the constructor
	 * applies defaults field by field without regard to labels.
	 */
	public static final Integer DEFAULT_DATE = 0;
	public static final Integer DEFAULT_TIME = 0;
	public static final String DEFAULT_CONTENTID = "";
	public static final Integer DEFAULT_ISOPEN = 0;
	public static final String DEFAULT_NOTICEURL = "";
	public static final Integer DEFAULT_FILESIZE = 0;
	public static final Long DEFAULT_CONTENTSIZE = 0L;

	/**
	 * checkRequiredFields inspects the fields labelled REQUIRED here, so a Builder lacking title,
	 * date or time cannot produce a Notice.
	 */
	@ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.STRING)
	public final String title;

	@ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.INT32)
	public final Integer date;

	@ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.INT32)
	public final Integer time;

	@ProtoField(tag = 4, type = Message.Datatype.STRING)
	public final String contentId;

	@ProtoField(tag = 5, type = Message.Datatype.INT32)
	public final Integer isOpen;

	@ProtoField(tag = 6, type = Message.Datatype.STRING)
	public final String noticeUrl;

	@ProtoField(tag = 7, type = Message.Datatype.INT32)
	public final Integer fileSize;

	@ProtoField(tag = 8, type = Message.Datatype.INT64)
	public final Long contentSize;

	/**
	 * Example with withDefaults true: title "T", date 1, time 2 and nothing else give an empty
	 * contentId, isOpen 0, an empty noticeUrl, fileSize 0 and contentSize 0L.
	 */
	private Notice(Builder builder, boolean withDefaults) {
		super(builder);
		if (withDefaults) {
			if (builder.title == null) this.title = DEFAULT_TITLE;
			else this.title = builder.title;
			if (builder.date == null) this.date = DEFAULT_DATE;
			else this.date = builder.date;
			if (builder.time == null) this.time = DEFAULT_TIME;
			else this.time = builder.time;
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
			this.date = builder.date;
			this.time = builder.time;
			this.contentId = builder.contentId;
			this.isOpen = builder.isOpen;
			this.noticeUrl = builder.noticeUrl;
			this.fileSize = builder.fileSize;
			this.contentSize = builder.contentSize;
		}
	}

	public static final class Builder extends Message.Builder<Notice> {

		public String title;
		public Integer date;
		public Integer time;
		public String contentId;
		public Integer isOpen;
		public String noticeUrl;
		public Integer fileSize;
		public Long contentSize;

		public Builder() {
			super();
		}

		/**
		 * Copying every field, including the required ones, lets a message be edited and rebuilt
		 * without failing the required check, provided the source had them set.
		 */
		public Builder(Notice message) {
			super(message);
			if (message == null)
				return;
			this.title = message.title;
			this.date = message.date;
			this.time = message.time;
			this.contentId = message.contentId;
			this.isOpen = message.isOpen;
			this.noticeUrl = message.noticeUrl;
			this.fileSize = message.fileSize;
			this.contentSize = message.contentSize;
		}

		/**
		 * The check comes before construction, so a missing required field stops the build instead
		 * of being replaced by a default.
		 */
		@Override
		public final Notice build(boolean withDefaults) {
			checkRequiredFields();
			return new Notice(this, withDefaults);
		}
	}
}
