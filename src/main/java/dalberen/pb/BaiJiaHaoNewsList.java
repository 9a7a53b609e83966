/*
 * Holds one Wire protobuf message for a single entry in the BaiJiaHao news lists. It requires a
 * news id, a title and an update time, and it may carry the account id and name. The nested
 * Builder collects the values, and build(boolean) checks required fields before the private
 * constructor copies them, defaulting nulls only when the boolean is true.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * BaiJiaHaoNewsList
 *
 */
public final class BaiJiaHaoNewsList extends Message {

	/**
	 * These values apply only on the callFromBuilder path; both the required and the optional
	 * strings fall back to "", and updatetime falls back to 0L.
	 */
	public static final String	DEFAULT_BID			= "";
	public static final String	DEFAULT_BNAME		= "";
	public static final String	DEFAULT_NID			= "";
	public static final String	DEFAULT_TITLE		= "";
	public static final Long	DEFAULT_UPDATETIME	= 0L;

	/**
	 * 新闻id
	 */
	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String nid;
	/**
	 * 新闻标题
	 */
	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String title;
	/**
	 * 新闻更新时间
	 */
	@ProtoField(tag = 3, type = INT64, label = REQUIRED)
	public final Long updatetime;
	/**
	 * 百家号id
	 */
	@ProtoField(tag = 4, type = STRING)
	public final String bid;
	/**
	 * 百家号名称
	 */
	@ProtoField(tag = 5, type = STRING)
	public final String bname;

	/**
	 * On the true path, a builder with nid "n", title "t" and updatetime 5 yields bid "" and bname
	 * "". On the false path, bid and bname stay null.
	 */
	private BaiJiaHaoNewsList(Builder builder, boolean callFromBuilder) {
		super(builder);

		if (callFromBuilder) {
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
		} else {
			this.nid = builder.nid;
			this.title = builder.title;
			this.updatetime = builder.updatetime;
			this.bid = builder.bid;
			this.bname = builder.bname;
		}
	}

	public static final class Builder extends Message.Builder<BaiJiaHaoNewsList> {

		public String	nid;
		public String	title;
		public Long	updatetime;
		public String	bid;
		public String	bname;

		public Builder() {
		}

		/**
		 * Copies all five fields from a message; a null message leaves them all null. There are no
		 * lists, so every field is assigned directly.
		 */
		public Builder(BaiJiaHaoNewsList message) {
			super(message);
			if (message == null)
				return;
			this.nid = message.nid;
			this.title = message.title;
			this.updatetime = message.updatetime;
			this.bid = message.bid;
			this.bname = message.bname;
		}

		/**
		 * The three REQUIRED fields are checked here, before the constructor runs.
		 */
		@Override
		public final BaiJiaHaoNewsList build(boolean callFromBuilder) {
			checkRequiredFields();
			return new BaiJiaHaoNewsList(this, callFromBuilder);
		}
	}

}
