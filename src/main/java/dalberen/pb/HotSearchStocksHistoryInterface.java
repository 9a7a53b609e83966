/*
 * Builds a response message holding a repeated list of HotSearchStockInfo messages, each of which
 * holds its own list of HotSearchStock entries, plus an update time and an error number and
 * message. build(withDefaults) runs the required-field check on the builder, then the private
 * constructor either defaults each null or stores it as given. Builder(message) seeds a builder
 * from an existing response.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class HotSearchStocksHistoryInterface extends Message {

    public static final String DEFAULT_ERRORMSG = "";
    public static final List<HotSearchStockInfo> DEFAULT_HOTSEARCHSTOCKINFO = Collections.emptyList();
    public static final Long DEFAULT_UPDATETIME = 0L;
    public static final Integer DEFAULT_ERRORNO = 0;
    /**
     * Each element is a HotSearchStockInfo message, so the encoded data nests two levels of lists.
     */
    @ProtoField(tag = 1, label = Message.Label.REPEATED)
    public final List<HotSearchStockInfo> hotSearchStockInfo;
    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long updatetime;
    /**
     * errorNo is the only REQUIRED field; the list, the update time and the error message are
     * optional.
     */
    @ProtoField(tag = 3, type = Datatype.INT32, label = Message.Label.REQUIRED)
    public final Integer errorNo;
    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String errorMsg;

    /**
     * For example, build(true) with only errorNo 0 set gives an empty info list, updatetime 0L and
     * errorMsg "". build(false) leaves updatetime and errorMsg null.
     */
    private HotSearchStocksHistoryInterface(Builder builder, boolean withDefaults) {
        super(builder);
        if (withDefaults) {
            if (builder.hotSearchStockInfo == null) {
                this.hotSearchStockInfo = DEFAULT_HOTSEARCHSTOCKINFO;
            } else {
                this.hotSearchStockInfo = immutableCopyOf(builder.hotSearchStockInfo);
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
        // The list passes through immutableCopyOf here as well, while the three scalars are stored
        // as they are.
        this.hotSearchStockInfo = immutableCopyOf(builder.hotSearchStockInfo);
        this.updatetime = builder.updatetime;
        this.errorNo = builder.errorNo;
        this.errorMsg = builder.errorMsg;
    }

    public static final class Builder extends Message.Builder<HotSearchStocksHistoryInterface> {

        public List<HotSearchStockInfo> hotSearchStockInfo;
        public Long updatetime;
        public Integer errorNo;
        public String errorMsg;

        public Builder() {

        }

        public Builder(HotSearchStocksHistoryInterface message) {
            super(message);
            if (message != null) {
                this.hotSearchStockInfo = copyOf(message.hotSearchStockInfo);
                this.updatetime = message.updatetime;
                this.errorNo = message.errorNo;
                this.errorMsg = message.errorMsg;
            }
        }

        @Override
        public final HotSearchStocksHistoryInterface build(boolean withDefaults) {
            // The required-field check runs against the builder's raw fields before the
            // constructor puts any default in place, so a missing errorNo is seen as missing here.
            checkRequiredFields();
            return new HotSearchStocksHistoryInterface(this, withDefaults);
        }
    }
}
