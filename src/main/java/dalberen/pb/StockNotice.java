/*
 * Packages one page of notices plus an error status as an immutable Wire message. errorNo is
 * REQUIRED, errorMsg and the paging counters are optional, and noticeData repeats Notice entries.
 * The Builder collects values, build checks the required field, and then the private constructor
 * copies them, replacing nulls with DEFAULT_ constants only when isBaseOnType is true.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class StockNotice extends Message {

	public static final String DEFAULT_ERRORMSG = "";
	public static final Integer DEFAULT_ERRORNO = 0;
	public static final Integer DEFAULT_PAGEINDEX = 0;
	public static final Integer DEFAULT_PAGESIZE = 0;
	public static final Integer DEFAULT_PAGETOTAL = 0;
	public static final Integer DEFAULT_NOTICETOTAL = 0;
	public static final List<Notice> DEFAULT_NOTICEDATA = Collections.emptyList();

	/**
	 * Tags run 1, 2 and then 4 through 8, and no field here uses tag 3. Decoding matches values by
	 * tag, so renumbering would misread data already encoded.
	 */
	@ProtoField(label = REQUIRED, tag = 1, type = INT32)
	public final Integer errorNo;

	@ProtoField(tag = 2, type = STRING)
	public final String errorMsg;

	@ProtoField(tag = 4, type = INT32)
	public final Integer pageIndex;

	@ProtoField(tag = 5, type = INT32)
	public final Integer pageSize;

	@ProtoField(tag = 6, type = INT32)
	public final Integer pageTotal;

	@ProtoField(tag = 7, type = INT32)
	public final Integer noticeTotal;

	@ProtoField(label = REPEATED, tag = 8)
	public final List<Notice> noticeData;

	/**
	 * Example: a builder with errorNo 0 and nothing else gives pageIndex 0 and an empty noticeData
	 * when isBaseOnType is true, but null paging fields when it is false. noticeData itself goes
	 * through immutableCopyOf in both branches.
	 */
	private StockNotice(Builder builder, boolean isBaseOnType) {
		super(builder);
		if (isBaseOnType) {
			this.errorNo = builder.errorNo == null ? DEFAULT_ERRORNO : builder.errorNo;
			this.errorMsg = builder.errorMsg == null ? DEFAULT_ERRORMSG : builder.errorMsg;
			this.pageIndex = builder.pageIndex == null ? DEFAULT_PAGEINDEX : builder.pageIndex;
			this.pageSize = builder.pageSize == null ? DEFAULT_PAGESIZE : builder.pageSize;
			this.pageTotal = builder.pageTotal == null ? DEFAULT_PAGETOTAL : builder.pageTotal;
			this.noticeTotal = builder.noticeTotal == null ? DEFAULT_NOTICETOTAL : builder.noticeTotal;
			this.noticeData = builder.noticeData == null ? DEFAULT_NOTICEDATA : immutableCopyOf(builder.noticeData);
		} else {
			this.errorNo = builder.errorNo;
			this.errorMsg = builder.errorMsg;
			this.pageIndex = builder.pageIndex;
			this.pageSize = builder.pageSize;
			this.pageTotal = builder.pageTotal;
			this.noticeTotal = builder.noticeTotal;
			this.noticeData = immutableCopyOf(builder.noticeData);
		}
	}

	public static final class Builder extends Message.Builder<StockNotice> {

		public Integer errorNo;
		public String errorMsg;
		public Integer pageIndex;
		public Integer pageSize;
		public Integer pageTotal;
		public Integer noticeTotal;
		public List<Notice> noticeData;

		public Builder() {
		}

		/**
		 * Starts from an existing message. The notice list is taken through copyOf while the
		 * scalars are assigned directly, and a null message leaves every field unset.
		 */
		public Builder(StockNotice message) {
			super(message);
			if (message == null)
				return;
			this.errorNo = message.errorNo;
			this.errorMsg = message.errorMsg;
			this.pageIndex = message.pageIndex;
			this.pageSize = message.pageSize;
			this.pageTotal = message.pageTotal;
			this.noticeTotal = message.noticeTotal;
			this.noticeData = copyOf(message.noticeData);
		}

		/**
		 * checkRequiredFields runs first, so errorNo is checked before either branch of the
		 * constructor is reached.
		 */
		@Override
		public final StockNotice build(boolean isBaseOnType) {
			checkRequiredFields();
			return new StockNotice(this, isBaseOnType);
		}
	}

}
