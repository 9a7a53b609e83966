/*
 * Immutable protobuf message holding a nested StockBasic plus thirteen optional scalar fields,
 * created only by its nested Builder. Callers set the Builder's public fields and call
 * build(boolean), which hands the Builder straight to the private constructor; build does not call
 * checkRequiredFields, and no field is labelled REQUIRED. The flag chooses between putting
 * DEFAULT_ constants in place of null scalars and keeping them null. stockBasic has no default and
 * passes through unchanged either way. Builder(HKBasicInfo) copies an existing message into a
 * Builder so it can be edited and rebuilt.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.FLOAT;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;

public final class HKBasicInfo extends Message {

	/**
	 * Applied by the constructor only when build(true) is used. There is no constant for
	 * stockBasic, so that field stays null when it is unset.
	 */
	public static final String DEFAULT_NAME = "";
    public static final Integer DEFAULT_LAUNCHDATE = 0;
    public static final Long DEFAULT_TOTALSHARE = 0L;
    public static final String DEFAULT_CHAIRMAN = "";
    public static final String DEFAULT_INDUSTRYNAME = "";
    public static final String DEFAULT_MAINSHAREHOLDER = "";
    public static final Long DEFAULT_HKSHARE = 0L;
    public static final Long DEFAULT_TOTALSHAREPERHAND = 0L;
    public static final Float DEFAULT_QUOTATIONUNIT = 0.0F;
    public static final Float DEFAULT_WEEKINTERESTRATE = 0.0F;
    public static final Integer DEFAULT_DATE = 0;
    public static final Integer DEFAULT_TIME = 0;
    public static final String DEFAULT_COREBUSINESS = "";

    /**
     * No type is given, so the annotation's default applies and the field is encoded as a nested
     * message whose layout StockBasic defines.
     */
    @ProtoField(tag = 1)
    public final StockBasic stockBasic;

    @ProtoField(tag = 2, type = STRING)
    public final String name;

    /**
     * launchDate, date and time are carried as INT32, and totalShare, hkShare and
     * totalSharePerHand as INT64. The tag, not declaration order, identifies each field in the
     * encoded bytes, so tags must not be changed or reused.
     */
    @ProtoField(tag = 3, type = INT32)
    public final Integer launchDate;

    @ProtoField(tag = 4, type = INT64)
    public final Long totalShare;

    @ProtoField(tag = 5, type = STRING)
    public final String chairman;

    @ProtoField(tag = 6, type = STRING)
    public final String industryName;

    @ProtoField(tag = 7, type = STRING)
    public final String mainShareHolder;

    @ProtoField(tag = 8, type = INT64)
    public final Long hkShare;

    @ProtoField(tag = 9, type = INT64)
    public final Long totalSharePerHand;

    /**
     * FLOAT fields are single precision, so a value such as 0.1 is held only approximately.
     */
    @ProtoField(tag = 10, type = FLOAT)
    public final Float quotationUnit;

    @ProtoField(tag = 11, type = FLOAT)
    public final Float weekInterestRate;

    @ProtoField(tag = 12, type = INT32)
    public final Integer date;

    @ProtoField(tag = 13, type = INT32)
    public final Integer time;

    @ProtoField(tag = 14, type = STRING)
    public final String coreBusiness;


    /**
     * Each branch assigns all fourteen final fields, as Java requires. With setDefaults true, a
     * Builder holding only name = "X" gives launchDate 0, quotationUnit 0.0 and coreBusiness "";
     * with false those fields stay null. stockBasic is copied as-is in both branches.
     */
    private HKBasicInfo(Builder builder, boolean setDefaults) {
        super(builder);
        if(setDefaults) {
            this.stockBasic = builder.stockBasic;
            this.name = builder.name == null ? DEFAULT_NAME : builder.name;
            this.launchDate = builder.launchDate == null ? DEFAULT_LAUNCHDATE : builder.launchDate;
            this.totalShare = builder.totalShare == null ? DEFAULT_TOTALSHARE : builder.totalShare;
            this.chairman = builder.chairman == null ? DEFAULT_CHAIRMAN : builder.chairman;
            this.industryName = builder.industryName == null ? DEFAULT_INDUSTRYNAME : builder.industryName;
            this.mainShareHolder = builder.mainShareHolder == null ? DEFAULT_MAINSHAREHOLDER : builder.mainShareHolder;
            this.hkShare = builder.hkShare == null ? DEFAULT_HKSHARE : builder.hkShare;
            this.totalSharePerHand = builder.totalSharePerHand == null ? DEFAULT_TOTALSHAREPERHAND : builder.totalSharePerHand;
            this.quotationUnit = builder.quotationUnit == null ? DEFAULT_QUOTATIONUNIT : builder.quotationUnit;
            this.weekInterestRate = builder.weekInterestRate == null ? DEFAULT_WEEKINTERESTRATE : builder.weekInterestRate;
            this.date = builder.date == null ? DEFAULT_DATE : builder.date;
            this.time = builder.time == null ? DEFAULT_TIME : builder.time;
            this.coreBusiness = builder.coreBusiness == null ? DEFAULT_COREBUSINESS : builder.coreBusiness;
        }
        else {
            this.stockBasic = builder.stockBasic;
            this.name = builder.name;
            this.launchDate = builder.launchDate;
            this.totalShare = builder.totalShare;
            this.chairman = builder.chairman;
            this.industryName = builder.industryName;
            this.mainShareHolder = builder.mainShareHolder;
            this.hkShare = builder.hkShare;
            this.totalSharePerHand = builder.totalSharePerHand;
            this.quotationUnit = builder.quotationUnit;
            this.weekInterestRate = builder.weekInterestRate;
            this.date = builder.date;
            this.time = builder.time;
            this.coreBusiness = builder.coreBusiness;
        }
    }

    public static final class Builder extends Message.Builder<HKBasicInfo> {

		/**
		 * Builder fields are public and mutable. A Builder can be changed and built again, and
		 * each built message keeps the values it held at that build.
		 */
		public StockBasic stockBasic;

		public String name;

		public Integer launchDate;

		public Long totalShare;

		public String chairman;

		public String industryName;

		public String mainShareHolder;

		public Long hkShare;

		public Long totalSharePerHand;

		public Float quotationUnit;

		public Float weekInterestRate;

		public Integer date;

		public Integer time;

		public String coreBusiness;


        public Builder() {
            super();
        }

        /**
         * Copies each field reference from msg, including the stockBasic object, so the Builder
         * and the message share that nested message. A null msg leaves every field null.
         */
        public Builder(HKBasicInfo msg) {
            super(msg);
            if(msg == null) {
                return;
            }
            this.stockBasic = msg.stockBasic;
            this.name = msg.name;
            this.launchDate = msg.launchDate;
            this.totalShare = msg.totalShare;
            this.chairman = msg.chairman;
            this.industryName = msg.industryName;
            this.mainShareHolder = msg.mainShareHolder;
            this.hkShare = msg.hkShare;
            this.totalSharePerHand = msg.totalSharePerHand;
            this.quotationUnit = msg.quotationUnit;
            this.weekInterestRate = msg.weekInterestRate;
            this.date = msg.date;
            this.time = msg.time;
            this.coreBusiness = msg.coreBusiness;
        }

        @Override
        public final HKBasicInfo build(boolean setDefaults) {
            // No field here is REQUIRED, so unlike the builders of the other two messages this one
            // calls no check before the constructor.
            return new HKBasicInfo(this, setDefaults);
        }
    }

}
