/*
 * Immutable protobuf message with a required financeName, an optional currency string, three INT32
 * fields and fourteen FLOAT figures, created only through its nested Builder. Callers set the
 * Builder's public fields and call build(boolean). build first runs the inherited check of
 * REQUIRED fields, then passes the Builder to the private constructor. The constructor either puts
 * the DEFAULT_ constants in place of null fields or keeps the nulls, depending on the flag.
 * Builder(HKFinancialInfoBasic) copies an existing message back into a Builder for editing and
 * rebuilding.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.FLOAT;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class HKFinancialInfoBasic extends Message {

	/**
	 * Read only on the build(true) path, where each null Builder field is replaced by the matching
	 * constant. The numeric fallbacks are zero, so after defaulting a missing figure cannot be
	 * told apart from a reported zero.
	 */
	public static final String DEFAULT_FINANCENAME = "";
    public static final Integer DEFAULT_FINANCEDATE = 0;
    public static final Float DEFAULT_FLOWASSETS = 0.0F;
    public static final Float DEFAULT_FLOWDEBT = 0.0F;
    public static final Float DEFAULT_TOTALASSETS = 0.0F;
    public static final Float DEFAULT_TOTALDEBT = 0.0F;
    public static final Float DEFAULT_BUSINESSMONEY = 0.0F;
    public static final Float DEFAULT_SHAREHOLDERPROFIT = 0.0F;
    public static final Float DEFAULT_PROFITBASICPERSHARE = 0.0F;
    public static final Float DEFAULT_PROFITAAVERAGEPERSHARE = 0.0F;
    public static final Float DEFAULT_BUSINESSNET = 0.0F;
    public static final Float DEFAULT_IVESTNET = 0.0F;
    public static final Float DEFAULT_CASHINFINANCING = 0.0F;
    public static final Float DEFAULT_CASHINCREASE = 0.0F;
    public static final Float DEFAULT_CASHYEAREND = 0.0F;
    public static final Integer DEFAULT_ISSUEDATE = 0;
    public static final Integer DEFAULT_ISSUETIME = 0;
    public static final Float DEFAULT_SHAREINTEREST = 0.0F;
    public static final String DEFAULT_CURRENCY = "";

    /**
     * Tags run from 2 to 20 and identify each field in the encoded form, so they must keep their
     * numbers even if fields are reordered. financeName is the only field labelled REQUIRED and is
     * checked in build.
     */
    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String financeName;

    @ProtoField(tag = 3, type = INT32)
    public final Integer financeDate;

    /**
     * FLOAT holds about seven significant decimal digits. A large amount such as 123456789.0F is
     * stored as 123456792.0, because floats at that size are spaced 8 apart.
     */
    @ProtoField(tag = 4, type = FLOAT)
    public final Float flowAssets;

    @ProtoField(tag = 5, type = FLOAT)
    public final Float flowDebt;

    @ProtoField(tag = 6, type = FLOAT)
    public final Float totalAssets;

    @ProtoField(tag = 7, type = FLOAT)
    public final Float totalDebt;

    @ProtoField(tag = 8, type = FLOAT)
    public final Float businessMoney;

    @ProtoField(tag = 9, type = FLOAT)
    public final Float shareHolderProfit;

    @ProtoField(tag = 10, type = FLOAT)
    public final Float profitBasicPerShare;

    @ProtoField(tag = 11, type = FLOAT)
    public final Float profitAAveragePerShare;

    @ProtoField(tag = 12, type = FLOAT)
    public final Float businessNet;

    @ProtoField(tag = 13, type = FLOAT)
    public final Float ivestNet;

    @ProtoField(tag = 14, type = FLOAT)
    public final Float cashInFinancing;

    @ProtoField(tag = 15, type = FLOAT)
    public final Float cashIncrease;

    @ProtoField(tag = 16, type = FLOAT)
    public final Float cashYearEnd;

    /**
     * issueDate and issueTime are INT32 values like financeDate and are defaulted to 0 in the same
     * way.
     */
    @ProtoField(tag = 17, type = INT32)
    public final Integer issueDate;

    @ProtoField(tag = 18, type = INT32)
    public final Integer issueTime;

    @ProtoField(tag = 19, type = FLOAT)
    public final Float shareInterest;

    @ProtoField(tag = 20, type = STRING)
    public final String currency;


    /**
     * Both branches assign all nineteen final fields. With setDefaults true, a Builder holding
     * only financeName = "A" yields flowAssets 0.0, issueDate 0 and currency "". With false the
     * same Builder yields null for those eighteen optional fields, so an absent figure stays
     * distinguishable from zero.
     */
    private HKFinancialInfoBasic(Builder builder, boolean setDefaults) {
        super(builder);
        if(setDefaults) {
            this.financeName = builder.financeName == null ? DEFAULT_FINANCENAME : builder.financeName;
            this.financeDate = builder.financeDate == null ? DEFAULT_FINANCEDATE : builder.financeDate;
            this.flowAssets = builder.flowAssets == null ? DEFAULT_FLOWASSETS : builder.flowAssets;
            this.flowDebt = builder.flowDebt == null ? DEFAULT_FLOWDEBT : builder.flowDebt;
            this.totalAssets = builder.totalAssets == null ? DEFAULT_TOTALASSETS : builder.totalAssets;
            this.totalDebt = builder.totalDebt == null ? DEFAULT_TOTALDEBT : builder.totalDebt;
            this.businessMoney = builder.businessMoney == null ? DEFAULT_BUSINESSMONEY : builder.businessMoney;
            this.shareHolderProfit = builder.shareHolderProfit == null ? DEFAULT_SHAREHOLDERPROFIT : builder.shareHolderProfit;
            this.profitBasicPerShare = builder.profitBasicPerShare == null ? DEFAULT_PROFITBASICPERSHARE : builder.profitBasicPerShare;
            this.profitAAveragePerShare = builder.profitAAveragePerShare == null ? DEFAULT_PROFITAAVERAGEPERSHARE : builder.profitAAveragePerShare;
            this.businessNet = builder.businessNet == null ? DEFAULT_BUSINESSNET : builder.businessNet;
            this.ivestNet = builder.ivestNet == null ? DEFAULT_IVESTNET : builder.ivestNet;
            this.cashInFinancing = builder.cashInFinancing == null ? DEFAULT_CASHINFINANCING : builder.cashInFinancing;
            this.cashIncrease = builder.cashIncrease == null ? DEFAULT_CASHINCREASE : builder.cashIncrease;
            this.cashYearEnd = builder.cashYearEnd == null ? DEFAULT_CASHYEAREND : builder.cashYearEnd;
            this.issueDate = builder.issueDate == null ? DEFAULT_ISSUEDATE : builder.issueDate;
            this.issueTime = builder.issueTime == null ? DEFAULT_ISSUETIME : builder.issueTime;
            this.shareInterest = builder.shareInterest == null ? DEFAULT_SHAREINTEREST : builder.shareInterest;
            this.currency = builder.currency == null ? DEFAULT_CURRENCY : builder.currency;
        }
        else {
            // This branch keeps Builder nulls, so code reading the message must null-check every
            // optional field before unboxing it.
            this.financeName = builder.financeName;
            this.financeDate = builder.financeDate;
            this.flowAssets = builder.flowAssets;
            this.flowDebt = builder.flowDebt;
            this.totalAssets = builder.totalAssets;
            this.totalDebt = builder.totalDebt;
            this.businessMoney = builder.businessMoney;
            this.shareHolderProfit = builder.shareHolderProfit;
            this.profitBasicPerShare = builder.profitBasicPerShare;
            this.profitAAveragePerShare = builder.profitAAveragePerShare;
            this.businessNet = builder.businessNet;
            this.ivestNet = builder.ivestNet;
            this.cashInFinancing = builder.cashInFinancing;
            this.cashIncrease = builder.cashIncrease;
            this.cashYearEnd = builder.cashYearEnd;
            this.issueDate = builder.issueDate;
            this.issueTime = builder.issueTime;
            this.shareInterest = builder.shareInterest;
            this.currency = builder.currency;
        }
    }

    /**
     * Its public fields stand in for setters; leaving one null marks the field as unset until
     * build applies or skips the defaults.
     */
    public static final class Builder extends Message.Builder<HKFinancialInfoBasic> {

		public String financeName;

		public Integer financeDate;

		public Float flowAssets;

		public Float flowDebt;

		public Float totalAssets;

		public Float totalDebt;

		public Float businessMoney;

		public Float shareHolderProfit;

		public Float profitBasicPerShare;

		public Float profitAAveragePerShare;

		public Float businessNet;

		public Float ivestNet;

		public Float cashInFinancing;

		public Float cashIncrease;

		public Float cashYearEnd;

		public Integer issueDate;

		public Integer issueTime;

		public Float shareInterest;

		public String currency;


        public Builder() {
            super();
        }

        /**
         * Copies each field reference from msg. A null msg returns early and leaves every field
         * null, like the no-argument constructor.
         */
        public Builder(HKFinancialInfoBasic msg) {
            super(msg);
            if(msg == null) {
                return;
            }
            this.financeName = msg.financeName;
            this.financeDate = msg.financeDate;
            this.flowAssets = msg.flowAssets;
            this.flowDebt = msg.flowDebt;
            this.totalAssets = msg.totalAssets;
            this.totalDebt = msg.totalDebt;
            this.businessMoney = msg.businessMoney;
            this.shareHolderProfit = msg.shareHolderProfit;
            this.profitBasicPerShare = msg.profitBasicPerShare;
            this.profitAAveragePerShare = msg.profitAAveragePerShare;
            this.businessNet = msg.businessNet;
            this.ivestNet = msg.ivestNet;
            this.cashInFinancing = msg.cashInFinancing;
            this.cashIncrease = msg.cashIncrease;
            this.cashYearEnd = msg.cashYearEnd;
            this.issueDate = msg.issueDate;
            this.issueTime = msg.issueTime;
            this.shareInterest = msg.shareInterest;
            this.currency = msg.currency;
        }

        @Override
        public final HKFinancialInfoBasic build(boolean setDefaults) {
            // Runs before the constructor, so the REQUIRED financeName is checked before the
            // message is created.
            checkRequiredFields();
            return new HKFinancialInfoBasic(this, setDefaults);
        }
    }

}
