/*
 * Models a list response as a Wire protobuf message carrying errorNo, errorMsg, a REQUIRED total,
 * repeated ConceptStock entries, and price, followTime and isTrade values. The nested Builder
 * collects the values. Its build runs the library's required-field check, which covers errorNo and
 * total, then hands off to the private constructor. The constructor either fills nulls with
 * defaults or copies them as null. The conceptStocks list goes through immutableCopyOf on both
 * paths, so the message holds its own list rather than the builder's.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ConceptStockListInterface extends Message {

    /**
     * With applyDefaults true, a builder carrying errorNo 0, total 2 and a two-element list yields
     * price 0.0F, followTime 0 and an empty isTrade alongside its own copy of the two entries.
     */
    private ConceptStockListInterface(ConceptStockListInterface.Builder builder, boolean applyDefaults) {
        super(builder);
        if(applyDefaults) {
            if(builder.errorNo == null) {
                this.errorNo = DEFAULT_ERRORNO;
            } else {
                this.errorNo = builder.errorNo;
            }
            if(builder.errorMsg == null) {
                this.errorMsg = "";
            } else {
                this.errorMsg = builder.errorMsg;
            }
            if(builder.total == null) {
                this.total = DEFAULT_TOTAL;
            } else {
                this.total = builder.total;
            }
            // A null list becomes the shared emptyList constant, so code reading conceptStocks
            // after a defaulted build never sees null.
            if(builder.conceptStocks == null) {
                this.conceptStocks = DEFAULT_CONCEPTSTOCKS;
            } else {
                this.conceptStocks = immutableCopyOf(builder.conceptStocks);
            }
            if(builder.price == null) {
                this.price = DEFAULT_PRICE;
            } else {
                this.price = builder.price;
            }
            if(builder.followTime == null) {
                this.followTime = DEFAULT_FOLLOWTIME;
            } else {
                this.followTime = builder.followTime;
            }
            if(builder.isTrade == null) {
                this.isTrade = "";
            } else {
                this.isTrade = builder.isTrade;
            }
        } else {
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
            this.total = builder.total;
            // Even without defaults the list is passed through immutableCopyOf, so the builder's
            // list is not kept by the message.
            this.conceptStocks = immutableCopyOf(builder.conceptStocks);
            this.price = builder.price;
            this.followTime = builder.followTime;
            this.isTrade = builder.isTrade;
        }
    }

    /**
     * errorNo and total are both labelled REQUIRED, so the builder check in build covers two
     * fields here.
     */
    @ProtoField(
            tag = 1,
            label = Message.Label.REQUIRED,
            type = Message.Datatype.INT32
    )
    public final Integer errorNo;
    @ProtoField(
            tag = 2,
            type = Message.Datatype.STRING
    )
    public final String errorMsg;
    @ProtoField(
            tag = 3,
            label = Message.Label.REQUIRED,
            type = Message.Datatype.INT32
    )
    public final Integer total;
    /**
     * REPEATED with no datatype: the element type comes from the List<ConceptStock> declaration,
     * and each element is a nested ConceptStock message.
     */
    @ProtoField(
            tag = 4,
            label = Message.Label.REPEATED
    )
    public final List<ConceptStock> conceptStocks;
    @ProtoField(
            tag = 5,
            type = Message.Datatype.FLOAT
    )
    public final Float price;
    @ProtoField(
            tag = 6,
            type = Message.Datatype.INT32
    )
    public final Integer followTime;
    @ProtoField(
            tag = 7,
            type = Message.Datatype.STRING
    )
    public final String isTrade;

    public static final Integer DEFAULT_ERRORNO = 0;
    public static final String DEFAULT_ERRORMSG = "";
    public static final Integer DEFAULT_TOTAL = 0;
    /**
     * Collections.emptyList is immutable, so callers cannot add entries to a defaulted
     * conceptStocks.
     */
    public static final List<ConceptStock> DEFAULT_CONCEPTSTOCKS = Collections.emptyList();
    public static final Float DEFAULT_PRICE = 0.0F;
    public static final Integer DEFAULT_FOLLOWTIME = 0;
    public static final String DEFAULT_ISTRADE = "";

    public static final class Builder extends Message.Builder<ConceptStockListInterface> {

        public Integer errorNo;
        public String errorMsg;
        public Integer total;
        public List<ConceptStock> conceptStocks;
        public Float price;
        public Integer followTime;
        public String isTrade;

        public Builder() {
        }

        /**
         * Copies scalar fields directly and the list through copyOf, so adding to this builder's
         * list leaves the source message's list unchanged.
         */
        public Builder(ConceptStockListInterface message) {
            super(message);
            if(message != null) {
                this.errorNo = message.errorNo;
                this.errorMsg = message.errorMsg;
                this.total = message.total;
                this.conceptStocks = copyOf(message.conceptStocks);
                this.price = message.price;
                this.followTime = message.followTime;
                this.isTrade = message.isTrade;
            }
        }

        /**
         * Required-field check first, then construction with the flag as applyDefaults.
         */
        public final ConceptStockListInterface build(boolean checkRequiredFields) {
            this.checkRequiredFields();
            return new ConceptStockListInterface(this, checkRequiredFields);
        }
    }
}
