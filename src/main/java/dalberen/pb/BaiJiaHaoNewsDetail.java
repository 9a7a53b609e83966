/*
 * Holds one Wire protobuf message for a single BaiJiaHao news item. It carries a required error
 * number and an error message, the news id, title and update time, three repeated lists
 * (RelativeStock, Section and RelativeHotspot), the publishing account's id, name, avatar address
 * and introduction, and a comment count. Callers fill the nested Builder's public fields.
 * build(boolean) then checks required fields and passes the builder to the private constructor,
 * which copies each field into a final field. The boolean picks whether null fields take the
 * DEFAULT_ constants.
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

/**
 * BaiJiaHaoNewsDetail
 *
 */
public final class BaiJiaHaoNewsDetail extends Message {

	/**
	 * These defaults are used only when callFromBuilder is true: each string becomes "", errorNo
	 * becomes 0, updatetime and commentCount become 0L, and each of the three lists becomes an
	 * immutable empty list.
	 */
	public static final String	DEFAULT_AVATARURL	= "";
	public static final String	DEFAULT_BABS		= "";
	public static final String	DEFAULT_BID			= "";
	public static final String	DEFAULT_BNAME		= "";
	public static final String	DEFAULT_ERRORMSG	= "";
	public static final String	DEFAULT_NID			= "";
	public static final String	DEFAULT_TITLE		= "";
	public static final Integer	DEFAULT_ERRORNO		= 0;
	public static final Long	DEFAULT_UPDATETIME	= 0L;
	/**
	 * The spelling relativStock is kept in both the constant and the field name, so code referring
	 * to either must use it exactly.
	 */
	public static final List<RelativeStock>	DEFAULT_RELATIVSTOCK = Collections.emptyList();
	public static final List<Section>	DEFAULT_SECTION = Collections.emptyList();
	public static final List<RelativeHotspot>	DEFAULT_RELAHOTSPOT = Collections.emptyList();
	public static final Long	DEFAULT_COMMENTCOUNT	= 0L;

	/**
	 * 错误号码
	 */
	@ProtoField(tag = 1, type = INT32, label = REQUIRED)
	public final Integer errorNo;
	/**
	 * 错误信息
	 */
	@ProtoField(tag = 2, type = STRING)
	public final String errorMsg;
 	/**
	 * 新闻id
	 */
	@ProtoField(tag = 3, type = STRING)
	public final String nid;
 	/**
	 * 新闻标题
	 */
	@ProtoField(tag = 4, type = STRING)
	public final String title;
 	/**
	 * 新闻更新时间
	 */
	@ProtoField(tag = 5, type = INT64)
	public final Long updatetime;
 	/**
	 * 相关股票
	 */
	@ProtoField(tag = 6, label = REPEATED)
	public final List<RelativeStock> relativStock;
 	/**
	 * 多媒体内容
	 */
	@ProtoField(tag = 7, label = REPEATED)
	public final List<Section> section;
 	/**
	 * 百家号id
	 */
	@ProtoField(tag = 8, type = STRING)
	public final String bid;
 	/**
	 * 百家号名
	 */
	@ProtoField(tag = 9, type = STRING)
	public final String bname;
 	/**
	 * 百家号头像地址
	 */
	@ProtoField(tag = 10, type = STRING)
	public final String avatarUrl;
 	/**
	 * 百家号简介
	 */
	@ProtoField(tag = 11, type = STRING)
	public final String babs;
 	/**
	 * 相关热点问题列表
	 */
	@ProtoField(tag = 12, label = REPEATED)
	public final List<RelativeHotspot> relahotspot;
 	/**
	 * 评论数
	 */
	@ProtoField(tag = 13, type = INT64)
	public final Long commentCount;

