/*
 * Holds one Wire protobuf message with a BaiJiaHao account's details: a required error number, an
 * error message, the account's id, name, avatar address and introduction, a last update time and a
 * repeated list of BaiJiaHaoNewsList items. Callers fill the public fields of the nested Builder,
 * then build(boolean) checks required fields and passes the builder to the private constructor,
 * which copies every field into final fields. The boolean decides whether unset fields get the
 * DEFAULT_ constants or stay null.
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
 * BaiJiaHaoDetail
 *
 */
public final class BaiJiaHaoDetail extends Message {

	/**
	 * These are the fallback values the constructor uses for null builder fields, and only when
	 * callFromBuilder is true. Strings fall back to "", numbers to 0, and the list to an immutable
	 * empty list.
	 */
	public static final String	DEFAULT_AVATARURL	= "";
	public static final String	DEFAULT_BABS		= "";
	public static final String	DEFAULT_BID			= "";
	public static final String	DEFAULT_BNAME		= "";
	public static final String	DEFAULT_ERRORMSG	= "";
	public static final Integer	DEFAULT_ERRORNO		= 0;
	public static final Long	DEFAULT_UPDATETIME	= 0L;
	public static final List<BaiJiaHaoNewsList>	DEFAULT_NEWSLIST = Collections.emptyList();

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
	 * 百家号id
	 */
	@ProtoField(tag = 3, type = STRING)
	public final String bid;
 	/**
	 * 百家号名
	 */
	@ProtoField(tag = 4, type = STRING)
	public final String bname;
 	/**
	 * 百家号头像地址
	 */
	@ProtoField(tag = 5, type = STRING)
	public final String avatarUrl;
 	/**
	 * 百家号介绍
	 */
	@ProtoField(tag = 6, type = STRING)
	public final String babs;
 	/**
	 * 最后更新时间
	 */
	@ProtoField(tag = 7, type = INT64)
	public final Long updatetime;
 	/**
	 * 百家号新闻列表
	 */
	@ProtoField(tag = 8, label = REPEATED)
	public final List<BaiJiaHaoNewsList> newsList;

	/**
	 * When callFromBuilder is true, each null builder field is replaced by its DEFAULT_ value. For
	 * example, a builder holding only bid "x" and errorNo 3 yields errorMsg "", updatetime 0 and
	 * an empty newsList. When it is false, values are taken as they stand, so unset fields stay
	 * null.
	 */
	private BaiJiaHaoDetail(Builder builder, boolean callFromBuilder) {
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

			if (builder.updatetime == null) {
			this.updatetime = DEFAULT_UPDATETIME;
			} else {
			this.updatetime = builder.updatetime;
			}

			if (builder.newsList == null) {
			this.newsList = DEFAULT_NEWSLIST;
			} else {
			// The default is used only for a null list; a non-null list goes through
			// immutableCopyOf.
			this.newsList = immutableCopyOf(builder.newsList);
			}
		} else {
			this.errorNo = builder.errorNo;
			this.errorMsg = builder.errorMsg;
			this.bid = builder.bid;
			this.bname = builder.bname;
			this.avatarUrl = builder.avatarUrl;
			this.babs = builder.babs;
			this.updatetime = builder.updatetime;
			// The scalar fields are copied raw here, but the list still goes through
			// immutableCopyOf, with no default applied beforehand.
			this.newsList = immutableCopyOf(builder.newsList);
		}
	}

	/**
	 * Each field is public and starts null until set. The build shown only reads these fields, so
	 * they keep their values after building.
	 */
	public static final class Builder extends Message.Builder<BaiJiaHaoDetail> {

		public Integer	errorNo;
		public String	errorMsg;
		public String	bid;
		public String	bname;
		public String	avatarUrl;
		public String	babs;
		public Long	updatetime;
		public List<BaiJiaHaoNewsList>	newsList;

		public Builder() {
		}

		/**
		 * Seeds a builder from an existing message so a modified message can be built. A null
		 * message returns early and leaves every field null. The list goes through copyOf, while
		 * the other fields are assigned directly.
		 */
		public Builder(BaiJiaHaoDetail message) {
			super(message);
			if (message == null)
				return;
			this.errorNo = message.errorNo;
			this.errorMsg = message.errorMsg;
			this.bid = message.bid;
			this.bname = message.bname;
			this.avatarUrl = message.avatarUrl;
			this.babs = message.babs;
			this.updatetime = message.updatetime;
			this.newsList = copyOf(message.newsList);
		}

		/**
		 * checkRequiredFields runs before the constructor; errorNo is this message's only REQUIRED
		 * field.
		 */
		@Override
		public final BaiJiaHaoDetail build(boolean callFromBuilder) {
			checkRequiredFields();
			return new BaiJiaHaoDetail(this, callFromBuilder);
		}
	}

}
