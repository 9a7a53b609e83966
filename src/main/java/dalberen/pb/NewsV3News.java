/*
 * Holds one news item as an immutable Wire protobuf message. It has seven string fields, two int32
 * fields and a nested NewsV3RelativeStock, each tied to a wire tag by its ProtoField annotation.
 * Callers set values on the public fields of the nested Builder, and build(withDefaults) turns
 * them into a message through the private constructor. When withDefaults is true, each null scalar
 * is replaced by its DEFAULT_ constant; when it is false, nulls pass through as they are. The
 * Builder's copy constructor goes the other way, so an existing message can be edited and rebuilt.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class NewsV3News extends Message {

	/**
	 * These fallbacks are used only when building with defaults: strings fall back to the empty
	 * string and the two int32 fields to zero.
	 */
	public static final String DEFAULT_NID = "";
	public static final String DEFAULT_TITLE = "";
	public static final String DEFAULT_ABS = "";
	public static final String DEFAULT_TAGNAME = "";
	public static final String DEFAULT_TAGID = "";
	public static final String DEFAULT_SITE = "";
	public static final String DEFAULT_URL = "";
	public static final Integer DEFAULT_DATETIME = 0;
	public static final Integer DEFAULT_ISTOP = 0;

	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String nid;

	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public final String title;

	@ProtoField(tag = 3, type = Message.Datatype.STRING)
	public final String abs;

	@ProtoField(tag = 4, type = Message.Datatype.STRING)
	public final String tagName;

	@ProtoField(tag = 5, type = Message.Datatype.STRING)
	public final String tagId;

	@ProtoField(tag = 6, type = Message.Datatype.STRING)
	public final String site;

	@ProtoField(tag = 7, type = Message.Datatype.STRING)
	public final String url;

	@ProtoField(tag = 8, type = Message.Datatype.INT32)
	public final Integer datetime;

	/**
	 * No datatype is given because the field is itself a message; it is optional and has no
	 * DEFAULT_ constant.
	 */
	@ProtoField(tag = 9)
	public final NewsV3RelativeStock relativeStock;

	@ProtoField(tag = 10, type = Message.Datatype.INT32)
	public final Integer istop;

	/**
	 * Each branch assigns every final field exactly once, as Java requires for finals. Example: a
	 * builder with title = "A" and datetime = null gives title "A" and datetime 0 when
	 * withDefaults is true, but datetime null when it is false.
	 */
	private NewsV3News(Builder builder, boolean withDefaults) {
		super(builder);
		if (withDefaults) {
			if (builder.nid == null) this.nid = DEFAULT_NID;
			else this.nid = builder.nid;
			if (builder.title == null) this.title = DEFAULT_TITLE;
			else this.title = builder.title;
			if (builder.abs == null) this.abs = DEFAULT_ABS;
			else this.abs = builder.abs;
			if (builder.tagName == null) this.tagName = DEFAULT_TAGNAME;
			else this.tagName = builder.tagName;
			if (builder.tagId == null) this.tagId = DEFAULT_TAGID;
			else this.tagId = builder.tagId;
			if (builder.site == null) this.site = DEFAULT_SITE;
			else this.site = builder.site;
			if (builder.url == null) this.url = DEFAULT_URL;
			else this.url = builder.url;
			if (builder.datetime == null) this.datetime = DEFAULT_DATETIME;
			else this.datetime = builder.datetime;
			// relativeStock is copied as is even in the defaults branch, so a built news item may
			// still have a null relativeStock.
			this.relativeStock = builder.relativeStock;
			if (builder.istop == null) this.istop = DEFAULT_ISTOP;
			else this.istop = builder.istop;
		} else {
			this.nid = builder.nid;
			this.title = builder.title;
			this.abs = builder.abs;
			this.tagName = builder.tagName;
			this.tagId = builder.tagId;
			this.site = builder.site;
			this.url = builder.url;
			this.datetime = builder.datetime;
			this.relativeStock = builder.relativeStock;
			this.istop = builder.istop;
		}
	}

	public static final class Builder extends Message.Builder<NewsV3News> {

		public String nid;
		public String title;
		public String abs;
		public String tagName;
		public String tagId;
		public String site;
		public String url;
		public Integer datetime;
		public NewsV3RelativeStock relativeStock;
		public Integer istop;

		public Builder() {
			super();
		}

		/**
		 * If message is null, the method returns early and every field of this builder stays null,
		 * as after the no-argument constructor.
		 */
		public Builder(NewsV3News message) {
			super(message);
			if (message == null)
				return;
			this.nid = message.nid;
			this.title = message.title;
			this.abs = message.abs;
			this.tagName = message.tagName;
			this.tagId = message.tagId;
			this.site = message.site;
			this.url = message.url;
			this.datetime = message.datetime;
			this.relativeStock = message.relativeStock;
			this.istop = message.istop;
		}

		/**
		 * No checkRequiredFields call is made, since none of this message's fields carries the
		 * REQUIRED label.
		 */
		@Override
		public final NewsV3News build(boolean withDefaults) {
			return new NewsV3News(this, withDefaults);
		}
	}
}
