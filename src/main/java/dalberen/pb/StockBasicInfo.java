/*
 * Wraps a response about one stock's basic information as an immutable Wire protobuf message: an
 * error number and message, descriptive texts, two Double figures, a repeated RelatedConcept list,
 * a date and a nested StockBasicInfoExt30. Building goes through Builder.build(isFilled), which
 * checks required fields and hands the builder to the private constructor. With isFilled, the
 * scalars and the list get defaults when null, but the nested message is taken as it is in both
 * modes. Builder(StockBasicInfo) reloads a message for editing.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class StockBasicInfo extends Message {
    public static final String DEFAULT_ERRORMSG = "";
    public static final String DEFAULT_INDUSTRY = "";
    public static final String DEFAULT_MAINBUSINESS = "";
    public static final Integer DEFAULT_ERRORNO = 0;
    public static final Double DEFAULT_NETINCREASERATE = 0D;
    public static final Double DEFAULT_MAJOGROW = 0D;
    /**
     * A shared empty list. Collections.emptyList() is immutable, so every filled message without
     * concepts refers to this same list and none of them can add to it.
     */
    public static final List<RelatedConcept> DEFAULT_RELATEDCONCEPT = Collections.emptyList();
    public static final Integer DEFAULT_DATE = 0;
    /**
     * errorNo is the only REQUIRED field, so a message must carry it even when every other field
     * is unset.
     */
    @ProtoField(tag = 1, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer errorNo;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String errorMsg;
    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String industry;
    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String mainBusiness;
    @ProtoField(tag = 5, type = Datatype.DOUBLE)
    public final Double netIncreaseRate;
    @ProtoField(tag = 6, type = Datatype.DOUBLE)
    public final Double majoGrow;
    @ProtoField(tag = 7, label = Label.REPEATED)
    public final List<RelatedConcept> relatedConcept;
    @ProtoField(tag = 8, type = Datatype.INT32)
    public final Integer date;
    /**
     * Tag 9 is an embedded message. It has no DEFAULT_ constant, unlike every other field here.
     */
    @ProtoField(tag = 9)
    public final StockBasicInfoExt30 stockBasicInfoExt30;

    /**
     * Suppose a builder holds errorNo 0 and nothing else. Built with isFilled true, it yields
     * errorMsg "", netIncreaseRate 0D, an empty relatedConcept and date 0, yet stockBasicInfoExt30
     * stays null. Built with isFilled false, the scalar fields other than errorNo stay null.
     */
    private StockBasicInfo(Builder builder, boolean isFilled) {
        super(builder);

        if (isFilled) {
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

            if (builder.industry == null) {
                this.industry = DEFAULT_INDUSTRY;
            } else {
                this.industry = builder.industry;
            }

            if (builder.mainBusiness == null) {
                this.mainBusiness = DEFAULT_MAINBUSINESS;
            } else {
                this.mainBusiness = builder.mainBusiness;
            }

            if (builder.netIncreaseRate == null) {
                this.netIncreaseRate = DEFAULT_NETINCREASERATE;
            } else {
                this.netIncreaseRate = builder.netIncreaseRate;
            }

            if (builder.majoGrow == null) {
                this.majoGrow = DEFAULT_MAJOGROW;
            } else {
                this.majoGrow = builder.majoGrow;
            }

            if (builder.relatedConcept == null) {
                this.relatedConcept = DEFAULT_RELATEDCONCEPT;
            } else {
                // A non-null list goes through immutableCopyOf rather than being assigned directly
                // like the scalars.
                this.relatedConcept = immutableCopyOf(builder.relatedConcept);
            }

            if (builder.date == null) {
                this.date = DEFAULT_DATE;
            } else {
                this.date = builder.date;
            }

            // Nested messages get no default, so this field is null whenever the builder left it
            // unset, in either branch; callers must null-check it.
            this.stockBasicInfoExt30 = builder.stockBasicInfoExt30;
        } else {
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
            this.industry = builder.industry;
            this.mainBusiness = builder.mainBusiness;
            this.netIncreaseRate = builder.netIncreaseRate;
            this.majoGrow = builder.majoGrow;
            // Unlike the filled branch, this passes the list to immutableCopyOf even when it is
            // null, so what a null list becomes here is decided by that method.
            this.relatedConcept = immutableCopyOf(builder.relatedConcept);
            this.date = builder.date;
            this.stockBasicInfoExt30 = builder.stockBasicInfoExt30;
        }
    }


    public static final class Builder extends Message.Builder<StockBasicInfo> {
        public Integer errorNo;
        public String errorMsg;
        public String industry;
        public String mainBusiness;
        public Double netIncreaseRate;
        public Double majoGrow;
        public List<RelatedConcept> relatedConcept;
        public Integer date;
        public StockBasicInfoExt30 stockBasicInfoExt30;

        public Builder() {
        }

        public Builder(StockBasicInfo message) {
            super(message);
            if (message != null) {
                this.errorNo = message.errorNo;
                this.errorMsg = message.errorMsg;
                this.industry = message.industry;
                this.mainBusiness = message.mainBusiness;
                this.netIncreaseRate = message.netIncreaseRate;
                this.majoGrow = message.majoGrow;
                // Only the list is loaded through copyOf; the other fields, including the nested
                // message, are assigned directly.
                this.relatedConcept = copyOf(message.relatedConcept);
                this.date = message.date;
                this.stockBasicInfoExt30 = message.stockBasicInfoExt30;
            }
        }


        @Override
        public final StockBasicInfo build(boolean isFilled) {
            checkRequiredFields();
            return new StockBasicInfo(this, isFilled);
        }
    }
}
