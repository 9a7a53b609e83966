/*
 * Holds one protobuf response as an immutable Wire message with twenty-four numbered fields, built
 * through the nested Builder. A caller fills the Builder's public fields, or seeds them from an
 * existing message with the copy constructor, and then calls build(checkRequired). That method
 * runs Wire's required-field check and passes the Builder to the private constructor. When
 * checkRequired is true, each null scalar or string field falls back to its DEFAULT_ constant,
 * while the five nested-message fields are taken as they are. When it is false, every field is
 * copied raw, nulls included.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Every field is public final and is set once in the private constructor, so a changed message is
 * made with new Builder(message), edited and rebuilt.
 */
public final class StockBets extends Message {
    
    /**
     * The constructor uses these fallbacks only when checkRequired is true. Numbers default to
     * zero and strings to empty, so after such a build an unset field looks the same as one set to
     * that value. The nested-message fields have no constant here and stay null when unset.
     */
    public static final Integer DEFAULT_ERRORNO = 0;
    public static final String DEFAULT_ERRORMSG = "";
    public static final Long DEFAULT_UTC = 0L;
    public static final String DEFAULT_TAGS = "";
    public static final Integer DEFAULT_FUNDCLASSIFY = 0;
    public static final Integer DEFAULT_FUNDBUYSTATUS = 0;
    public static final Integer DEFAULT_FUNDSALESTATUS = 0;
    public static final Long DEFAULT_COMMENTNUM = 0L;
    public static final Integer DEFAULT_SMARTSTOCKTYPE = 0;
    public static final String DEFAULT_SMARTSTOCKTITLE = "";
    public static final Long DEFAULT_SMARTSTOCKTIME = 0L;
    public static final String DEFAULT_SMARTSTOCKID = "";
    public static final Integer DEFAULT_ISOPEN = 0;
    public static final Float DEFAULT_FILESIZE = 0f;
    public static final String DEFAULT_NOTICEURL = "";
    public static final String DEFAULT_FUNDCURRENCY = "";
    public static final Integer DEFAULT_HOWBUYFUNDBUY = 0;
    public static final Integer DEFAULT_HOWBUYFUNDSELL = 0;

    /**
     * Tag numbers are the protobuf field numbers on the wire, so renumbering any field breaks
     * reading of data encoded with the old numbers. errorNo is the only field in this message
     * labelled REQUIRED.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
    public final Integer errorNo;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String errorMsg;

    /**
     * Fields with no type attribute hold nested message types. Unlike the scalars, they never get
     * a default, so they can be null after either kind of build.
     */
    @ProtoField(tag = 3)
    public final ExchangeStatus exchangeStatus;

    @ProtoField(tag = 4)
    public final SnapShot snapShot;

    @ProtoField(tag = 5)
    public final PreandAfterMarket preandaftermarket;

    @ProtoField(tag = 6, type = Message.Datatype.INT64)
    public final Long utc;

    @ProtoField(tag = 7)
    public final AHStockInfo ahstockinfo;

    @ProtoField(tag = 8, type = Message.Datatype.STRING)
    public final String tags;

    @ProtoField(tag = 9, type = Message.Datatype.INT32)
    public final Integer fundClassify;

    @ProtoField(tag = 10, type = Message.Datatype.INT32)
    public final Integer fundBuyStatus;

    @ProtoField(tag = 11, type = Message.Datatype.INT32)
    public final Integer fundSaleStatus;

    @ProtoField(tag = 12)
    public final SevenAnnualInfo sevenAnnualInfo;

    @ProtoField(tag = 13)
    public final NetWorthInfo netWorthInfo;

    @ProtoField(tag = 14, type = Message.Datatype.INT64)
    public final Long commentNum;

    @ProtoField(tag = 15, type = Message.Datatype.INT32)
    public final Integer smartStockType;

    @ProtoField(tag = 16, type = Message.Datatype.STRING)
    public final String smartStockTitle;

    @ProtoField(tag = 17, type = Message.Datatype.INT64)
    public final Long smartStockTime;

    @ProtoField(tag = 18, type = Message.Datatype.STRING)
    public final String smartStockId;

    @ProtoField(tag = 19, type = Message.Datatype.INT32)
    public final Integer isOpen;

    /**
     * fileSize is the only FLOAT field, and its fallback is 0f.
     */
    @ProtoField(tag = 20, type = Message.Datatype.FLOAT)
    public final Float fileSize;

