/*
 * Builds a response message holding a repeated list of HotSearchOpinion messages, an update time,
 * and a required error number with an optional message. build(withDefaults) first runs Wire's
 * required-field check on the builder. The private constructor then either fills nulls with
 * defaults or stores them as given. Builder(message) seeds a builder from an existing response so
 * it can be changed and rebuilt.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class HotSearchOpinionHistoryInterface extends Message {

    public static final String DEFAULT_ERRORMSG = "";
    public static final List<HotSearchOpinion> DEFAULT_HOTSEARCHOPINION = Collections.emptyList();
    public static final Long DEFAULT_UPDATETIME = 0L;
    public static final Integer DEFAULT_ERRORNO = 0;
    @ProtoField(tag = 1, label = Message.Label.REPEATED)
    public final List<HotSearchOpinion> hotSearchOpinion;
    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long updatetime;
    /**
     * errorNo is the only field labelled REQUIRED; the other three are optional in the encoded
     * form.
     */
    @ProtoField(tag = 3, type = Datatype.INT32, label = Message.Label.REQUIRED)
    public final Integer errorNo;
    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String errorMsg;

    /**
     * With defaults, an empty builder apart from errorNo 3 yields an empty opinion list,
     * updatetime 0L, errorNo 3 and errorMsg "". Without defaults, updatetime and errorMsg stay
     * null when unset.
     */
    private HotSearchOpinionHistoryInterface(Builder builder, boolean withDefaults) {
        super(builder);
        if (withDefaults) {
            if (builder.hotSearchOpinion == null) {
                this.hotSearchOpinion = DEFAULT_HOTSEARCHOPINION;
            } else {
                this.hotSearchOpinion = immutableCopyOf(builder.hotSearchOpinion);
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
            return;
        }
        // The opinion list goes through immutableCopyOf on this path too, while the scalar fields
        // are stored as they are, nulls included.
        this.hotSearchOpinion = immutableCopyOf(builder.hotSearchOpinion);
        this.updatetime = builder.updatetime;
        this.errorNo = builder.errorNo;
        this.errorMsg = builder.errorMsg;
    }

    public static final class Builder extends Message.Builder<HotSearchOpinionHistoryInterface> {

        public List<HotSearchOpinion> hotSearchOpinion;
        public Long updatetime;
        public Integer errorNo;
        public String errorMsg;

        public Builder() {

        }

        public Builder(HotSearchOpinionHistoryInterface message) {
            super(message);
            if (message != null) {
                this.hotSearchOpinion = copyOf(message.hotSearchOpinion);
                this.updatetime = message.updatetime;
                this.errorNo = message.errorNo;
                this.errorMsg = message.errorMsg;
            }
        }

        @Override
        public final HotSearchOpinionHistoryInterface build(boolean withDefaults) {
            // checkRequiredFields looks at the builder before the constructor runs. It therefore
            // sees errorNo as the caller left it, before any default of 0 is put in its place.
            checkRequiredFields();
            return new HotSearchOpinionHistoryInterface(this, withDefaults);
        }
    }
}
