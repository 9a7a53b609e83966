/*
 * Holds a Hong Kong stock fundamentals profile as a Wire protobuf message with final fields: one
 * nested StockBasic message at tag 1 and thirteen scalar fields at tags 2 to 14. Callers fill the
 * public fields of the nested Builder, starting empty or seeded from an existing HKProfiles, then
 * call build(boolean), which passes the builder to the private constructor. The boolean chooses
 * whether unset scalar fields take the DEFAULT_ constants or stay null. stockBasic has no default,
 * so it is carried over unchanged in both cases.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.FLOAT;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;

/**
 * 港股基本面
 */
public final class HKProfiles extends Message {

    /**
     * Fallbacks applied only when build is called with hasDefaultValue true. After such a build, a
     * field left unset and a field explicitly set to its default hold equal values, so readers
     * cannot tell them apart.
     */
    public static final String DEFAULT_CHAIRMAN = "";
    public static final String DEFAULT_INDUSTRYNAME = "";
    public static final String DEFAULT_MAINBUSINESS = "";
    public static final String DEFAULT_MAINSHAREHOLDER = "";
    public static final String DEFAULT_NAME = "";
    public static final Integer DEFAULT_LAUNCHDATE = 0;
    public static final Long DEFAULT_TOTALSHARE = 0L;
    public static final Long DEFAULT_HKSHARE = 0L;
    public static final Long DEFAULT_TOTALSHAREPERHAND = 0L;
    public static final Float DEFAULT_QUOTATIONUNIT = 0F;
    public static final Float DEFAULT_WEEKINTERESTRATE = 0F;
    public static final Integer DEFAULT_DATE = 0;
    public static final Integer DEFAULT_TIME = 0;

    /**
     * A nested message field, so the annotation carries no scalar type. No DEFAULT constant exists
     * for it, which leaves it null whenever the builder left it null.
     */
    @ProtoField(tag = 1)
    public final StockBasic stockBasic;

    /**
     * 公司名称
     */
    @ProtoField(tag = 2, type = STRING)
    public final String name;

    /**
     * 上市日期
     */
    @ProtoField(tag = 3, type = INT32)
    public final Integer launchDate;

    /**
     * 总股本
     */
    @ProtoField(tag = 4, type = INT64)
    public final Long totalShare;

    /**
     * 董事长
     */
    @ProtoField(tag = 5, type = STRING)
    public final String chairman;

    /**
     * 所属行业
     */
    @ProtoField(tag = 6, type = STRING)
    public final String industryName;

    /**
     * 主要股东
     */
    @ProtoField(tag = 7, type = STRING)
    public final String mainShareHolder;

    /**
     * 港股股本
     */
    @ProtoField(tag = 8, type = INT64)
    public final Long hkShare;

    /**
     * 每手股数
     */
    @ProtoField(tag = 9, type = INT64)
    public final Long totalSharePerHand;

    /**
     * 报价单位
     */
    @ProtoField(tag = 10, type = FLOAT)
    public final Float quotationUnit;

    /**
     * 周利率
     */
    @ProtoField(tag = 11, type = FLOAT)
    public final Float weekInterestRate;

    /**
     * 日期
     */
    @ProtoField(tag = 12, type = INT32)
    public final Integer date;

    /**
     * 时间
     */
    @ProtoField(tag = 13, type = INT32)
    public final Integer time;

    /**
     * 主营业务
     */
    @ProtoField(tag = 14, type = STRING)
    public final String mainBusiness;

    /**
     * super(builder) must come first, as Java requires. For example, a builder with only name set
     * gives launchDate 0 and totalShare 0L when hasDefaultValue is true, but null for both when it
     * is false.
     */
    private HKProfiles(Builder builder, boolean hasDefaultValue) {
        super(builder);
        if (hasDefaultValue) {
            // Assigned directly with no null fallback, the same as in the else branch.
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
            this.mainBusiness = builder.mainBusiness == null ? DEFAULT_MAINBUSINESS : builder.mainBusiness;
        } else {
            // Every field is copied verbatim, so any field the builder left unset is null here and
            // must be null-checked by readers.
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
            this.mainBusiness = builder.mainBusiness;
        }
    }

    /**
     * Plain public slots with no setters and no validation. This message declares no REQUIRED
     * field, so nothing is checked before construction.
     */
    public static final class Builder extends Message.Builder<HKProfiles> {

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
        public String mainBusiness;

        public Builder() {
        }

        /**
         * A null message leaves every field null, the same as the no-arg constructor. Fields are
         * assigned by reference, so stockBasic refers to the same object as the source message.
         */
        public Builder(HKProfiles message) {
            super(message);
            if (message != null) {
                this.stockBasic = message.stockBasic;
                this.name = message.name;
                this.launchDate = message.launchDate;
                this.totalShare = message.totalShare;
                this.chairman = message.chairman;
                this.industryName = message.industryName;
                this.mainShareHolder = message.mainShareHolder;
                this.hkShare = message.hkShare;
                this.totalSharePerHand = message.totalSharePerHand;
                this.quotationUnit = message.quotationUnit;
                this.weekInterestRate = message.weekInterestRate;
                this.date = message.date;
                this.time = message.time;
                this.mainBusiness = message.mainBusiness;
            }
        }

        /**
         * Unlike messages with REQUIRED fields, build here calls no checkRequiredFields. Each call
         * constructs a new HKProfiles from the builder's current values, so one builder can be
         * built more than once.
         */
        @Override
        public HKProfiles build(boolean hasDefaultValue) {
            return new HKProfiles(this, hasDefaultValue);
        }
    }

}