    @ProtoField(tag = 21, type = Message.Datatype.STRING)
    public final String noticeUrl;

    @ProtoField(tag = 22, type = Message.Datatype.STRING)
    public final String fundCurrency;

    @ProtoField(tag = 23, type = Message.Datatype.INT32)
    public final Integer howBuyFundBuy;

    @ProtoField(tag = 24, type = Message.Datatype.INT32)
    public final Integer howBuyFundSell;

    /**
     * Each final field must be assigned exactly once on each branch, which is why every fallback
     * is an if/else. For example, a Builder with errorNo 3, errorMsg null and snapShot null gives
     * errorMsg "" and snapShot null when checkRequired is true, but errorMsg null when it is
     * false.
     */
    private StockBets(Builder builder, boolean checkRequired) {
        super(builder);
        // This flag decides whether defaults are filled in; it does no validation. Validation
        // happens in build through checkRequiredFields before this constructor runs.
        if (checkRequired) {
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

            // Nested messages pass through by reference with no fallback, even on this branch.
            this.exchangeStatus = builder.exchangeStatus;
            this.snapShot = builder.snapShot;
            this.preandaftermarket = builder.preandaftermarket;
            if (builder.utc == null) {
                this.utc = DEFAULT_UTC;
            } else {
                this.utc = builder.utc;
            }

            this.ahstockinfo = builder.ahstockinfo;
            if (builder.tags == null) {
                this.tags = DEFAULT_TAGS;
            } else {
                this.tags = builder.tags;
            }

            if (builder.fundClassify == null) {
                this.fundClassify = DEFAULT_FUNDCLASSIFY;
            } else {
                this.fundClassify = builder.fundClassify;
            }

            if (builder.fundBuyStatus == null) {
                this.fundBuyStatus = DEFAULT_FUNDBUYSTATUS;
            } else {
                this.fundBuyStatus = builder.fundBuyStatus;
            }

            if (builder.fundSaleStatus == null) {
                this.fundSaleStatus = DEFAULT_FUNDSALESTATUS;
            } else {
                this.fundSaleStatus = builder.fundSaleStatus;
            }

            this.sevenAnnualInfo = builder.sevenAnnualInfo;
            this.netWorthInfo = builder.netWorthInfo;
            if (builder.commentNum == null) {
                this.commentNum = DEFAULT_COMMENTNUM;
            } else {
                this.commentNum = builder.commentNum;
            }

            if (builder.smartStockType == null) {
                this.smartStockType = DEFAULT_SMARTSTOCKTYPE;
            } else {
                this.smartStockType = builder.smartStockType;
            }

            if (builder.smartStockTitle == null) {
                this.smartStockTitle = DEFAULT_SMARTSTOCKTITLE;
            } else {
                this.smartStockTitle = builder.smartStockTitle;
            }

            if (builder.smartStockTime == null) {
                this.smartStockTime = DEFAULT_SMARTSTOCKTIME;
            } else {
                this.smartStockTime = builder.smartStockTime;
            }

            if (builder.smartStockId == null) {
                this.smartStockId = DEFAULT_SMARTSTOCKID;
            } else {
                this.smartStockId = builder.smartStockId;
            }

            if (builder.isOpen == null) {
                this.isOpen = DEFAULT_ISOPEN;
            } else {
                this.isOpen = builder.isOpen;
            }

            if (builder.fileSize == null) {
                this.fileSize = DEFAULT_FILESIZE;
            } else {
                this.fileSize = builder.fileSize;
            }

            if (builder.noticeUrl == null) {
                this.noticeUrl = DEFAULT_NOTICEURL;
            } else {
                this.noticeUrl = builder.noticeUrl;
            }

            if (builder.fundCurrency == null) {
                this.fundCurrency = DEFAULT_FUNDCURRENCY;
            } else {
                this.fundCurrency = builder.fundCurrency;
            }

            if (builder.howBuyFundBuy == null) {
                this.howBuyFundBuy = DEFAULT_HOWBUYFUNDBUY;
            } else {
                this.howBuyFundBuy = builder.howBuyFundBuy;
            }

            if (builder.howBuyFundSell == null) {
                this.howBuyFundSell = DEFAULT_HOWBUYFUNDSELL;
            } else {
                this.howBuyFundSell = builder.howBuyFundSell;
            }

        } else {
            // This is a raw copy: unset optional fields stay null, so readers of a message built
            // this way must null-check them before unboxing or dereferencing.
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
            this.exchangeStatus = builder.exchangeStatus;
            this.snapShot = builder.snapShot;
            this.preandaftermarket = builder.preandaftermarket;
            this.utc = builder.utc;
            this.ahstockinfo = builder.ahstockinfo;
            this.tags = builder.tags;
            this.fundClassify = builder.fundClassify;
            this.fundBuyStatus = builder.fundBuyStatus;
            this.fundSaleStatus = builder.fundSaleStatus;
            this.sevenAnnualInfo = builder.sevenAnnualInfo;
            this.netWorthInfo = builder.netWorthInfo;
            this.commentNum = builder.commentNum;
            this.smartStockType = builder.smartStockType;
            this.smartStockTitle = builder.smartStockTitle;
            this.smartStockTime = builder.smartStockTime;
            this.smartStockId = builder.smartStockId;
            this.isOpen = builder.isOpen;
            this.fileSize = builder.fileSize;
            this.noticeUrl = builder.noticeUrl;
            this.fundCurrency = builder.fundCurrency;
            this.howBuyFundBuy = builder.howBuyFundBuy;
            this.howBuyFundSell = builder.howBuyFundSell;
        }
    }

