/*
 * Holds one financial-statement record as an immutable Wire protobuf message. It has a required
 * financeName string at tag 24, two INT32 values (date and time) and twenty-four optional DOUBLE
 * figures at tags 4 to 23 and 25 to 28. Values are set on the public fields of the nested Builder.
 * build(boolean) then checks required fields and hands the builder to the private constructor.
 * That boolean decides whether unset fields take the DEFAULT_ constants or stay null.
 * Builder(AFinancialInfoBasic) reads all 27 fields back from a message, so an existing record can
 * be edited and rebuilt.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class AFinancialInfoBasic extends Message {
    public static final String DEFAULT_FINANCENAME = "";
    /**
     * Every numeric default below is zero. A field left unset on the builder and built with
     * defaults therefore reads as 0 or 0.0, which cannot be told apart from an explicit zero;
     * building without defaults keeps null to mark a value as not set.
     */
    public static final Integer DEFAULT_DATE = 0;
    public static final Integer DEFAULT_TIME = 0;
    public static final Double DEFAULT_STOCKPROFIT = 0.0D;
    public static final Double DEFAULT_BUSINESSINCOME = 0.0D;
    public static final Double DEFAULT_MAJOGROW = 0.0D;
    public static final Double DEFAULT_BUSINESSPROFIT = 0.0D;
    public static final Double DEFAULT_BUSINESSPROFITRATE = 0.0D;
    public static final Double DEFAULT_OTHERPROFIT = 0.0D;
    public static final Double DEFAULT_INVESTPROFIT = 0.0D;
    public static final Double DEFAULT_NETPROFIT = 0.0D;
    public static final Double DEFAULT_NETINCREASERATE = 0.0D;
    public static final Double DEFAULT_NETASSETS = 0.0D;
    public static final Double DEFAULT_UNFLOWASSETS = 0.0D;
    public static final Double DEFAULT_FLOWASSETS = 0.0D;
    public static final Double DEFAULT_TOTALASSETS = 0.0D;
    public static final Double DEFAULT_FLOWDEBT = 0.0D;
    public static final Double DEFAULT_LONGDEBT = 0.0D;
    public static final Double DEFAULT_TOTALDEBT = 0.0D;
    public static final Double DEFAULT_SHAREHOLDERPROFIT = 0.0D;
    public static final Double DEFAULT_PROVIDENTFUND = 0.0D;
    public static final Double DEFAULT_UNDISTRIBUTEDPROFIT = 0.0D;
    public static final Double DEFAULT_NETASSETSRATE = 0.0D;
    public static final Double DEFAULT_EACH = 0.0D;
    public static final Double DEFAULT_BUSINESSNET = 0.0D;
    public static final Double DEFAULT_IVESTNET = 0.0D;
    public static final Double DEFAULT_RAISENET = 0.0D;
    /**
     * Fields are declared in tag order from 2 to 28. The tag, not the declaration order or the
     * Java name, identifies each value on the wire, so renumbering a tag breaks compatibility with
     * data already encoded.
     */
    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer date;
    @ProtoField(tag = 3, type = Datatype.INT32)
    public final Integer time;
    /**
     * The DOUBLE figures from here on are independent optional values. Nothing in this class
     * relates them to one another, so a total such as totalAssets is stored as given rather than
     * computed from flowAssets and unflowAssets.
     */
    @ProtoField(tag = 4, type = Datatype.DOUBLE)
    public final Double stockProfit;
    @ProtoField(tag = 5, type = Datatype.DOUBLE)
    public final Double businessIncome;
    @ProtoField(tag = 6, type = Datatype.DOUBLE)
    public final Double majoGrow;
    @ProtoField(tag = 7, type = Datatype.DOUBLE)
    public final Double businessProfit;
    @ProtoField(tag = 8, type = Datatype.DOUBLE)
    public final Double businessProfitRate;
    @ProtoField(tag = 9, type = Datatype.DOUBLE)
    public final Double otherProfit;
    @ProtoField(tag = 10, type = Datatype.DOUBLE)
    public final Double investProfit;
    @ProtoField(tag = 11, type = Datatype.DOUBLE)
    public final Double netProfit;
    @ProtoField(tag = 12, type = Datatype.DOUBLE)
    public final Double netIncreaseRate;
    @ProtoField(tag = 13, type = Datatype.DOUBLE)
    public final Double netAssets;
    @ProtoField(tag = 14, type = Datatype.DOUBLE)
    public final Double unflowAssets;
    @ProtoField(tag = 15, type = Datatype.DOUBLE)
    public final Double flowAssets;
    @ProtoField(tag = 16, type = Datatype.DOUBLE)
    public final Double totalAssets;
    @ProtoField(tag = 17, type = Datatype.DOUBLE)
    public final Double flowDebt;
    @ProtoField(tag = 18, type = Datatype.DOUBLE)
    public final Double longDebt;
    @ProtoField(tag = 19, type = Datatype.DOUBLE)
    public final Double totalDebt;
    @ProtoField(tag = 20, type = Datatype.DOUBLE)
    public final Double shareHolderProfit;
    @ProtoField(tag = 21, type = Datatype.DOUBLE)
    public final Double providentFund;
    @ProtoField(tag = 22, type = Datatype.DOUBLE)
    public final Double undistributedProfit;
    @ProtoField(tag = 23, type = Datatype.DOUBLE)
    public final Double netAssetsRate;
    /**
     * financeName is the only REQUIRED field, even though it sits at tag 24 among the optional
     * figures. It is therefore the field that build's required-field check concerns.
     */
    @ProtoField(tag = 24, type = Datatype.STRING, label = Label.REQUIRED)
    public final String financeName;
    @ProtoField(tag = 25, type = Datatype.DOUBLE)
    public final Double each;
    @ProtoField(tag = 26, type = Datatype.DOUBLE)
    public final Double businessNet;
    @ProtoField(tag = 27, type = Datatype.DOUBLE)
    public final Double ivestNet;
    @ProtoField(tag = 28, type = Datatype.DOUBLE)
    public final Double raiseNet;

    /**
     * useDefaults comes from build's checkRequiredFields argument. When it is true, each null
     * builder field is replaced by its default. When it is false, all 27 values are taken as they
     * are, nulls included. Example: a builder holding only financeName and netProfit = 1.5, built
     * with true, gives date 0, time 0, netProfit 1.5 and 0.0 for the other 23 doubles; built with
     * false, those 25 fields stay null.
     */
    private AFinancialInfoBasic(AFinancialInfoBasic.Builder builder, boolean useDefaults) {
        super(builder);
        if (useDefaults) {
            // Each block below follows the same null-check pattern. Because the fields are final,
            // the compiler rejects a constructor that skips a field in either branch. The copying
            // Builder constructor has no such check, so a field left out there is lost when a
            // message is rebuilt.
            if (builder.date == null) {
                this.date = DEFAULT_DATE;
            } else {
                this.date = builder.date;
            }

            if (builder.time == null) {
                this.time = DEFAULT_TIME;
            } else {
                this.time = builder.time;
            }

            if (builder.stockProfit == null) {
                this.stockProfit = DEFAULT_STOCKPROFIT;
            } else {
                this.stockProfit = builder.stockProfit;
            }

            if (builder.businessIncome == null) {
                this.businessIncome = DEFAULT_BUSINESSINCOME;
            } else {
                this.businessIncome = builder.businessIncome;
            }

            if (builder.majoGrow == null) {
                this.majoGrow = DEFAULT_MAJOGROW;
            } else {
                this.majoGrow = builder.majoGrow;
            }

            if (builder.businessProfit == null) {
                this.businessProfit = DEFAULT_BUSINESSPROFIT;
            } else {
                this.businessProfit = builder.businessProfit;
            }

            if (builder.businessProfitRate == null) {
                this.businessProfitRate = DEFAULT_BUSINESSPROFITRATE;
            } else {
                this.businessProfitRate = builder.businessProfitRate;
            }

            if (builder.otherProfit == null) {
                this.otherProfit = DEFAULT_OTHERPROFIT;
            } else {
                this.otherProfit = builder.otherProfit;
            }

            if (builder.investProfit == null) {
                this.investProfit = DEFAULT_INVESTPROFIT;
            } else {
                this.investProfit = builder.investProfit;
            }

            if (builder.netProfit == null) {
                this.netProfit = DEFAULT_NETPROFIT;
            } else {
                this.netProfit = builder.netProfit;
            }

            if (builder.netIncreaseRate == null) {
                this.netIncreaseRate = DEFAULT_NETINCREASERATE;
            } else {
                this.netIncreaseRate = builder.netIncreaseRate;
            }

            if (builder.netAssets == null) {
                this.netAssets = DEFAULT_NETASSETS;
            } else {
                this.netAssets = builder.netAssets;
            }

            if (builder.unflowAssets == null) {
                this.unflowAssets = DEFAULT_UNFLOWASSETS;
            } else {
                this.unflowAssets = builder.unflowAssets;
            }

            if (builder.flowAssets == null) {
                this.flowAssets = DEFAULT_FLOWASSETS;
            } else {
                this.flowAssets = builder.flowAssets;
            }

            if (builder.totalAssets == null) {
                this.totalAssets = DEFAULT_TOTALASSETS;
            } else {
                this.totalAssets = builder.totalAssets;
            }

            if (builder.flowDebt == null) {
                this.flowDebt = DEFAULT_FLOWDEBT;
            } else {
                this.flowDebt = builder.flowDebt;
            }

            if (builder.longDebt == null) {
                this.longDebt = DEFAULT_LONGDEBT;
            } else {
                this.longDebt = builder.longDebt;
            }

            if (builder.totalDebt == null) {
                this.totalDebt = DEFAULT_TOTALDEBT;
            } else {
                this.totalDebt = builder.totalDebt;
            }

            if (builder.shareHolderProfit == null) {
                this.shareHolderProfit = DEFAULT_SHAREHOLDERPROFIT;
            } else {
                this.shareHolderProfit = builder.shareHolderProfit;
            }

            if (builder.providentFund == null) {
                this.providentFund = DEFAULT_PROVIDENTFUND;
            } else {
                this.providentFund = builder.providentFund;
            }

            if (builder.undistributedProfit == null) {
                this.undistributedProfit = DEFAULT_UNDISTRIBUTEDPROFIT;
            } else {
                this.undistributedProfit = builder.undistributedProfit;
            }

            if (builder.netAssetsRate == null) {
                this.netAssetsRate = DEFAULT_NETASSETSRATE;
            } else {
                this.netAssetsRate = builder.netAssetsRate;
            }

            // The name falls back to an inline literal rather than DEFAULT_FINANCENAME, so
            // changing that constant does not change what a message built with defaults holds
            // here.
            if (builder.financeName == null) {
                this.financeName = "";
            } else {
                this.financeName = builder.financeName;
            }

            if (builder.each == null) {
                this.each = DEFAULT_EACH;
            } else {
                this.each = builder.each;
            }

            if (builder.businessNet == null) {
                this.businessNet = DEFAULT_BUSINESSNET;
            } else {
                this.businessNet = builder.businessNet;
            }

            if (builder.ivestNet == null) {
                this.ivestNet = DEFAULT_IVESTNET;
            } else {
                this.ivestNet = builder.ivestNet;
            }

            if (builder.raiseNet == null) {
                this.raiseNet = DEFAULT_RAISENET;
            } else {
                this.raiseNet = builder.raiseNet;
            }
        } else {
            // Nothing is substituted on this path. Code that reads these fields must handle null
            // for any value the builder left unset.
            this.date = builder.date;
            this.time = builder.time;
            this.stockProfit = builder.stockProfit;
            this.businessIncome = builder.businessIncome;
            this.majoGrow = builder.majoGrow;
            this.businessProfit = builder.businessProfit;
            this.businessProfitRate = builder.businessProfitRate;
            this.otherProfit = builder.otherProfit;
            this.investProfit = builder.investProfit;
            this.netProfit = builder.netProfit;
            this.netIncreaseRate = builder.netIncreaseRate;
            this.netAssets = builder.netAssets;
            this.unflowAssets = builder.unflowAssets;
            this.flowAssets = builder.flowAssets;
            this.totalAssets = builder.totalAssets;
            this.flowDebt = builder.flowDebt;
            this.longDebt = builder.longDebt;
            this.totalDebt = builder.totalDebt;
            this.shareHolderProfit = builder.shareHolderProfit;
            this.providentFund = builder.providentFund;
            this.undistributedProfit = builder.undistributedProfit;
            this.netAssetsRate = builder.netAssetsRate;
            this.financeName = builder.financeName;
            this.each = builder.each;
            this.businessNet = builder.businessNet;
            this.ivestNet = builder.ivestNet;
            this.raiseNet = builder.raiseNet;
        }

    }

    /**
     * Mutable staging area with one public field per message field, each starting as null. Fill in
     * the fields needed and call build. Build can be called again after further changes, because
     * the constructor reads the builder's fields each time.
     */
    public static final class Builder extends Message.Builder<AFinancialInfoBasic> {
        public Integer date;
        public Integer time;
        public Double stockProfit;
        public Double businessIncome;
        public Double majoGrow;
        public Double businessProfit;
        public Double businessProfitRate;
        public Double otherProfit;
        public Double investProfit;
        public Double netProfit;
        public Double netIncreaseRate;
        public Double netAssets;
        public Double unflowAssets;
        public Double flowAssets;
        public Double totalAssets;
        public Double flowDebt;
        public Double longDebt;
        public Double totalDebt;
        public Double shareHolderProfit;
        public Double providentFund;
        public Double undistributedProfit;
        public Double netAssetsRate;
        public String financeName;
        public Double each;
        public Double businessNet;
        public Double ivestNet;
        public Double raiseNet;

        public Builder() {
        }

        /**
         * Takes each field's value from message so that it can be changed and rebuilt. A null
         * message leaves every builder field null, the same as the no-argument constructor.
         */
        public Builder(AFinancialInfoBasic message) {
            super(message);
            if (message != null) {
                this.date = message.date;
                this.time = message.time;
                this.stockProfit = message.stockProfit;
                this.businessIncome = message.businessIncome;
                this.majoGrow = message.majoGrow;
                this.businessProfit = message.businessProfit;
                this.businessProfitRate = message.businessProfitRate;
                this.otherProfit = message.otherProfit;
                this.investProfit = message.investProfit;
                this.netProfit = message.netProfit;
                this.netIncreaseRate = message.netIncreaseRate;
                this.netAssets = message.netAssets;
                this.unflowAssets = message.unflowAssets;
                this.flowAssets = message.flowAssets;
                this.totalAssets = message.totalAssets;
                this.flowDebt = message.flowDebt;
                this.longDebt = message.longDebt;
                this.totalDebt = message.totalDebt;
                this.shareHolderProfit = message.shareHolderProfit;
                this.providentFund = message.providentFund;
                this.undistributedProfit = message.undistributedProfit;
                this.netAssetsRate = message.netAssetsRate;
                this.financeName = message.financeName;
                this.each = message.each;
                this.businessNet = message.businessNet;
                this.ivestNet = message.ivestNet;
                this.raiseNet = message.raiseNet;
            }

        }

        /**
         * Runs checkRequiredFields before construction on every call, whatever the flag, then
         * passes the flag on as useDefaults. So build(true) yields zero-filled numbers for unset
         * fields, and build(false) keeps them null.
         */
        @Override
        public final AFinancialInfoBasic build(boolean checkRequiredFields) {
            this.checkRequiredFields();
            return new AFinancialInfoBasic(this, checkRequiredFields);
        }
    }
}
