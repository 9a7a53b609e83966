/*
 * Holds a Wire protobuf message summarising a concept and a related stock. It carries the concept
 * id, name, brief text and find time, follow figures (index, time, percent, colour, flag), and
 * stock code, name, exchange, status, asset, close and net change ratio. Only conceptId is
 * required. The Builder collects values, build(applyDefaults) checks the required field, and the
 * private constructor fills the sixteen final fields either with defaults in place of nulls or
 * with the builder values as they are. Builder(ConceptBriefInfo) loads an existing instance back
 * for edits.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ConceptBriefInfo extends Message {

    /**
     * These string defaults replace unset text fields when applyDefaults is true.
     */
    public static final String DEFAULT_CONCEPTBRIEF = "";
    public static final String DEFAULT_CONCEPTID = "";
    public static final String DEFAULT_CONCEPTNAME = "";
    public static final String DEFAULT_EXCHANGE = "";
    public static final String DEFAULT_FOLLOWPERCENT = "";
    public static final String DEFAULT_STOCKCODE = "";
    public static final String DEFAULT_STOCKNAME = "";
    /**
     * Numeric defaults are boxed zeros of each field's Java type: 0L for the INT64 fields, 0.0F
     * for the FLOAT fields and 0 for the INT32 ones.
     */
    public static final Long DEFAULT_FINDTIME = 0L;
    public static final Float DEFAULT_FOLLOWINDEX = 0.0F;
    public static final Long DEFAULT_FOLLOWTIME = 0L;
    public static final Integer DEFAULT_FOLLOWCOLOR = 0;
    public static final Integer DEFAULT_CONCEPTFLAG = 0;
    public static final Integer DEFAULT_STOCKSTATUS = 0;
    public static final Integer DEFAULT_ASSET = 0;
    public static final Float DEFAULT_CLOSE = 0.0F;
    public static final Float DEFAULT_NETCHANGERATIO = 0.0F;

    /**
     * Tag 1 is the only REQUIRED field, so it alone is what build's checkRequiredFields call
     * applies to.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.STRING)
    public final String conceptId;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String conceptName;

    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long findTime;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String conceptBrief;

    /**
     * This field is FLOAT on the wire and Float in Java, so defaulting gives 0.0F rather than 0.
     */
    @ProtoField(tag = 5, type = Message.Datatype.FLOAT)
    public final Float followIndex;

    @ProtoField(tag = 6, type = Message.Datatype.INT64)
    public final Long followTime;

    /**
     * followPercent is kept as a string even though followIndex is a Float, and nothing here
     * parses it.
     */
    @ProtoField(tag = 7, type = Message.Datatype.STRING)
    public final String followPercent;

    @ProtoField(tag = 8, type = Message.Datatype.INT32)
    public final Integer followColor;

    @ProtoField(tag = 9, type = Message.Datatype.INT32)
    public final Integer conceptflag;

    /**
     * Tags 10 to 16 carry the stock fields. Protobuf identifies fields by tag number, so renaming
     * a Java field leaves encoded data readable, but changing a tag number does not.
     */
    @ProtoField(tag = 10, type = Message.Datatype.STRING)
    public final String stockCode;

    @ProtoField(tag = 11, type = Message.Datatype.STRING)
    public final String stockName;

    @ProtoField(tag = 12, type = Message.Datatype.STRING)
    public final String exchange;

    @ProtoField(tag = 13, type = Message.Datatype.INT32)
    public final Integer stockStatus;

    @ProtoField(tag = 14, type = Message.Datatype.INT32)
    public final Integer asset;

    @ProtoField(tag = 15, type = Message.Datatype.FLOAT)
    public final Float close;

    @ProtoField(tag = 16, type = Message.Datatype.FLOAT)
    public final Float netChangeRatio;

    /**
     * Trace with defaults on: a builder with only conceptId and close = 12.5F set yields findTime
     * 0L, followIndex 0.0F, followColor 0 and close 12.5F. The same builder with defaults off
     * yields null for every field except those two.
     */
    private ConceptBriefInfo(Builder builder, boolean applyDefaults) {
        super(builder);
        if (applyDefaults) {
            if (builder.conceptId == null) {
                this.conceptId = DEFAULT_CONCEPTID;
            } else {
                this.conceptId = builder.conceptId;
            }
            if (builder.conceptName == null) {
                this.conceptName = DEFAULT_CONCEPTNAME;
            } else {
                this.conceptName = builder.conceptName;
            }
            if (builder.findTime == null) {
                this.findTime = DEFAULT_FINDTIME;
            } else {
                this.findTime = builder.findTime;
            }
            if (builder.conceptBrief == null) {
                this.conceptBrief = DEFAULT_CONCEPTBRIEF;
            } else {
                this.conceptBrief = builder.conceptBrief;
            }
            if (builder.followIndex == null) {
                this.followIndex = DEFAULT_FOLLOWINDEX;
            } else {
                this.followIndex = builder.followIndex;
            }
            if (builder.followTime == null) {
                this.followTime = DEFAULT_FOLLOWTIME;
            } else {
                this.followTime = builder.followTime;
            }
            if (builder.followPercent == null) {
                this.followPercent = DEFAULT_FOLLOWPERCENT;
            } else {
                this.followPercent = builder.followPercent;
            }
            if (builder.followColor == null) {
                this.followColor = DEFAULT_FOLLOWCOLOR;
            } else {
                this.followColor = builder.followColor;
            }
            if (builder.conceptflag == null) {
                this.conceptflag = DEFAULT_CONCEPTFLAG;
            } else {
                this.conceptflag = builder.conceptflag;
            }
            if (builder.stockCode == null) {
                this.stockCode = DEFAULT_STOCKCODE;
            } else {
                this.stockCode = builder.stockCode;
            }
            if (builder.stockName == null) {
                this.stockName = DEFAULT_STOCKNAME;
            } else {
                this.stockName = builder.stockName;
            }
            if (builder.exchange == null) {
                this.exchange = DEFAULT_EXCHANGE;
            } else {
                this.exchange = builder.exchange;
            }
            if (builder.stockStatus == null) {
                this.stockStatus = DEFAULT_STOCKSTATUS;
            } else {
                this.stockStatus = builder.stockStatus;
            }
            if (builder.asset == null) {
                this.asset = DEFAULT_ASSET;
            } else {
                this.asset = builder.asset;
            }
            if (builder.close == null) {
                this.close = DEFAULT_CLOSE;
            } else {
                this.close = builder.close;
            }
            if (builder.netChangeRatio == null) {
                this.netChangeRatio = DEFAULT_NETCHANGERATIO;
            } else {
                this.netChangeRatio = builder.netChangeRatio;
            }
        } else {
            // No value is substituted in this branch, so auto-unboxing an unset Integer, Long or
            // Float field from such an instance throws NullPointerException.
            this.conceptId = builder.conceptId;
            this.conceptName = builder.conceptName;
            this.findTime = builder.findTime;
            this.conceptBrief = builder.conceptBrief;
            this.followIndex = builder.followIndex;
            this.followTime = builder.followTime;
            this.followPercent = builder.followPercent;
            this.followColor = builder.followColor;
            this.conceptflag = builder.conceptflag;
            this.stockCode = builder.stockCode;
            this.stockName = builder.stockName;
            this.exchange = builder.exchange;
            this.stockStatus = builder.stockStatus;
            this.asset = builder.asset;
            this.close = builder.close;
            this.netChangeRatio = builder.netChangeRatio;
        }
    }

    public static final class Builder extends Message.Builder<ConceptBriefInfo> {

        public String conceptId;

        public String conceptName;

        public Long findTime;

        public String conceptBrief;

        public Float followIndex;

        public Long followTime;

        public String followPercent;

        public Integer followColor;

        public Integer conceptflag;

        public String stockCode;

        public String stockName;

        public String exchange;

        public Integer stockStatus;

        public Integer asset;

        public Float close;

        public Float netChangeRatio;

        public Builder() {
        }

        /**
         * Takes all sixteen values from the message so a changed copy can be built; a null message
         * returns early with every field null.
         */
        public Builder(ConceptBriefInfo message) {
            super(message);
            if (message == null) {
                return;
            }
            this.conceptId = message.conceptId;
            this.conceptName = message.conceptName;
            this.findTime = message.findTime;
            this.conceptBrief = message.conceptBrief;
            this.followIndex = message.followIndex;
            this.followTime = message.followTime;
            this.followPercent = message.followPercent;
            this.followColor = message.followColor;
            this.conceptflag = message.conceptflag;
            this.stockCode = message.stockCode;
            this.stockName = message.stockName;
            this.exchange = message.exchange;
            this.stockStatus = message.stockStatus;
            this.asset = message.asset;
            this.close = message.close;
            this.netChangeRatio = message.netChangeRatio;
        }

        /**
         * checkRequiredFields runs first, then the constructor applies or skips defaults according
         * to applyDefaults.
         */
        public final ConceptBriefInfo build(boolean applyDefaults) {
            checkRequiredFields();
            return new ConceptBriefInfo(this, applyDefaults);
        }
    }
}
