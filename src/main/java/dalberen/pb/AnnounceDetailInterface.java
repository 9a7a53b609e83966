/*
 * Immutable Wire protobuf message carrying one announcement's detail response: a nested
 * AnnounceList, a repeated list of AnnounceCurvePoint entries, several numeric and text values, an
 * update time, and an error number and message. Callers stage values in the mutable nested Builder
 * and call build(boolean), which first checks the fields marked REQUIRED and then hands the
 * builder to the private constructor. The flag decides whether null builder fields are replaced by
 * the DEFAULT_ constants or kept as null. Builder(message) goes the other way, loading an existing
 * message back into a builder for editing.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.FLOAT;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class AnnounceDetailInterface extends Message {

    /**
     * Fallbacks used only by the constructor's clone branch, one per optional field: an empty
     * string for text, zero for numbers and times, and an empty list for the repeated field.
     */
    public static final String DEFAULT_ERRORMSG = "";
    public static final String DEFAULT_HISTORYAVGDIFF = "";
    public static final List<AnnounceCurvePoint> DEFAULT_ANNOUNCECURVEPOINT = Collections.emptyList();
    public static final Float DEFAULT_ACTUALLRISE = 0F;
    public static final Float DEFAULT_EXPECTEDPRICE = 0F;
    public static final Long DEFAULT_UPDATETIME = 0L;
    public static final Integer DEFAULT_ERRORNO = 0;
    public static final Integer DEFAULT_LASETTRADEDAY = 0;

    /**
     * Tag numbers identify each field in the encoded bytes, so changing or reusing one breaks
     * reading of data written with the old numbers.
     */
    @ProtoField(tag = 1)
    public final AnnounceList announceList;

    @ProtoField(tag = 2, label = REPEATED)
    public final List<AnnounceCurvePoint> announceCurvePoint;

    @ProtoField(tag = 3, type = FLOAT)
    public final Float actuallRise;

    @ProtoField(tag = 4, type = FLOAT)
    public final Float expectedPrice;

    @ProtoField(tag = 5, type = STRING)
    public final String historyavgDiff;

    @ProtoField(tag = 6, type = INT64)
    public final Long updatetime;

    /**
     * Marked REQUIRED, so checkRequiredFields in build fails for a builder that leaves errorNo
     * unset.
     */
    @ProtoField(tag = 7, type = INT32, label = REQUIRED)
    public final Integer errorNo;

    @ProtoField(tag = 8, type = STRING)
    public final String errorMsg;

    @ProtoField(tag = 9, type = INT32)
    public final Integer lasetTradeDay;

    /**
     * With clone true, each null builder field becomes its DEFAULT_ value, e.g. actuallRise left
     * null reads back as 0F; with clone false nulls pass through, so an unset field stays null and
     * can be told apart from one set to zero.
     */
    private AnnounceDetailInterface(AnnounceDetailInterface.Builder builder, boolean clone) {
        super(builder);
        if (clone) {
            // announceList has no default constant, so it stays null in both branches when the
            // builder never set it.
            this.announceList = builder.announceList;
            if (builder.announceCurvePoint == null) this.announceCurvePoint = DEFAULT_ANNOUNCECURVEPOINT;
            else this.announceCurvePoint = immutableCopyOf(builder.announceCurvePoint);
            if (builder.actuallRise == null) this.actuallRise = DEFAULT_ACTUALLRISE;
            else this.actuallRise = builder.actuallRise;
            if (builder.expectedPrice == null) this.expectedPrice = DEFAULT_EXPECTEDPRICE;
            else this.expectedPrice = builder.expectedPrice;
            if (builder.historyavgDiff == null) this.historyavgDiff = DEFAULT_HISTORYAVGDIFF;
            else this.historyavgDiff = builder.historyavgDiff;
            if (builder.updatetime == null) this.updatetime = DEFAULT_UPDATETIME;
            else this.updatetime = builder.updatetime;
            if (builder.errorNo == null) this.errorNo = DEFAULT_ERRORNO;
            else this.errorNo = builder.errorNo;
            if (builder.errorMsg == null) this.errorMsg = DEFAULT_ERRORMSG;
            else this.errorMsg = builder.errorMsg;
            if (builder.lasetTradeDay == null) this.lasetTradeDay = DEFAULT_LASETTRADEDAY;
            else this.lasetTradeDay = builder.lasetTradeDay;
        }
        else {
            this.announceList = builder.announceList;
            this.announceCurvePoint = immutableCopyOf(builder.announceCurvePoint);
            this.actuallRise = builder.actuallRise;
            this.expectedPrice = builder.expectedPrice;
            this.historyavgDiff = builder.historyavgDiff;
            this.updatetime = builder.updatetime;
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
            this.lasetTradeDay = builder.lasetTradeDay;
        }
    }

    /**
     * Mutable staging area: its fields are public and set directly by callers, then fixed into a
     * message by build(boolean).
     */
    public static final class Builder extends Message.Builder<AnnounceDetailInterface> {

        public AnnounceList announceList;
        public List<AnnounceCurvePoint> announceCurvePoint;
        public Float actuallRise;
        public Float expectedPrice;
        public String historyavgDiff;
        public Long updatetime;
        public Integer errorNo;
        public String errorMsg;
        public Integer lasetTradeDay;

        public Builder() {
        }

        /**
         * Loads every field of an existing message so it can be changed and rebuilt; for a null
         * message the early return leaves all fields null, as in the no-argument builder.
         */
        public Builder(AnnounceDetailInterface message) {
            super(message);
            if (message == null) return;
            this.announceList = message.announceList;
            this.announceCurvePoint = copyOf(message.announceCurvePoint);
            this.actuallRise = message.actuallRise;
            this.expectedPrice = message.expectedPrice;
            this.historyavgDiff = message.historyavgDiff;
            this.updatetime = message.updatetime;
            this.errorNo = message.errorNo;
            this.errorMsg = message.errorMsg;
            this.lasetTradeDay = message.lasetTradeDay;

        }

        public final AnnounceDetailInterface build(boolean clone) {
            // Runs before construction, so a missing REQUIRED field fails here rather than
            // producing a message without errorNo.
            checkRequiredFields();
            return new AnnounceDetailInterface(this, clone);
        }
    }
}
