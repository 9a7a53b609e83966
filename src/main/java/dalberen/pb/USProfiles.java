/*
 * Holds profile data as an immutable Wire protobuf message: an embedded StockBasic message at tag
 * 1, plus twelve optional scalar fields of STRING, INT32, INT64 and DOUBLE type. Callers fill the
 * public fields of the nested Builder and call build(skipDefaults), which passes the builder to
 * the private constructor. That constructor either keeps nulls or swaps each null scalar for its
 * DEFAULT_ constant, while stockBasic is copied as is in both branches.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.DOUBLE;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;

public final class USProfiles extends Message {

	public static final String DEFAULT_NAME = "";
	public static final Integer DEFAULT_LAUNCHDATE = 0;
	public static final Double DEFAULT_RELEASEPRICE = 0.0;
	/**
	 * releaseVolume and regCapital are INT64, so their defaults are Long 0L rather than Integer. A
	 * boxed Integer constant would not compile when assigned to the Long fields.
	 */
	public static final Long DEFAULT_RELEASEVOLUME = 0L;
	public static final String DEFAULT_AREA = "";
	public static final String DEFAULT_INDUSTRY = "";
	public static final String DEFAULT_MAINBUSINESS = "";
	public static final Long DEFAULT_REGCAPITAL = 0L;
	public static final Integer DEFAULT_DATE = 0;
	public static final Integer DEFAULT_TIME = 0;
	public static final String DEFAULT_INTRODUCE = "";
	public static final Double DEFAULT_MAININCOME = 0.0;

	/**
	 * No type is given, which Wire treats as an embedded message. StockBasic has no DEFAULT_
	 * constant, so no default is ever applied to this field.
	 */
	@ProtoField(tag = 1)
	public final StockBasic stockBasic;

	@ProtoField(tag = 2, type = STRING)
	public final String name;

	@ProtoField(tag = 3, type = INT32)
	public final Integer launchDate;

	@ProtoField(tag = 4, type = DOUBLE)
	public final Double releasePrice;

	@ProtoField(tag = 5, type = INT64)
	public final Long releaseVolume;

	@ProtoField(tag = 6, type = STRING)
	public final String area;

	@ProtoField(tag = 7, type = STRING)
	public final String industry;

	@ProtoField(tag = 8, type = STRING)
	public final String mainBusiness;

	@ProtoField(tag = 9, type = INT64)
	public final Long regCapital;

	/**
	 * date and time are separate INT32 values, and nothing here checks their range or format.
	 */
	@ProtoField(tag = 10, type = INT32)
	public final Integer date;

	@ProtoField(tag = 11, type = INT32)
	public final Integer time;

	@ProtoField(tag = 12, type = STRING)
	public final String introduce;

	@ProtoField(tag = 13, type = DOUBLE)
	public final Double mainIncome;

	private USProfiles(Builder builder, boolean skipDefaults) {
		super(builder);
		if (skipDefaults) {
			// stockBasic is assigned outside the null checks. With skipDefaults true, an unset
			// stockBasic therefore stays null while every scalar gets a default, so code reading
			// it must null-check in both modes.
			this.stockBasic = builder.stockBasic;
			if (builder.name == null)
				this.name = DEFAULT_NAME;
			else
				this.name = builder.name;
			if (builder.launchDate == null)
				this.launchDate = DEFAULT_LAUNCHDATE;
			else
				this.launchDate = builder.launchDate;
			if (builder.releasePrice == null)
				this.releasePrice = DEFAULT_RELEASEPRICE;
			else
				this.releasePrice = builder.releasePrice;
			if (builder.releaseVolume == null)
				this.releaseVolume = DEFAULT_RELEASEVOLUME;
			else
				this.releaseVolume = builder.releaseVolume;
			if (builder.area == null)
				this.area = DEFAULT_AREA;
			else
				this.area = builder.area;
			if (builder.industry == null)
				this.industry = DEFAULT_INDUSTRY;
			else
				this.industry = builder.industry;
			if (builder.mainBusiness == null)
				this.mainBusiness = DEFAULT_MAINBUSINESS;
			else
				this.mainBusiness = builder.mainBusiness;
			if (builder.regCapital == null)
				this.regCapital = DEFAULT_REGCAPITAL;
			else
				this.regCapital = builder.regCapital;
			if (builder.date == null)
				this.date = DEFAULT_DATE;
			else
				this.date = builder.date;
			if (builder.time == null)
				this.time = DEFAULT_TIME;
			else
				this.time = builder.time;
			if (builder.introduce == null)
				this.introduce = DEFAULT_INTRODUCE;
			else
				this.introduce = builder.introduce;
			if (builder.mainIncome == null)
				this.mainIncome = DEFAULT_MAININCOME;
			else
				this.mainIncome = builder.mainIncome;
		} else {
			this.stockBasic = builder.stockBasic;
			this.name = builder.name;
			this.launchDate = builder.launchDate;
			this.releasePrice = builder.releasePrice;
			this.releaseVolume = builder.releaseVolume;
			this.area = builder.area;
			this.industry = builder.industry;
			this.mainBusiness = builder.mainBusiness;
			this.regCapital = builder.regCapital;
			this.date = builder.date;
			this.time = builder.time;
			this.introduce = builder.introduce;
			this.mainIncome = builder.mainIncome;
		}
	}

	public static final class Builder extends Message.Builder<USProfiles> {

		public StockBasic stockBasic;
		public String name;
		public Integer launchDate;
		public Double releasePrice;
		public Long releaseVolume;
		public String area;
		public String industry;
		public String mainBusiness;
		public Long regCapital;
		public Integer date;
		public Integer time;
		public String introduce;
		public Double mainIncome;

		public Builder() {
		}

		/**
		 * Copies all 13 fields, including the stockBasic reference, so the new builder and the old
		 * message point to the same StockBasic object. A null message leaves every builder field
		 * null.
		 */
		public Builder(USProfiles message) {
			super(message);
			if (message == null)
				return;
			this.stockBasic = message.stockBasic;
			this.name = message.name;
			this.launchDate = message.launchDate;
			this.releasePrice = message.releasePrice;
			this.releaseVolume = message.releaseVolume;
			this.area = message.area;
			this.industry = message.industry;
			this.mainBusiness = message.mainBusiness;
			this.regCapital = message.regCapital;
			this.date = message.date;
			this.time = message.time;
			this.introduce = message.introduce;
			this.mainIncome = message.mainIncome;
		}

		/**
		 * No field is REQUIRED, so build goes straight to the constructor.
		 */
		@Override
		public final USProfiles build(boolean skipDefaults) {
			return new USProfiles(this, skipDefaults);
		}
	}

}
