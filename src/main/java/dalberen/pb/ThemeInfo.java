/*
 * Holds one theme strategy response as a Wire protobuf message: an error number and message,
 * several descriptive text fields, two timestamps, a comment count and a repeated list of
 * StockInfo entries. Callers fill the public fields of the nested Builder and call build, which
 * runs checkRequiredFields and then hands the builder to the private constructor. That constructor
 * either replaces each null field with its DEFAULT_ constant or, when makeImmutable is false,
 * keeps the builder's nulls. Builder(ThemeInfo) goes the other way, loading an existing message
 * back into a builder so a changed copy can be built.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * 题材策略相关接口数据结构
 */
public final class ThemeInfo extends Message {

    /**
     * These fallbacks are used only by the makeImmutable branch of the constructor. Each one is an
     * empty string, zero or an empty list, so an unset field reads the same as a zero value sent
     * on the wire.
     */
    public static final String DEFAULT_ERRORMSG = "";
    public static final Integer DEFAULT_ERRORNO = 0;
    public static final String DEFAULT_THEMENAME = "";
    public static final String DEFAULT_THEMEID = "";
    public static final String DEFAULT_INVESTCYCLE = "";
    public static final Long DEFAULT_STOCKUPDATETIME = 0L;
    public static final String DEFAULT_THEMEBRIEF = "";
    public static final String DEFAULT_STRATEGYDESCRIPTION = "";
    public static final String DEFAULT_DATAFEATURE = "";
    public static final String DEFAULT_UPDATETYPE = "";
    public static final List<StockInfo> DEFAULT_STOCKLIST = Collections.emptyList();
    public static final Long DEFAULT_RETURNTIME = 0L;
    public static final Long DEFAULT_COMMENTNUM = 0L;

