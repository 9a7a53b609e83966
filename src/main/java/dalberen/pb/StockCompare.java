/*
 * Holds one comparison response as a Wire protobuf message: a status code and text, a
 * displayMinute value, a response time, and two repeated lists of StockCompareItem and
 * StockCompareFinance messages. Values go into the public fields of the nested Builder.
 * build(skipValidCheck) hands that builder to the private constructor, which is the only place the
 * final fields are set. With skipValidCheck true, missing values become the DEFAULT_ constants;
 * with it false, they are taken as they stand.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class StockCompare extends Message {

	public static final String DEFAULT_ERRORMSG = "";
	public static final Integer DEFAULT_ERRORNO = 0;
	public static final Integer DEFAULT_DISPLAYMINUTE = 0;
	/**
	 * Empty list that replaces a null item list on the defaulting path, so readers of item on that
	 * path get an empty list rather than null.
	 */
	public static final List<StockCompareItem> DEFAULT_ITEM = Collections.emptyList();
	public static final Integer DEFAULT_RESPONSETIME = 0;
	public static final List<StockCompareFinance> DEFAULT_FINANCE = Collections.emptyList();

	/**
	 * Tag numbers, not field order, identify each field in the encoded form, so changing a tag
	 * breaks compatibility with data encoded under the old number.
	 */
	@ProtoField(tag = 1, type = Datatype.INT32)
	public final Integer errorNo;

	@ProtoField(tag = 2, type = Datatype.STRING)
	public final String errorMsg;

	@ProtoField(tag = 3, type = Datatype.INT32)
	public final Integer displayMinute;

	@ProtoField(tag = 4, label = Label.REPEATED)
	public final List<StockCompareItem> item;

	@ProtoField(tag = 5, type = Datatype.INT32)
	public final Integer responseTime;

	@ProtoField(tag = 6, label = Label.REPEATED)
	public final List<StockCompareFinance> finance;

	private StockCompare(Builder builder, boolean skipValidCheck) {
		super(builder);

		// Defaulting path. For example, a builder with errorNo null and errorMsg "x" yields
		// errorNo 0 and errorMsg "x". Non-null lists go through immutableCopyOf, and null lists
		// become the shared empty constants.
		if (skipValidCheck) {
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
			if (builder.displayMinute == null) {
				this.displayMinute = DEFAULT_DISPLAYMINUTE;
			} else {
				this.displayMinute = builder.displayMinute;
			}
			if (builder.item == null) {
				this.item = DEFAULT_ITEM;
			} else {
				this.item = immutableCopyOf(builder.item);
			}

			if (builder.responseTime == null) {
				this.responseTime = DEFAULT_RESPONSETIME;
			} else {
				this.responseTime = builder.responseTime;
			}
			if (builder.finance == null) {
				this.finance = DEFAULT_FINANCE;
			} else {
				this.finance = immutableCopyOf(builder.finance);
			}
		} else {
			this.errorNo = builder.errorNo;
			this.errorMsg = builder.errorMsg;
			this.displayMinute = builder.displayMinute;
			this.item = immutableCopyOf(builder.item);
			this.responseTime = builder.responseTime;
			this.finance = immutableCopyOf(builder.finance);
		}
	}

	public static final class Builder extends Message.Builder<StockCompare> {

		public Integer errorNo;
		public String errorMsg;
		public Integer displayMinute;
		public List<StockCompareItem> item;
		public Integer responseTime;
		public List<StockCompareFinance> finance;

		public Builder() {
		}

		/**
		 * Starts a builder from an existing message so a caller can change some fields and build
		 * again; a null message leaves every field null.
		 */
		public Builder(StockCompare message) {
			super(message);
			if (message != null) {
				this.errorNo = message.errorNo;
				this.errorMsg = message.errorMsg;
				this.displayMinute = message.displayMinute;
				this.item = copyOf(message.item);
				this.responseTime = message.responseTime;
				this.finance = copyOf(message.finance);
			}
		}

		@Override
		public StockCompare build(boolean skipValidCheck) {
			return new StockCompare(this, skipValidCheck);
		}
	}

}
