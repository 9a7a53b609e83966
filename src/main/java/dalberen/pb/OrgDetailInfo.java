/*
 * Holds one protobuf record of seven optional scalar fields, encoded through Wire by their
 * @ProtoField tags. Callers set the public fields of the nested Builder, then build(skipChecks)
 * passes the builder to the private constructor, which copies each field. The flag decides whether
 * unset fields become the DEFAULT_ constants or stay null.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class OrgDetailInfo extends Message
{
	/**
	 * These fallbacks are used only when build is called with skipChecks true. Each one equals the
	 * protobuf zero value of its field type.
	 */
	public static final Long DEFAULT_RESEARCHDATE = 0L;

	public static final String DEFAULT_STOCKCODE = "";

	public static final String DEFAULT_STOCKNAME = "";

	public static final Float DEFAULT_UPORDOWN = 0.0f;

	public static final String DEFAULT_EXCHANGE = "";

	public static final Integer DEFAULT_ASSET = 0;

	public static final Integer DEFAULT_STOCKSTATUS = 0;

	/**
	 * Each tag number fixes the field's identity in the encoded bytes, so changing a tag breaks
	 * reading data written with the old number.
	 */
	@ProtoField(tag = 1, type = Message.Datatype.INT64)
	public final Long researchDate;

	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public final String stockCode;

	@ProtoField(tag = 3, type = Message.Datatype.STRING)
	public final String stockName;

	@ProtoField(tag = 4, type = Message.Datatype.FLOAT)
	public final Float upOrDown;

	@ProtoField(tag = 5, type = Message.Datatype.STRING)
	public final String exchange;

	@ProtoField(tag = 6, type = Message.Datatype.INT32)
	public final Integer asset;

	@ProtoField(tag = 7, type = Message.Datatype.INT32)
	public final Integer stockStatus;

	/**
	 * With skipChecks true, every null builder field is replaced by its DEFAULT_ constant; for
	 * example, an unset researchDate reads 0L. With false, the null is kept and readers must
	 * handle it. No field here is required, so nothing is validated under either flag.
	 */
	private OrgDetailInfo(Builder builder, boolean skipChecks)
	{
		super(builder);
		if (skipChecks)
		{
			this.researchDate = (builder.researchDate == null) ? DEFAULT_RESEARCHDATE : builder.researchDate;
			this.stockCode = (builder.stockCode == null) ? DEFAULT_STOCKCODE : builder.stockCode;
			this.stockName = (builder.stockName == null) ? DEFAULT_STOCKNAME : builder.stockName;
			this.upOrDown = (builder.upOrDown == null) ? DEFAULT_UPORDOWN : builder.upOrDown;
			this.exchange = (builder.exchange == null) ? DEFAULT_EXCHANGE : builder.exchange;
			this.asset = (builder.asset == null) ? DEFAULT_ASSET : builder.asset;
			this.stockStatus = (builder.stockStatus == null) ? DEFAULT_STOCKSTATUS : builder.stockStatus;
		}
		else
		{
			this.researchDate = builder.researchDate;
			this.stockCode = builder.stockCode;
			this.stockName = builder.stockName;
			this.upOrDown = builder.upOrDown;
			this.exchange = builder.exchange;
			this.asset = builder.asset;
			this.stockStatus = builder.stockStatus;
		}
	}

	public static final class Builder extends Message.Builder<OrgDetailInfo>
	{
		public Long researchDate;

		public String stockCode;

		public String stockName;

		public Float upOrDown;

		public String exchange;

		public Integer asset;

		public Integer stockStatus;

		public Builder()
		{
		}

		/**
		 * Copies a message's fields back into a fresh builder for editing. A null message leaves
		 * every field null, the same as the no-arg constructor.
		 */
		public Builder(OrgDetailInfo message)
		{
			super(message);
			if (message == null)
				return;
			this.researchDate = message.researchDate;
			this.stockCode = message.stockCode;
			this.stockName = message.stockName;
			this.upOrDown = message.upOrDown;
			this.exchange = message.exchange;
			this.asset = message.asset;
			this.stockStatus = message.stockStatus;
		}

		/**
		 * There is no checkRequiredFields call because this message declares no required field.
		 */
		@Override
		public OrgDetailInfo build(boolean skipChecks)
		{
			return new OrgDetailInfo(this, skipChecks);
		}
	}
}