    /**
     * 错误编号
     */
    @ProtoField(tag = 1, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer errorNo;

    /**
     * 错误消息
     */
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String errorMsg;

    /**
     * 策略名称
     */
    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String themeName;

    /**
     * 策略ID
     */
    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String themeId;

    /**
     * 投资周期
     */
    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String investCycle;

    /**
     * 数据最后更新时间
     */
    @ProtoField(tag = 6, type = Datatype.INT64)
    public final Long stockUpdateTime;

    /**
     * 策略简短介绍
     */
    @ProtoField(tag = 7, type = Datatype.STRING)
    public final String themeBrief;

    /**
     * 策略详细介绍
     */
    @ProtoField(tag = 8, type = Datatype.STRING)
    public final String strategyDescription;

    /**
     * 策略选股模块
     */
    @ProtoField(tag = 9, type = Datatype.STRING)
    public final String dataFeature;


    /**
     * 更新频率
     */
    @ProtoField(tag = 10, type = Datatype.STRING)
    public final String updateType;

    /**
     * 每支股票详细信息
     */
    @ProtoField(label = Label.REPEATED, tag = 11)
    public final List<StockInfo> stockList;

    /**
     * 返回时间
     */
    @ProtoField(tag = 12, type = Datatype.INT64)
    public final Long returnTime;

    /**
     * 评论数量
     */
    @ProtoField(tag = 13, type = Datatype.INT64)
    public final Long commentNum;

    /**
     * There are two modes. With makeImmutable true, any field the builder left null falls back to
     * its DEFAULT_ constant, so readers never see null. With false, the builder's values are kept
     * as they are, nulls included. For example, a builder holding only errorNo = 5 and themeName =
     * "A" gives errorNo 5, themeName "A", errorMsg "", returnTime 0L and commentNum 0L when
     * makeImmutable is true. When it is false, errorMsg, returnTime and commentNum stay null.
     */
    private ThemeInfo(Builder builder, boolean makeImmutable) {
        super(builder);
        if (makeImmutable) {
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

            if (builder.themeName == null) {
                this.themeName = DEFAULT_THEMENAME;
            } else {
                this.themeName = builder.themeName;
            }

            if (builder.themeId == null) {
                this.themeId = DEFAULT_THEMEID;
            } else {
                this.themeId = builder.themeId;
            }

            if (builder.investCycle == null) {
                this.investCycle = DEFAULT_INVESTCYCLE;
            } else {
                this.investCycle = builder.investCycle;
            }

            if (builder.stockUpdateTime == null) {
                this.stockUpdateTime = DEFAULT_STOCKUPDATETIME;
            } else {
                this.stockUpdateTime = builder.stockUpdateTime;
            }

            if (builder.themeBrief == null) {
                this.themeBrief = DEFAULT_THEMEBRIEF;
            } else {
                this.themeBrief = builder.themeBrief;
            }

            if (builder.strategyDescription == null) {
                this.strategyDescription = DEFAULT_STRATEGYDESCRIPTION;
            } else {
                this.strategyDescription = builder.strategyDescription;
            }

            if (builder.dataFeature == null) {
                this.dataFeature = DEFAULT_DATAFEATURE;
            } else {
                this.dataFeature = builder.dataFeature;
            }

            if (builder.updateType == null) {
                this.updateType = DEFAULT_UPDATETYPE;
            } else {
                this.updateType = builder.updateType;
            }

            // Unlike the scalar fields, the repeated field goes through immutableCopyOf instead of
            // being assigned directly, and it does so in both branches. Only a null list takes the
            // shared DEFAULT_STOCKLIST.
            if (builder.stockList == null) {
                this.stockList = DEFAULT_STOCKLIST;
            } else {
                this.stockList = immutableCopyOf(builder.stockList);
            }

            if (builder.returnTime == null) {
                this.returnTime = DEFAULT_RETURNTIME;
            } else {
                this.returnTime = builder.returnTime;
            }

            if (builder.commentNum == null) {
                this.commentNum = DEFAULT_COMMENTNUM;
            } else {
                this.commentNum = builder.commentNum;
            }

        } else {
            // In this branch an unset optional field such as errorMsg or returnTime stays null, so
            // code reading a message built this way must check for null before using it.
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
            this.themeName = builder.themeName;
            this.themeId = builder.themeId;
            this.investCycle = builder.investCycle;
            this.stockUpdateTime = builder.stockUpdateTime;
            this.themeBrief = builder.themeBrief;
            this.strategyDescription = builder.strategyDescription;
            this.dataFeature = builder.dataFeature;
            this.updateType = builder.updateType;
            this.stockList = immutableCopyOf(builder.stockList);
            this.returnTime = builder.returnTime;
            this.commentNum = builder.commentNum;
        }
    }

    /**
     * The builder is a mutable holder whose public fields mirror the message fields one for one. A
     * null field means not set; the constructor then turns it into the default or leaves it null,
     * depending on makeImmutable.
     */
    public static final class Builder extends Message.Builder<ThemeInfo> {

        public Integer errorNo;

        public String errorMsg;

        public String themeName;

        public String themeId;

        public String investCycle;

        public Long stockUpdateTime;

        public String themeBrief;

        public String strategyDescription;

        public String dataFeature;

        public String updateType;

        public List<StockInfo> stockList;

        public Long returnTime;

        public Long commentNum;

        public Builder() {
        }

        /**
         * Seeds a builder from an existing message, so a few fields can be changed and a new
         * ThemeInfo built. A null message returns right after super(message) and leaves every
         * field null, the same as the no-argument constructor.
         */
        public Builder(ThemeInfo message) {
            super(message);
            if (message == null) {
                return;
            }
            this.errorNo = message.errorNo;
            this.errorMsg = message.errorMsg;
            this.themeName = message.themeName;
            this.themeId = message.themeId;
            this.investCycle = message.investCycle;
            this.stockUpdateTime = message.stockUpdateTime;
            this.themeBrief = message.themeBrief;
            this.strategyDescription = message.strategyDescription;
            this.dataFeature = message.dataFeature;
            this.updateType = message.updateType;
            // The list goes through copyOf, while every other field is assigned straight from the
            // message.
            this.stockList = copyOf(message.stockList);
            this.returnTime = message.returnTime;
            this.commentNum = message.commentNum;
        }

        /**
         * errorNo is the only field marked Label.REQUIRED, so a builder without it is rejected by
         * checkRequiredFields before any ThemeInfo is created.
         */
        @Override
        public ThemeInfo build(boolean makeImmutable) {
            checkRequiredFields();
            return new ThemeInfo(this, makeImmutable);
        }
    }
}
