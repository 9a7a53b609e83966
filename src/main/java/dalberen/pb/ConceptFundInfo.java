/*
 * Wire protobuf message carrying one record's exchange, code, name, status, asset, net change
 * ratio and its type as tags 1 to 7, plus a repeated list of label strings as tag 8. Callers fill
 * the mutable Builder's public fields, then build(checkRequired) passes the builder to the private
 * constructor, which produces the immutable message. Builder(ConceptFundInfo) goes the other way,
 * loading an existing message's values so it can be edited and rebuilt.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.FLOAT;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;

public final class ConceptFundInfo extends Message {

    public static final String DEFAULT_EXCHANGE = "";
    public static final String DEFAULT_STOCKCODE = "";
    public static final String DEFAULT_STOCKNAME = "";
    public static final Integer DEFAULT_STOCKSTATUS = 0;
    public static final Integer DEFAULT_ASSET = 0;
    public static final Float DEFAULT_NETCHANGERATIO = 0F;
    public static final Integer DEFAULT_NETCHANGERATIONTYPE = 0;
    /**
     * Immutable empty list from Collections, used as labelName when the builder leaves it null and
     * checkRequired is true.
     */
    public static final List<String> DEFAULT_LABELNAME = Collections.emptyList();

    @ProtoField(tag = 1, type = STRING)
    public final String exchange;
    @ProtoField(tag = 2, type = STRING)
    public final String stockCode;
    @ProtoField(tag = 3, type = STRING)
    public final String stockName;
    @ProtoField(tag = 4, type = INT32)
    public final Integer stockStatus;
    @ProtoField(tag = 5, type = INT32)
    public final Integer asset;
    @ProtoField(tag = 6, type = FLOAT)
    public final Float netChangeRatio;
    @ProtoField(tag = 7, type = INT32)
    public final Integer netChangeRationType;
    @ProtoField(tag = 8, type = STRING, label = REPEATED)
    public final List<String> labelName;

    /**
     * With checkRequired true, each null builder field becomes its DEFAULT_ constant. For example,
     * a builder with only stockCode set yields stockStatus 0, asset 0, netChangeRatio 0.0 and an
     * empty labelName.
     */
    private ConceptFundInfo(Builder builder, boolean checkRequired) {
        super(builder);
        if (checkRequired) {
            if (builder.exchange == null) this.exchange = DEFAULT_EXCHANGE; else this.exchange = builder.exchange;
            if (builder.stockCode == null) this.stockCode = DEFAULT_STOCKCODE; else this.stockCode = builder.stockCode;
            if (builder.stockName == null) this.stockName = DEFAULT_STOCKNAME; else this.stockName = builder.stockName;
            if (builder.stockStatus == null) this.stockStatus = DEFAULT_STOCKSTATUS; else this.stockStatus = builder.stockStatus;
            if (builder.asset == null) this.asset = DEFAULT_ASSET; else this.asset = builder.asset;
            if (builder.netChangeRatio == null) this.netChangeRatio = DEFAULT_NETCHANGERATIO; else this.netChangeRatio = builder.netChangeRatio;
            if (builder.netChangeRationType == null) this.netChangeRationType = DEFAULT_NETCHANGERATIONTYPE; else this.netChangeRationType = builder.netChangeRationType;
            if (builder.labelName == null) this.labelName = DEFAULT_LABELNAME; else this.labelName = immutableCopyOf(builder.labelName);
        }
        else {
            // Without checkRequired, values are taken as they are, so unset fields stay null and
            // readers must null-check them.
            this.exchange = builder.exchange;
            this.stockCode = builder.stockCode;
            this.stockName = builder.stockName;
            this.stockStatus = builder.stockStatus;
            this.asset = builder.asset;
            this.netChangeRatio = builder.netChangeRatio;
            this.netChangeRationType = builder.netChangeRationType;
            this.labelName = immutableCopyOf(builder.labelName);
        }
    }

    /**
     * Fields are public and set directly by callers; nothing is validated until build.
     */
    public static final class Builder extends Message.Builder<ConceptFundInfo> {

        public String exchange;
        public String stockCode;
        public String stockName;
        public Integer stockStatus;
        public Integer asset;
        public Float netChangeRatio;
        public Integer netChangeRationType;
        public List<String> labelName;

        public Builder() {
        }

        public Builder(ConceptFundInfo message) {
            super(message);
            // A null message returns before any field is assigned, leaving every field null, the
            // same state the no-argument constructor gives.
            if (message == null) return;
            this.exchange = message.exchange;
            this.stockCode = message.stockCode;
            this.stockName = message.stockName;
            this.stockStatus = message.stockStatus;
            this.asset = message.asset;
            this.netChangeRatio = message.netChangeRatio;
            this.netChangeRationType = message.netChangeRationType;
            this.labelName = copyOf(message.labelName);
        }

        @Override
        public final ConceptFundInfo build(boolean checkRequired) {
            // Each call constructs a new message from the builder's current field values;
            // checkRequired picks between filling defaults and copying values as they are.
            return new ConceptFundInfo(this, checkRequired);
        }
    }
}
