/*
 * Carries the detail response for one hot topic: a status code and message, a deletion flag,
 * title, content, an image link, three repeated lists of related items, and the REQUIRED upload
 * time, comment count and string id. Values flow one way, from the public fields of the mutable
 * Builder through build into the private constructor, which copies them into final fields. The
 * Builder's copy constructor reverses this so an existing message can be edited and rebuilt. build
 * validates errorNo, createtTime, commentCount and tid before any field is assigned.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class HotTopicInfo extends Message {

	public static final Integer DEFAULT_ERRORNO = 0;
	public static final String DEFAULT_ERRORMSG = "";
	public static final Integer DEFAULT_ISDELETE = 0;
	public static final String DEFAULT_TITLE = "";
	public static final String DEFAULT_CONTENT = "";
	public static final String DEFAULT_IMAGEURL = "";
	/**
	 * These shared empty lists are the fallback for the three repeated fields.
	 * Collections.emptyList is unmodifiable, so adding to a built message's list that came from
	 * this fallback throws UnsupportedOperationException.
	 */
	public static final List<RelativeHotspot> DEFAULT_RELATIVEHOTSPOTS = Collections.emptyList();
	public static final List<RelativeStock> DEFAULT_RELATIVESTOCKS = Collections.emptyList();
	/**
	 * relativeIndexs reuses the RelativeStock type, so related indexes and related stocks share
	 * one element shape and are told apart only by field, tag 8 versus tag 9.
	 */
	public static final List<RelativeStock> DEFAULT_RELATIVEINDEXS = Collections.emptyList();
	public static final Long DEFAULT_CREATETTIME = 0L;
	public static final Long DEFAULT_COMMENTCOUNT = 0L;
	public static final String DEFAULT_TID = "";

	/**
	 * 结果，如部分错误、成功
	 */
	@ProtoField(label = REQUIRED, tag = 1, type = INT32)
	public final Integer errorNo;

	/**
	 * 错误描述
	 */
	@ProtoField(tag = 2, type = STRING)
	public final String errorMsg;

	/**
	 * 是否被删除
	 */
	@ProtoField(tag = 3, type = INT32)
	public final Integer isDelete;

	/**
	 * 热点观点 标题
	 */
	@ProtoField(tag = 4, type = STRING)
	public final String title;

	/**
	 * 热点观点 内容
	 */
	@ProtoField(tag = 5, type = STRING)
	public final String content;

	/**
	 * 热点观点 图片
	 */
	@ProtoField(tag = 6, type = STRING)
	public final String imageUrl;

	/**
	 * 热点观点相关的热点信息
	 */
	@ProtoField(label = REPEATED, tag = 7)
	public final List<RelativeHotspot> relativeHotspots;

	/**
	 * 热点观点相关的股票
	 */
	@ProtoField(label = REPEATED, tag = 8)
	public final List<RelativeStock> relativeStocks;

	/**
	 * 热点观点相关的指数
	 */
	@ProtoField(label = REPEATED, tag = 9)
	public final List<RelativeStock> relativeIndexs;

	/**
	 * 上传时间
	 */
	@ProtoField(label = REQUIRED, tag = 10, type = INT64)
	public final Long createtTime;

	/**
	 * 评论数
	 */
	@ProtoField(label = REQUIRED, tag = 11, type = INT64)
	public final Long commentCount;

	/**
	 * 观点id
	 */
	@ProtoField(label = REQUIRED, tag = 12, type = STRING)
	public final String tid;

	/**
	 * With skipDefaults true, every null builder field, scalar or list, is swapped for its
	 * DEFAULT_ constant. With false the scalars are taken as they are, nulls included.
	 */
	private HotTopicInfo(Builder builder, boolean skipDefaults) {
		super(builder);
		if (skipDefaults) {
			if (builder.errorNo == null)
				this.errorNo = DEFAULT_ERRORNO;
			else
				this.errorNo = builder.errorNo;
			if (builder.errorMsg == null)
				this.errorMsg = DEFAULT_ERRORMSG;
			else
				this.errorMsg = builder.errorMsg;
			if (builder.isDelete == null)
				this.isDelete = DEFAULT_ISDELETE;
			else
				this.isDelete = builder.isDelete;
			if (builder.title == null)
				this.title = DEFAULT_TITLE;
			else
				this.title = builder.title;
			if (builder.content == null)
				this.content = DEFAULT_CONTENT;
			else
				this.content = builder.content;
			if (builder.imageUrl == null)
				this.imageUrl = DEFAULT_IMAGEURL;
			else
				this.imageUrl = builder.imageUrl;
			// A list is never stored as the builder's own object. A present list goes through
			// immutableCopyOf, so later edits to the builder's list do not reach this message,
			// while a missing one takes the shared empty default.
			if (builder.relativeHotspots == null)
				this.relativeHotspots = DEFAULT_RELATIVEHOTSPOTS;
			else
				this.relativeHotspots = immutableCopyOf(builder.relativeHotspots);
			if (builder.relativeStocks == null)
				this.relativeStocks = DEFAULT_RELATIVESTOCKS;
			else
				this.relativeStocks = immutableCopyOf(builder.relativeStocks);
			if (builder.relativeIndexs == null)
				this.relativeIndexs = DEFAULT_RELATIVEINDEXS;
			else
				this.relativeIndexs = immutableCopyOf(builder.relativeIndexs);
			if (builder.createtTime == null)
				this.createtTime = DEFAULT_CREATETTIME;
			else
				this.createtTime = builder.createtTime;
			if (builder.commentCount == null)
				this.commentCount = DEFAULT_COMMENTCOUNT;
			else
				this.commentCount = builder.commentCount;
			if (builder.tid == null)
				this.tid = DEFAULT_TID;
			else
				this.tid = builder.tid;
		} else {
			this.errorNo = builder.errorNo;
			this.errorMsg = builder.errorMsg;
			this.isDelete = builder.isDelete;
			this.title = builder.title;
			this.content = builder.content;
			this.imageUrl = builder.imageUrl;
			// Unlike the scalars, the lists still pass through immutableCopyOf on this path, even
			// when the builder's list is null.
			this.relativeHotspots = immutableCopyOf(builder.relativeHotspots);
			this.relativeStocks = immutableCopyOf(builder.relativeStocks);
			this.relativeIndexs = immutableCopyOf(builder.relativeIndexs);
			this.createtTime = builder.createtTime;
			this.commentCount = builder.commentCount;
			this.tid = builder.tid;
		}
	}

	public static final class Builder extends Message.Builder<HotTopicInfo> {

		/**
		 * 结果，如部分错误、成功
		 */
		public Integer errorNo;

		/**
		 * 错误描述
		 */
		public String errorMsg;

		/**
		 * 是否被删除
		 */
		public Integer isDelete;

		/**
		 * 热点观点 标题
		 */
		public String title;

		/**
		 * 热点观点 内容
		 */
		public String content;

		/**
		 * 热点观点 图片
		 */
		public String imageUrl;

		/**
		 * 热点观点相关的热点信息
		 */
		public List<RelativeHotspot> relativeHotspots;

		/**
		 * 热点观点相关的股票
		 */
		public List<RelativeStock> relativeStocks;

		/**
		 * 热点观点相关的指数
		 */
		public List<RelativeStock> relativeIndexs;

		/**
		 * 上传时间
		 */
		public Long createtTime;

		/**
		 * 评论数
		 */
		public Long commentCount;

		/**
		 * 观点id
		 */
		public String tid;

		public Builder() {
			super();
		}

		/**
		 * A null message leaves every field null, the same as the no-argument constructor.
		 */
		public Builder(HotTopicInfo message) {
			super(message);
			if (message == null)
				return;
			this.errorNo = message.errorNo;
			this.errorMsg = message.errorMsg;
			this.isDelete = message.isDelete;
			this.title = message.title;
			this.content = message.content;
			this.imageUrl = message.imageUrl;
			// copyOf gives the builder its own list, so adding related items before rebuilding
			// does not change the message the builder was made from.
			this.relativeHotspots = copyOf(message.relativeHotspots);
			this.relativeStocks = copyOf(message.relativeStocks);
			this.relativeIndexs = copyOf(message.relativeIndexs);
			this.createtTime = message.createtTime;
			this.commentCount = message.commentCount;
			this.tid = message.tid;
		}

		@Override
		public HotTopicInfo build(boolean skipDefaults) {
			// checkRequiredFields runs first, so a builder missing errorNo, createtTime,
			// commentCount or tid fails here with an exception and no message is constructed,
			// whatever skipDefaults says.
			checkRequiredFields();
			return new HotTopicInfo(this, skipDefaults);
		}
	}

}
