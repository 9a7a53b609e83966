/*
 * Holds a Wire protobuf message that bundles a required status code and an optional message with a
 * repeated Description list and three nested messages: StockIncome, StockDividend and the
 * CompanyExecutives wrapper. Builder fields pass through build(applyDefaults) and
 * checkRequiredFields into the private constructor. Builder(CompanyProfiles) loads an instance
 * back for editing.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class CompanyProfiles extends Message {

    public static final String DEFAULT_ERRORMSG = "";
    public static final Integer DEFAULT_ERRORNO = 0;
    /**
     * Only the scalar fields and the description list have defaults; the three nested message
     * fields have none.
     */
    public static final List<Description> DEFAULT_DESCRIPTION = Collections.emptyList();

    /**
     * Tag 1 is the only REQUIRED field, so it is what build's checkRequiredFields call applies to.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.INT32)
    public final Integer errorNo;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String errorMsg;

    @ProtoField(label = Message.Label.REPEATED, tag = 3)
    public final List<Description> description;

    @ProtoField(tag = 4)
    public final StockIncome stockIncome;

    @ProtoField(tag = 5)
    public final StockDividend stockDividend;

    @ProtoField(tag = 6)
    public final CompanyExecutives companyExecutives;

    /**
     * With defaults on, an unset errorNo becomes 0, errorMsg becomes DEFAULT_ERRORMSG and
     * description becomes the shared empty list. stockIncome, stockDividend and companyExecutives
     * are assigned as they are in both branches, so they can be null either way.
     */
    private CompanyProfiles(Builder builder, boolean applyDefaults) {
        super(builder);
        if (applyDefaults) {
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
            if (builder.description == null) {
                this.description = DEFAULT_DESCRIPTION;
            } else {
                this.description = immutableCopyOf(builder.description);
            }
            this.stockIncome = builder.stockIncome;
            this.stockDividend = builder.stockDividend;
            this.companyExecutives = builder.companyExecutives;
        } else {
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
            this.description = immutableCopyOf(builder.description);
            this.stockIncome = builder.stockIncome;
            this.stockDividend = builder.stockDividend;
            this.companyExecutives = builder.companyExecutives;
        }
    }

    public static final class Builder extends Message.Builder<CompanyProfiles> {

        public Integer errorNo;

        public String errorMsg;

        public List<Description> description;

        public StockIncome stockIncome;

        public StockDividend stockDividend;

        public CompanyExecutives companyExecutives;

        public Builder() {
        }

        public Builder(CompanyProfiles message) {
            super(message);
            if (message == null) {
                return;
            }
            this.errorNo = message.errorNo;
            this.errorMsg = message.errorMsg;
            // The list goes through copyOf while the nested messages are assigned directly, so the
            // builder refers to the same StockIncome, StockDividend and CompanyExecutives objects
            // as the source message.
            this.description = copyOf(message.description);
            this.stockIncome = message.stockIncome;
            this.stockDividend = message.stockDividend;
            this.companyExecutives = message.companyExecutives;
        }

        public final CompanyProfiles build(boolean applyDefaults) {
            checkRequiredFields();
            return new CompanyProfiles(this, applyDefaults);
        }
    }
}