	/**
	 * Fields are handled in tag order, 1 through 13. On the callFromBuilder path, a builder with
	 * only errorNo 0 and title "t" yields nid "", updatetime 0, empty relativStock, section and
	 * relahotspot lists, and commentCount 0. On the other path, the scalars keep their nulls and
	 * the three lists go through immutableCopyOf without defaults.
	 */
	private BaiJiaHaoNewsDetail(Builder builder, boolean callFromBuilder) {
		super(builder);

		if (callFromBuilder) {
			if (builder.errorNo == null) {
			this.errorNo = DEFAULT_ERRORNO;
			} else {
			this.errorNo = builder.errorNo;
			}

			if (builder.errorMsg == null) {
			this.errorMsg = DEFAULT_ERRORMSG;
			} else {
			this.errorMsg = builder.errorMsg;
			}

			if (builder.nid == null) {
			this.nid = DEFAULT_NID;
			} else {
			this.nid = builder.nid;
			}

			if (builder.title == null) {
			this.title = DEFAULT_TITLE;
			} else {
			this.title = builder.title;
			}

			if (builder.updatetime == null) {
			this.updatetime = DEFAULT_UPDATETIME;
			} else {
			this.updatetime = builder.updatetime;
			}

			// Each of the three lists follows the same rule: null takes the shared empty default,
			// and non-null goes through immutableCopyOf.
			if (builder.relativStock == null) {
			this.relativStock = DEFAULT_RELATIVSTOCK;
			} else {
			this.relativStock = immutableCopyOf(builder.relativStock);
			}

			if (builder.section == null) {
			this.section = DEFAULT_SECTION;
			} else {
			this.section = immutableCopyOf(builder.section);
			}

			if (builder.bid == null) {
			this.bid = DEFAULT_BID;
			} else {
			this.bid = builder.bid;
			}

			if (builder.bname == null) {
			this.bname = DEFAULT_BNAME;
			} else {
			this.bname = builder.bname;
			}

			if (builder.avatarUrl == null) {
			this.avatarUrl = DEFAULT_AVATARURL;
			} else {
			this.avatarUrl = builder.avatarUrl;
			}

			if (builder.babs == null) {
			this.babs = DEFAULT_BABS;
			} else {
			this.babs = builder.babs;
			}

			if (builder.relahotspot == null) {
			this.relahotspot = DEFAULT_RELAHOTSPOT;
			} else {
			this.relahotspot = immutableCopyOf(builder.relahotspot);
			}

			// commentCount is an INT64 boxed as Long, so its default is 0L and not 0.
			if (builder.commentCount == null) {
			this.commentCount = DEFAULT_COMMENTCOUNT;
			} else {
			this.commentCount = builder.commentCount;
			}
		} else {
			this.errorNo = builder.errorNo;
			this.errorMsg = builder.errorMsg;
			this.nid = builder.nid;
			this.title = builder.title;
			this.updatetime = builder.updatetime;
			this.relativStock = immutableCopyOf(builder.relativStock);
			this.section = immutableCopyOf(builder.section);
			this.bid = builder.bid;
			this.bname = builder.bname;
			this.avatarUrl = builder.avatarUrl;
			this.babs = builder.babs;
			this.relahotspot = immutableCopyOf(builder.relahotspot);
			this.commentCount = builder.commentCount;
		}
	}

	/**
	 * Holds the mutable values for one message. Every field is public and null until assigned, and
	 * the lists are typed to the same element classes as the message's lists.
	 */
	public static final class Builder extends Message.Builder<BaiJiaHaoNewsDetail> {

		public Integer	errorNo;
		public String	errorMsg;
		public String	nid;
		public String	title;
		public Long	updatetime;
		public List<RelativeStock>	relativStock;
		public List<Section>	section;
		public String	bid;
		public String	bname;
		public String	avatarUrl;
		public String	babs;
		public List<RelativeHotspot>	relahotspot;
		public Long	commentCount;

		public Builder() {
		}

		/**
		 * Rebuilds a builder from a message so a few fields can be changed and the message built
		 * again. A null message returns early with all fields null. The three lists are passed
		 * through copyOf, and the other fields are assigned directly.
		 */
		public Builder(BaiJiaHaoNewsDetail message) {
			super(message);
			if (message == null)
				return;
			this.errorNo = message.errorNo;
			this.errorMsg = message.errorMsg;
			this.nid = message.nid;
			this.title = message.title;
			this.updatetime = message.updatetime;
			this.relativStock = copyOf(message.relativStock);
			this.section = copyOf(message.section);
			this.bid = message.bid;
			this.bname = message.bname;
			this.avatarUrl = message.avatarUrl;
			this.babs = message.babs;
			this.relahotspot = copyOf(message.relahotspot);
			this.commentCount = message.commentCount;
		}

		/**
		 * errorNo is the single REQUIRED field, and checkRequiredFields runs before the
		 * constructor is reached.
		 */
		@Override
		public final BaiJiaHaoNewsDetail build(boolean callFromBuilder) {
			checkRequiredFields();
			return new BaiJiaHaoNewsDetail(this, callFromBuilder);
		}
	}

}
