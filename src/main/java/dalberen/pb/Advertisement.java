/*
 * Holds one advertisement record as a Wire protobuf message with fourteen optional fields. Each
 * field is final and bound to a wire tag by its ProtoField annotation. Callers fill the public
 * fields of the nested Builder, then call build(hasDefaults), which hands the builder to the
 * private constructor. That constructor alone decides whether unset fields stay null or take the
 * DEFAULT_ constants. The Builder(Advertisement) constructor loads a finished message back into a
 * builder, so an edited copy can be built without touching the original.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;

public final class Advertisement extends Message {

	/**
	 * These values replace unset fields only when build is called with hasDefaults true: an empty
	 * string for text fields and zero for numeric ones.
	 */
	public static final String DEFAULT_TITLE = "";
	public static final String DEFAULT_REMARKS = "";
	public static final Integer DEFAULT_OPEN = 0;
	public static final String DEFAULT_DETAILURL = "";
	public static final Integer DEFAULT_PLATFORM = 0;
	public static final String DEFAULT_IOSCHANNEL = "";
	public static final String DEFAULT_ANDROIDCHANNEL = "";
	public static final Long DEFAULT_BEGINTIME = 0L;
	public static final Long DEFAULT_ENDTIME = 0L;
	public static final Integer DEFAULT_DISPLAYFREQUENCY = 0;
	public static final String DEFAULT_IMGURL = "";
	public static final String DEFAULT_SPAREIMGURL = "";
	public static final String DEFAULT_ADVERTISEMENTID = "";
	public static final Integer DEFAULT_LINKTYPE = 0;

	/**
	 * Tag numbers, not field names or declaration order, identify each field in the encoded bytes.
	 * Changing or reusing a tag breaks decoding of data written with the old numbering.
	 */
	@ProtoField(tag = 1, type = STRING)
	public final String title;

	@ProtoField(tag = 2, type = STRING)
	public final String remarks;

	@ProtoField(tag = 3, type = INT32)
	public final Integer open;

	@ProtoField(tag = 4, type = STRING)
	public final String detailUrl;

	@ProtoField(tag = 5, type = INT32)
	public final Integer platform;

	@ProtoField(tag = 6, type = STRING)
	public final String iosChannel;

	@ProtoField(tag = 7, type = STRING)
	public final String androidChannel;

	/**
	 * INT64 maps to a boxed Long here, so beginTime and endTime can be null when the message is
	 * built without defaults.
	 */
	@ProtoField(tag = 8, type = INT64)
	public final Long beginTime;

	@ProtoField(tag = 9, type = INT64)
	public final Long endTime;

	@ProtoField(tag = 10, type = INT32)
	public final Integer displayFrequency;

	@ProtoField(tag = 11, type = STRING)
	public final String imgUrl;

	@ProtoField(tag = 12, type = STRING)
	public final String spareImgUrl;

	@ProtoField(tag = 13, type = STRING)
	public final String advertisementId;

	@ProtoField(tag = 14, type = INT32)
	public final Integer linkType;

	/**
	 * Each final field is assigned exactly once on either branch, as Java requires. With
	 * hasDefaults true, a builder holding only title = "Sale" yields open 0, beginTime 0L and
	 * imgUrl "". With false, the same builder yields open, beginTime and imgUrl as null, so
	 * readers must null-check.
	 */
	private Advertisement(Builder builder, boolean hasDefaults) {
		super(builder);
		if ((hasDefaults)) {
			this.title = (builder.title == null) ? DEFAULT_TITLE
					: builder.title;
			this.remarks = (builder.remarks == null) ? DEFAULT_REMARKS
					: builder.remarks;
			this.open = (builder.open == null) ? DEFAULT_OPEN : builder.open;
			this.detailUrl = (builder.detailUrl == null) ? DEFAULT_DETAILURL
					: builder.detailUrl;
			this.platform = (builder.platform == null) ? DEFAULT_PLATFORM
					: builder.platform;
			this.iosChannel = (builder.iosChannel == null) ? DEFAULT_IOSCHANNEL
					: builder.iosChannel;
			this.androidChannel = (builder.androidChannel == null) ? DEFAULT_ANDROIDCHANNEL
					: builder.androidChannel;
			this.beginTime = (builder.beginTime == null) ? DEFAULT_BEGINTIME
					: builder.beginTime;
			this.endTime = (builder.endTime == null) ? DEFAULT_ENDTIME
					: builder.endTime;
			this.displayFrequency = (builder.displayFrequency == null) ? DEFAULT_DISPLAYFREQUENCY
					: builder.displayFrequency;
			this.imgUrl = (builder.imgUrl == null) ? DEFAULT_IMGURL
					: builder.imgUrl;
			this.spareImgUrl = (builder.spareImgUrl == null) ? DEFAULT_SPAREIMGURL
					: builder.spareImgUrl;
			this.advertisementId = (builder.advertisementId == null) ? DEFAULT_ADVERTISEMENTID
					: builder.advertisementId;
			this.linkType = (builder.linkType == null) ? DEFAULT_LINKTYPE
					: builder.linkType;
		} else {
			// This is the raw branch. A null here means the field was never set, which lets a
			// reader tell an absent value from an explicit zero or empty string.
			this.title = builder.title;
			this.remarks = builder.remarks;
			this.open = builder.open;
			this.detailUrl = builder.detailUrl;
			this.platform = builder.platform;
			this.iosChannel = builder.iosChannel;
			this.androidChannel = builder.androidChannel;
			this.beginTime = builder.beginTime;
			this.endTime = builder.endTime;
			this.displayFrequency = builder.displayFrequency;
			this.imgUrl = builder.imgUrl;
			this.spareImgUrl = builder.spareImgUrl;
			this.advertisementId = builder.advertisementId;
			this.linkType = builder.linkType;
		}
	}

	/**
	 * The builder is a mutable staging area. Its public fields can be set in any order and
	 * overwritten before build, and nothing here validates them, since no Advertisement field is
	 * labelled REQUIRED.
	 */
	public static final class Builder extends Message.Builder<Advertisement> {

		public String title;
		public String remarks;
		public Integer open;
		public String detailUrl;
		public Integer platform;
		public String iosChannel;
		public String androidChannel;
		public Long beginTime;
		public Long endTime;
		public Integer displayFrequency;
		public String imgUrl;
		public String spareImgUrl;
		public String advertisementId;
		public Integer linkType;

		public Builder() {
		}

		/**
		 * Loads a finished message into a new builder so fields can be changed and a new message
		 * built, since the message's fields are final. A null message returns early, leaving every
		 * field null just like the no-arg constructor.
		 */
		public Builder(Advertisement message) {
			super(message);
			if (message == null)
				return;
			this.title = message.title;
			this.remarks = message.remarks;
			this.open = message.open;
			this.detailUrl = message.detailUrl;
			this.platform = message.platform;
			this.iosChannel = message.iosChannel;
			this.androidChannel = message.androidChannel;
			this.beginTime = message.beginTime;
			this.endTime = message.endTime;
			this.displayFrequency = message.displayFrequency;
			this.imgUrl = message.imgUrl;
			this.spareImgUrl = message.spareImgUrl;
			this.advertisementId = message.advertisementId;
			this.linkType = message.linkType;
		}

		/**
		 * There is no checkRequiredFields call because no field is REQUIRED. Each call constructs
		 * a new Advertisement, so one builder can produce several messages.
		 */
		@Override
		public final Advertisement build(boolean hasDefaults) {
			return new Advertisement(this, hasDefaults);
		}
	}
}