    /**
     * A mutable staging object whose fields are written directly. A single Builder can be built
     * more than once, and each build reads the field values current at that moment.
     */
    public static final class Builder extends Message.Builder<StockBets> {

        public Integer errorNo;

        public String errorMsg;

        public ExchangeStatus exchangeStatus;

        public SnapShot snapShot;

        public PreandAfterMarket preandaftermarket;

        public Long utc;

        public AHStockInfo ahstockinfo;

        public String tags;

        public Integer fundClassify;

        public Integer fundBuyStatus;

        public Integer fundSaleStatus;

        public SevenAnnualInfo sevenAnnualInfo;

        public NetWorthInfo netWorthInfo;

        public Long commentNum;

        public Integer smartStockType;

        public String smartStockTitle;

        public Long smartStockTime;

        public String smartStockId;

        public Integer isOpen;

        public Float fileSize;

        public String noticeUrl;

        public String fundCurrency;

        public Integer howBuyFundBuy;

        public Integer howBuyFundSell;

        /**
         * Starts with every field null.
         */
        public Builder() {
        }

        /**
         * Seeds a Builder from an existing message so a caller can change a few fields and
         * rebuild. super(message) runs first; a null message then leaves every field null, the
         * same as the no-argument constructor. Nested messages are shared with the source by
         * reference and are not rebuilt.
         */
        public Builder(StockBets message) {
            super(message);
            if (message == null) {
                return;
            }
            this.errorNo = message.errorNo;
            this.errorMsg = message.errorMsg;
            this.exchangeStatus = message.exchangeStatus;
            this.snapShot = message.snapShot;
            this.preandaftermarket = message.preandaftermarket;
            this.utc = message.utc;
            this.ahstockinfo = message.ahstockinfo;
            this.tags = message.tags;
            this.fundClassify = message.fundClassify;
            this.fundBuyStatus = message.fundBuyStatus;
            this.fundSaleStatus = message.fundSaleStatus;
            this.sevenAnnualInfo = message.sevenAnnualInfo;
            this.netWorthInfo = message.netWorthInfo;
            this.commentNum = message.commentNum;
            this.smartStockType = message.smartStockType;
            this.smartStockTitle = message.smartStockTitle;
            this.smartStockTime = message.smartStockTime;
            this.smartStockId = message.smartStockId;
            this.isOpen = message.isOpen;
            this.fileSize = message.fileSize;
            this.noticeUrl = message.noticeUrl;
            this.fundCurrency = message.fundCurrency;
            this.howBuyFundBuy = message.howBuyFundBuy;
            this.howBuyFundSell = message.howBuyFundSell;
        }

        /**
         * Wire's checkRequiredFields runs before construction regardless of the flag, so a Builder
         * with a null REQUIRED field such as errorNo is rejected here. After that, the flag only
         * chooses between defaulting and a raw copy.
         */
        @Override
        public final StockBets build(boolean checkRequired) {
            checkRequiredFields();
            return new StockBets(this, checkRequired);
        }
    }
}
