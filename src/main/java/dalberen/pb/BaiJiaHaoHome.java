/*
 * Holds one Wire protobuf message for a BaiJiaHao home listing: a required error number, an error
 * message, a repeated list of BaiJiaHaoNewsList items and a current timestamp. Values are set on
 * the nested Builder, and build(boolean) checks required fields and then runs the private
 * constructor, which either fills null fields with the DEFAULT_ constants or copies them
 * unchanged.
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
 * BaiJiaHaoHome
 *
 */
public final class BaiJiaHaoHome extends Message {

	/**
	 * These defaults apply only on the callFromBuilder path: errorMsg becomes "", errorNo and
	 * timestamp become 0, and newsList becomes an immutable empty list.
	 */
	public static final String	DEFAULT_ERRORMSG	= "";
	public static final Integer	DEFAULT_ERRORNO		= 0;
	public static final List<BaiJiaHaoNewsList>	DEFAULT_NEWSLIST = Collections.emptyList();
	public static final Long	DEFAULT_TIMESTAMP	= 0L;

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
	 * 百家号新闻列表
	 */
	@ProtoField(tag = 3, label = REPEATED)
	public final List<BaiJiaHaoNewsList> newsList;
 	/**
	 * 当前时间戳
	 */
	@ProtoField(tag = 4, type = INT64)
	public final Long timestamp;

	/**
	 * A builder with only errorNo 0 set gives, on the true path, errorMsg "", an empty newsList
	 * and timestamp 0. On the false path, those three stay as the builder holds them (null for
	 * errorMsg and timestamp), and newsList is still passed through immutableCopyOf.
	 */
	private BaiJiaHaoHome(Builder builder, boolean callFromBuilder) {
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

			if (builder.newsList == null) {
			this.newsList = DEFAULT_NEWSLIST;
			} else {
			this.newsList = immutableCopyOf(builder.newsList);
			}

			if (builder.timestamp == null) {
			this.timestamp = DEFAULT_TIMESTAMP;
			} else {
			this.timestamp = builder.timestamp;
			}
		} else {
			this.errorNo = builder.errorNo;
			this.errorMsg = builder.errorMsg;
			this.newsList = immutableCopyOf(builder.newsList);
			this.timestamp = builder.timestamp;
		}
	}

	public static final class Builder extends Message.Builder<BaiJiaHaoHome> {

		public Integer	errorNo;
		public String	errorMsg;
		public List<BaiJiaHaoNewsList>	newsList;
		public Long	timestamp;

		public Builder() {
		}

		/**
		 * Copies a message back into an editable builder. With a null message it returns right
		 * after super, so every field stays null. The news list goes through copyOf.
		 */
		public Builder(BaiJiaHaoHome message) {
			super(message);
			if (message == null)
				return;
			this.errorNo = message.errorNo;
			this.errorMsg = message.errorMsg;
			this.newsList = copyOf(message.newsList);
			this.timestamp = message.timestamp;
		}

		/**
		 * The required-field check comes first so construction runs only after it; errorNo is the
		 * only REQUIRED field.
		 */
		@Override
		public final BaiJiaHaoHome build(boolean callFromBuilder) {
			checkRequiredFields();
			return new BaiJiaHaoHome(this, callFromBuilder);
		}
	}

}
