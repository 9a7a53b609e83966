/*
 * An immutable Wire protobuf response for an investment calendar list query. It holds a REQUIRED
 * error number, optional error text, a list of InvestmentByDate groups and an INT64 update time.
 * Data nests three levels, from this response to each per-date group to each InvestmentEvent, so
 * callers build the inner messages first. build(isDefault) checks errorNo, and the private
 * constructor copies fields, filling nulls with the DEFAULT_ constants only when isDefault is
 * true.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 查询 投资日历列表 响应
 */
public final class InvestmentListResponse extends Message {

    public static final Integer DEFAULT_ERRORNO = 0;
    public static final String DEFAULT_ERRORMSG = "";
    public static final Long DEFAULT_UPDATETIME = 0L;
    /**
     * A shared empty list that stands in for a null investmentByDateList in default mode.
     */
    public static final List<InvestmentByDate> DEFAULT_INVESTMENTBYDATELIST = Collections.emptyList();

    /**
     * Tag 1 is REQUIRED and checked in build. The other three tags are optional.
     */
    @ProtoField(tag = 1, type = INT32, label = REQUIRED)
    public final Integer errorNo;

    /**
     * 错误信息， 可能为空
     */
    @ProtoField(tag = 2, type = STRING)
    public final String errorMsg;

    /**
     * 投资日历列表
     */
    @ProtoField(tag = 3, label = REPEATED)
    public final List<InvestmentByDate> investmentByDateList;

    /**
     * 最后更新时间
     */
    @ProtoField(tag = 4, type = INT64)
    public final Long updatetime;

    /**
     * Example: with errorNo 0, errorMsg "x" and nothing else set, isDefault true yields an empty
     * investmentByDateList and updatetime 0. With isDefault false, updatetime stays null.
     */
    private InvestmentListResponse(Builder builder, boolean isDefault) {
        super(builder);
        if(isDefault) {
            if (builder.errorNo == null) this.errorNo = DEFAULT_ERRORNO;
            else this.errorNo = builder.errorNo;
            if (builder.errorMsg == null) this.errorMsg = DEFAULT_ERRORMSG;
            else this.errorMsg = builder.errorMsg;
            if (builder.investmentByDateList == null) this.investmentByDateList = DEFAULT_INVESTMENTBYDATELIST;
            else this.investmentByDateList = immutableCopyOf(builder.investmentByDateList);
            if (builder.updatetime == null) this.updatetime = DEFAULT_UPDATETIME;
            else this.updatetime = builder.updatetime;
        }
        else {
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
            this.investmentByDateList = immutableCopyOf(builder.investmentByDateList);
            this.updatetime = builder.updatetime;
        }
    }

    public static final class Builder extends Message.Builder<InvestmentListResponse> {

        public Integer errorNo;
        public String errorMsg;
        public List<InvestmentByDate> investmentByDateList;
        public Long updatetime;

        public Builder() {
        }

        /**
         * A null response leaves every builder field null, matching the empty constructor.
         */
        public Builder(InvestmentListResponse message) {
            super(message);
            if (message != null) {
                this.errorNo = message.errorNo;
                this.errorMsg = message.errorMsg;
                this.investmentByDateList = copyOf(message.investmentByDateList);
                this.updatetime = message.updatetime;
            }
        }

        @Override
        public final InvestmentListResponse build(boolean isDefault) {
            checkRequiredFields();
            return new InvestmentListResponse(this, isDefault);
        }
    }
}
