/*
 * Models one live entry as an immutable protobuf message: an id, a creation time, text content,
 * three repeated lists of RelativeHotspot and RelativeStock messages, and two int64 flags. Five
 * scalar fields are REQUIRED, so build(skipDefaults) first runs checkRequiredFields and then
 * passes the Builder to the private constructor, which copies each list into an unmodifiable one.
 * Builder(LiveInfo) copies a message's fields, with fresh list copies, so an edited variant can be
 * built.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class LiveInfo extends Message {

	public static final String DEFAULT_LID = "";
	public static final Long DEFAULT_CREATETIME = 0L;
	public static final String DEFAULT_CONTENT = "";
	public static final Long DEFAULT_ISRECOMMEND = 0L;
	public static final Long DEFAULT_ISBOLD = 0L;

	/**
	 * lid, createTime, content, isRecommend and isBold are REQUIRED. Leaving any of them null in
	 * the Builder makes build fail in checkRequiredFields before the constructor runs.
	 */
	@ProtoField(tag = 1, label = Label.REQUIRED, type = Datatype.STRING)
	public final String lid;

	@ProtoField(tag = 2, label = Label.REQUIRED, type = Datatype.INT64)
	public final Long createTime;

	@ProtoField(tag = 3, label = Label.REQUIRED, type = Datatype.STRING)
	public final String content;

	@ProtoField(tag = 4, label = Label.REPEATED)
	public final List<RelativeHotspot> relativeHostspots;


	@ProtoField(tag = 5, label = Label.REPEATED)
	public final List<RelativeStock> relativeStocks;


	/**
	 * relativeIndexs holds the same RelativeStock type as relativeStocks; only the tag, 5 or 6,
	 * keeps the two lists apart on the wire.
	 */
	@ProtoField(tag = 6, label = Label.REPEATED )
	public final List<RelativeStock> relativeIndexs;


	/**
	 * isRecommend and isBold are int64 fields rather than booleans, and both default to 0L.
	 */
	@ProtoField(tag = 7, label = Label.REQUIRED, type = Datatype.INT64)
	public final Long isRecommend;

	@ProtoField(tag = 8, label = Label.REQUIRED, type = Datatype.INT64)
	public final Long isBold;

	public static final List<RelativeHotspot> DEFAULT_RELATIVEHOSTSPOTS = Collections
			.emptyList();
	public static final List<RelativeStock> DEFAULT_RELATIVESTOCKS = Collections
			.emptyList();
	public static final List<RelativeStock> DEFAULT_RELATIVEINDEXS = Collections
			.emptyList();

	private LiveInfo(Builder builder, boolean skipDefaults) {
		super(builder);
		// The constructor is only reached through build, which checks the REQUIRED fields first.
		// In practice, then, only the three lists ever use the null fallbacks here. With
		// skipDefaults true, an unset list becomes its shared empty DEFAULT_ list.
		if (skipDefaults) {
			if (builder.lid == null)
				this.lid = DEFAULT_LID;
			else
				this.lid = builder.lid;
			if (builder.createTime == null)
				this.createTime = DEFAULT_CREATETIME;
			else
				this.createTime = builder.createTime;
			if (builder.content == null)
				this.content = DEFAULT_CONTENT;
			else
				this.content = builder.content;
			if (builder.relativeHostspots == null)
				this.relativeHostspots = DEFAULT_RELATIVEHOSTSPOTS;
			else
				this.relativeHostspots = immutableCopyOf(builder.relativeHostspots);
			if (builder.relativeStocks == null)
				this.relativeStocks = DEFAULT_RELATIVESTOCKS;
			else
				this.relativeStocks = immutableCopyOf(builder.relativeStocks);
			if (builder.relativeIndexs == null)
				this.relativeIndexs = DEFAULT_RELATIVEINDEXS;
			else
				this.relativeIndexs = immutableCopyOf(builder.relativeIndexs);
			if (builder.isRecommend == null)
				this.isRecommend = DEFAULT_ISRECOMMEND;
			else
				this.isRecommend = builder.isRecommend;

			if (builder.isBold == null)
				this.isBold = DEFAULT_ISBOLD;
			else
				this.isBold = builder.isBold;
		} else {
			this.lid = builder.lid;
			this.createTime = builder.createTime;
			this.content = builder.content;
			this.relativeHostspots = immutableCopyOf(builder.relativeHostspots);
			this.relativeStocks = immutableCopyOf(builder.relativeStocks);
			this.relativeIndexs = immutableCopyOf(builder.relativeIndexs);
			this.isRecommend = builder.isRecommend;
			this.isBold = builder.isBold;
		}
	}

	public static final class Builder extends Message.Builder<LiveInfo> {

		public String lid;
		public Long createTime;
		public String content;
		public List<RelativeHotspot> relativeHostspots;
		public List<RelativeStock> relativeStocks;
		public List<RelativeStock> relativeIndexs;
		public Long isRecommend;
		public Long isBold;

		public Builder() {
		}

		public Builder(LiveInfo message) {
			super(message);
			if (message != null) {
				this.lid = message.lid;
				this.createTime = message.createTime;
				this.content = message.content;
				this.relativeHostspots = copyOf(message.relativeHostspots);
				this.relativeStocks = copyOf(message.relativeStocks);
				this.relativeIndexs = copyOf(message.relativeIndexs);
				this.isRecommend = message.isRecommend;
				this.isBold = message.isBold;
			}
		}

		@Override
		public LiveInfo build(boolean skipDefaults) {
			// This runs before construction, so a message missing a REQUIRED field is never
			// created.
			checkRequiredFields();
			return new LiveInfo(this, skipDefaults);
		}
	}
}
