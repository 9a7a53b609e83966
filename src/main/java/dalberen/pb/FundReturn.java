/*
 * Defines an immutable Wire protobuf message with fourteen tagged fields: a required int32
 * errorNo, optional string, int32 and int64 scalars, and two repeated lists of MoneyFundReturn and
 * NonMoneyFundReturn messages. Values are gathered in the mutable nested Builder, which can start
 * empty or from an existing message. build(useDefaults) runs the required-field check and then
 * hands the builder to the private constructor. That constructor either replaces each null builder
 * field with its DEFAULT_ constant or keeps the null, so the caller decides whether unset fields
 * read as null or as zero, empty string and empty list.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class FundReturn extends Message {

    /**
     * Fallbacks read only by the constructor when useDefaults is true; each is the zero value of
     * its field's type: empty string, 0, 0L or an empty list.
     */
    public static final String DEFAULT_COMPANY = "";
    public static final String DEFAULT_COMPARERESULTS = "";
    public static final String DEFAULT_ERRORMSG = "";
    public static final String DEFAULT_FUNDNAME = "";
    public static final String DEFAULT_FUNDRETURNTIME = "";
    public static final String DEFAULT_FUNDTYPENAME = "";
    public static final String DEFAULT_INVESTMENTTARGET = "";
    public static final String DEFAULT_RISK = "";
    public static final Integer DEFAULT_ERRORNO = 0;
    public static final Integer DEFAULT_FUNDTYPE = 0;
    /**
     * Collections.emptyList is immutable, so this one instance can stand in for an unset repeated
     * field in every message built with defaults.
     */
    public static final List<MoneyFundReturn> DEFAULT_MONEYFUNDRETURN = Collections.emptyList();
    public static final List<NonMoneyFundReturn> DEFAULT_NONMONEYFUNDRETURN = Collections.emptyList();
    public static final Integer DEFAULT_TOTAL = 0;
    public static final Long DEFAULT_TIMESTAMP = 0L;

    /**
     * Only field marked REQUIRED here; the tag number and Datatype fix the wire encoding, so
     * changing either breaks reading bytes written with the old pair.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.INT32)
    public final Integer errorNo;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String errorMsg;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer fundType;

    /**
     * Repeated message field: each element is encoded under tag 4, and the list stored in the
     * message always comes from immutableCopyOf or the shared empty default.
     */
    @ProtoField(label = Message.Label.REPEATED, tag = 4)
    public final List<MoneyFundReturn> moneyFundReturn;

    @ProtoField(label = Message.Label.REPEATED, tag = 5)
    public final List<NonMoneyFundReturn> nonMoneyFundReturn;

    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer total;

    @ProtoField(tag = 7, type = Message.Datatype.STRING)
    public final String fundName;

    @ProtoField(tag = 8, type = Message.Datatype.STRING)
    public final String company;

    @ProtoField(tag = 9, type = Message.Datatype.STRING)
    public final String InvestmentTarget;

    @ProtoField(tag = 10, type = Message.Datatype.STRING)
    public final String compareResults;

    @ProtoField(tag = 11, type = Message.Datatype.STRING)
    public final String risk;

    /**
     * INT64, unlike the INT32 fields, so the Long keeps values beyond the int range on the wire.
     */
    @ProtoField(tag = 12, type = Message.Datatype.INT64)
    public final Long timeStamp;

    @ProtoField(tag = 13, type = Message.Datatype.STRING)
    public final String fundTypeName;

    @ProtoField(tag = 14, type = Message.Datatype.STRING)
    public final String fundReturnTime;

    /**
     * Gets its values from a builder that build has already checked. Example with useDefaults
     * true: errorNo 5 and total unset gives errorNo 5, total 0, errorMsg empty and both lists
     * empty; with false, the same builder gives total null and errorMsg null. Every field is
     * final, so each branch must assign all fourteen exactly once.
     */
    private FundReturn(Builder builder, boolean useDefaults) {
        super(builder);
        if (useDefaults) {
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
            if (builder.fundType == null) {
                this.fundType = DEFAULT_FUNDTYPE;
            } else {
                this.fundType = builder.fundType;
            }
            if (builder.moneyFundReturn == null) {
                this.moneyFundReturn = DEFAULT_MONEYFUNDRETURN;
            } else {
                // Non-null lists go through immutableCopyOf instead of direct assignment, unlike
                // the scalar fields, whose references are taken as they are.
                this.moneyFundReturn = immutableCopyOf(builder.moneyFundReturn);
            }
            if (builder.nonMoneyFundReturn == null) {
                this.nonMoneyFundReturn = DEFAULT_NONMONEYFUNDRETURN;
            } else {
                this.nonMoneyFundReturn = immutableCopyOf(builder.nonMoneyFundReturn);
            }
            if (builder.total == null) {
                this.total = DEFAULT_TOTAL;
            } else {
                this.total = builder.total;
            }
            if (builder.fundName == null) {
                this.fundName = DEFAULT_FUNDNAME;
            } else {
                this.fundName = builder.fundName;
            }
            if (builder.company == null) {
                this.company = DEFAULT_COMPANY;
            } else {
                this.company = builder.company;
            }
            if (builder.InvestmentTarget == null) {
                this.InvestmentTarget = DEFAULT_INVESTMENTTARGET;
            } else {
                this.InvestmentTarget = builder.InvestmentTarget;
            }
            if (builder.compareResults == null) {
                this.compareResults = DEFAULT_COMPARERESULTS;
            } else {
                this.compareResults = builder.compareResults;
            }
            if (builder.risk == null) {
                this.risk = DEFAULT_RISK;
            } else {
                this.risk = builder.risk;
            }
            if (builder.timeStamp == null) {
                this.timeStamp = DEFAULT_TIMESTAMP;
            } else {
                this.timeStamp = builder.timeStamp;
            }
            if (builder.fundTypeName == null) {
                this.fundTypeName = DEFAULT_FUNDTYPENAME;
            } else {
                this.fundTypeName = builder.fundTypeName;
            }
            if (builder.fundReturnTime == null) {
                this.fundReturnTime = DEFAULT_FUNDRETURNTIME;
            } else {
                this.fundReturnTime = builder.fundReturnTime;
            }
        } else {

            // No substitution in this branch: every unset optional scalar stays null, so readers
            // of a message built this way must null-check before unboxing.
            this.errorNo = builder.errorNo;

            this.errorMsg = builder.errorMsg;

            this.fundType = builder.fundType;

            // Lists go through immutableCopyOf in both branches; only the defaults branch tests
            // for null first and uses the shared empty list instead.
            this.moneyFundReturn = immutableCopyOf(builder.moneyFundReturn);

            this.nonMoneyFundReturn = immutableCopyOf(builder.nonMoneyFundReturn);

            this.total = builder.total;

            this.fundName = builder.fundName;

            this.company = builder.company;

            this.InvestmentTarget = builder.InvestmentTarget;

            this.compareResults = builder.compareResults;

            this.risk = builder.risk;

            this.timeStamp = builder.timeStamp;

            this.fundTypeName = builder.fundTypeName;

            this.fundReturnTime = builder.fundReturnTime;
        }
    }

    /**
     * Mutable builder with public fields, one per message field, where null means unset; fill the
     * fields, then call build.
     */
    public static final class Builder extends Message.Builder<FundReturn> {

        public Integer errorNo;
        public String errorMsg;
        public Integer fundType;
        public List<MoneyFundReturn> moneyFundReturn;
        public List<NonMoneyFundReturn> nonMoneyFundReturn;
        public Integer total;
        public String fundName;
        public String company;
        public String InvestmentTarget;
        public String compareResults;
        public String risk;
        public Long timeStamp;
        public String fundTypeName;
        public String fundReturnTime;

        public Builder() {
        }

        /**
         * Starts a builder from an existing message so it can be edited and rebuilt; scalars are
         * assigned directly while the two lists go through copyOf.
         */
        public Builder(FundReturn message) {
            super(message);
            // Returning right after super(message) lets a null message give a builder with every
            // field null, the same as the no-argument constructor.
            if (message == null) return;
            this.errorNo = message.errorNo;
            this.errorMsg = message.errorMsg;
            this.fundType = message.fundType;
            this.moneyFundReturn = copyOf(message.moneyFundReturn);
            this.nonMoneyFundReturn = copyOf(message.nonMoneyFundReturn);
            this.total = message.total;
            this.fundName = message.fundName;
            this.company = message.company;
            this.InvestmentTarget = message.InvestmentTarget;
            this.compareResults = message.compareResults;
            this.risk = message.risk;
            this.timeStamp = message.timeStamp;
            this.fundTypeName = message.fundTypeName;
            this.fundReturnTime = message.fundReturnTime;
        }

        /**
         * checkRequiredFields runs before the constructor, so the REQUIRED errorNo check sees the
         * builder's raw value, before DEFAULT_ERRORNO could fill it in.
         */
        @Override
        public final FundReturn build(boolean useDefaults) {
            checkRequiredFields();
            return new FundReturn(this, useDefaults);
        }

    }

}
