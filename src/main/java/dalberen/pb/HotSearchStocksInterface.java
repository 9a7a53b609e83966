/*
 * Builds a response message that combines a timestamp, two repeated lists of nested messages, two
 * floats, an update time, a required error number, an error message and one nested
 * HotSearchAllOpinion message. Callers fill the Builder's public fields and call
 * build(withDefaults), which runs the required-field check and then the private constructor.
 * Builder(message) seeds a builder from an existing response. hotsearchAllOpinion is the only
 * field left without a default, so it can be null even in a message built with defaults.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class HotSearchStocksInterface extends Message {

    public static final String DEFAULT_ERRORMSG = "";
    public static final Long DEFAULT_HOTSEARCHTIME = 0L;
    /**
     * Each repeated field has its own shared empty list, used when defaults are on and the
     * builder's list is null.
     */
    public static final List<ConceptStock> DEFAULT_CONCEPTSTOCKS = Collections.emptyList();
    public static final Float DEFAULT_HOTSEARCHAVECHANGERADIO = 0.0f;
    public static final Float DEFAULT_SHSZ300AVECHANGERADIO = 0.0f;
    public static final List<HotSearchChangeRadio> DEFAULT_CHANGRADIOS = Collections.emptyList();
    public static final Long DEFAULT_UPDATETIME = 0L;
    /**
     * This default applies only in the constructor, which runs after checkRequiredFields has
     * already inspected the builder's errorNo.
     */
    public static final Integer DEFAULT_ERRORNO = 0;
    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long hotSearchTime;
    @ProtoField(tag = 2, label = Message.Label.REPEATED)
    public final List<ConceptStock> conceptStocks;
    @ProtoField(tag = 3, type = Datatype.FLOAT)
    public final Float hotSearchAveChangeradio;
    @ProtoField(tag = 4, type = Datatype.FLOAT)
    public final Float shsz300AveChangeradio;
    @ProtoField(tag = 5, label = Message.Label.REPEATED)
    public final List<HotSearchChangeRadio> changRadios;
    @ProtoField(tag = 6, type = Datatype.INT64)
    public final Long updatetime;
    /**
     * errorNo is the only field labelled REQUIRED; all the others may be left unset.
     */
    @ProtoField(tag = 7, type = Datatype.INT32, label = Message.Label.REQUIRED)
    public final Integer errorNo;
    @ProtoField(tag = 8, type = Datatype.STRING)
    public final String errorMsg;
    /**
     * This single nested message has no DEFAULT_ constant. Both constructor paths assign it
     * directly, so it is null whenever the builder's field is null.
     */
    @ProtoField(tag = 9)
    public final HotSearchAllOpinion hotsearchAllOpinion;

    /**
     * For example, build(true) on a builder with only errorNo 0 set yields hotSearchTime 0L, two
     * empty lists, 0.0f for both floats, updatetime 0L, errorMsg "" and hotsearchAllOpinion null.
     */
    private HotSearchStocksInterface(Builder builder, boolean withDefaults) {
        super(builder);
        if (withDefaults) {
            if (builder.hotSearchTime == null) {
                this.hotSearchTime = DEFAULT_HOTSEARCHTIME;
            } else {
                this.hotSearchTime = builder.hotSearchTime;
            }
            if (builder.conceptStocks == null) {
                this.conceptStocks = DEFAULT_CONCEPTSTOCKS;
            } else {
                this.conceptStocks = immutableCopyOf(builder.conceptStocks);
            }
            if (builder.hotSearchAveChangeradio == null) {
                this.hotSearchAveChangeradio = DEFAULT_HOTSEARCHAVECHANGERADIO;
            } else {
                this.hotSearchAveChangeradio = builder.hotSearchAveChangeradio;
            }
            if (builder.shsz300AveChangeradio == null) {
                this.shsz300AveChangeradio = DEFAULT_SHSZ300AVECHANGERADIO;
            } else {
                this.shsz300AveChangeradio = builder.shsz300AveChangeradio;
            }
            if (builder.changRadios == null) {
                this.changRadios = DEFAULT_CHANGRADIOS;
            } else {
                this.changRadios = immutableCopyOf(builder.changRadios);
            }
            if (builder.updatetime == null) {
                this.updatetime = DEFAULT_UPDATETIME;
            } else {
                this.updatetime = builder.updatetime;
            }
            if (builder.errorNo == null) {
                this.errorNo = DEFAULT_ERRORNO;
            } else {
                this.errorNo = builder.errorNo;
            }
            if (builder.errorMsg == null) {
                this.errorMsg = "";
            } else {
                this.errorMsg = builder.errorMsg;
            }
            // It is assigned as is on the defaults path too, so callers must null-check
            // hotsearchAllOpinion whatever withDefaults was.
            this.hotsearchAllOpinion = builder.hotsearchAllOpinion;
            return;
        }
        // Without defaults, the scalar fields keep any null, while both lists still pass through
        // immutableCopyOf.
        this.hotSearchTime = builder.hotSearchTime;
        this.conceptStocks = immutableCopyOf(builder.conceptStocks);
        this.hotSearchAveChangeradio = builder.hotSearchAveChangeradio;
        this.shsz300AveChangeradio = builder.shsz300AveChangeradio;
        this.changRadios = immutableCopyOf(builder.changRadios);
        this.updatetime = builder.updatetime;
        this.errorNo = builder.errorNo;
        this.errorMsg = builder.errorMsg;
        this.hotsearchAllOpinion = builder.hotsearchAllOpinion;
    }

    public static final class Builder extends Message.Builder<HotSearchStocksInterface> {

        public Long hotSearchTime;
        public List<ConceptStock> conceptStocks;
        public Float hotSearchAveChangeradio;
        public Float shsz300AveChangeradio;
        public List<HotSearchChangeRadio> changRadios;
        public Long updatetime;
        public Integer errorNo;
        public String errorMsg;
        public HotSearchAllOpinion hotsearchAllOpinion;

        public Builder() {

        }

        public Builder(HotSearchStocksInterface message) {
            super(message);
            if (message != null) {
                this.hotSearchTime = message.hotSearchTime;
                // Both lists go through copyOf, but hotsearchAllOpinion is assigned by reference,
                // so the builder and the source message share the same nested object.
                this.conceptStocks = copyOf(message.conceptStocks);
                this.hotSearchAveChangeradio = message.hotSearchAveChangeradio;
                this.shsz300AveChangeradio = message.shsz300AveChangeradio;
                this.changRadios = copyOf(message.changRadios);
                this.updatetime = message.updatetime;
                this.errorNo = message.errorNo;
                this.errorMsg = message.errorMsg;
                this.hotsearchAllOpinion = message.hotsearchAllOpinion;
            }
        }

        @Override
        public final HotSearchStocksInterface build(boolean withDefaults) {
            // The builder is checked before construction, so the REQUIRED errorNo is judged as the
            // caller set it, before the constructor's default of 0 could apply.
            checkRequiredFields();
            return new HotSearchStocksInterface(this, withDefaults);
        }
    }
}
