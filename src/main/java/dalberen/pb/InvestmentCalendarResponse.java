/*
 * An immutable Wire protobuf response for an investment calendar query. It holds a REQUIRED error
 * number, optional error text, per-date lists of investment types and an INT64 update time. The
 * nested Builder collects values, build(isDefault) runs the required-field check on errorNo, and
 * the private constructor copies the fields. Nulls become the DEFAULT_ constants only when
 * isDefault is true. Each list element is an InvestmentTypeListByDate message, so a full response
 * is built bottom-up: the inner messages first, then this one.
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
 * 查询投资日历 响应
 */
public final class InvestmentCalendarResponse extends Message {

    public static final Integer DEFAULT_ERRORNO = 0;
    public static final String DEFAULT_ERRORMSG = "";
    public static final List<InvestmentTypeListByDate> DEFAULT_INVESTMENTTYPELISTBYDATE = Collections.emptyList();
    public static final Long DEFAULT_UPDATETIME = 0L;

    /**
     * The only REQUIRED tag, checked by build before anything is copied into the message.
     */
    @ProtoField(tag = 1, type = INT32, label = REQUIRED)
    public final Integer errorNo;

    /**
     * 错误信息， 可能为空
     */
    @ProtoField(tag = 2, type = STRING)
    public final String errorMsg;

    /**
     * A repeated message field on tag 3, holding one InvestmentTypeListByDate per date. In default
     * mode a null list becomes the shared empty one.
     */
    @ProtoField(tag = 3, label = REPEATED)
    public final List<InvestmentTypeListByDate> investmentTypeListByDate;

    /**
     * 最后更新时间
     */
    @ProtoField(tag = 4, type = INT64)
    public final Long updatetime;

    /**
     * Example with isDefault true: errorNo 0 and a null list give an empty
     * investmentTypeListByDate and updatetime 0. With isDefault false, updatetime stays null and
     * the list still passes through immutableCopyOf.
     */
    private InvestmentCalendarResponse(Builder builder, boolean isDefault) {
        super(builder);
        if(isDefault) {
            if (builder.errorNo == null) this.errorNo = DEFAULT_ERRORNO;
            else this.errorNo = builder.errorNo;
            if (builder.errorMsg == null) this.errorMsg = DEFAULT_ERRORMSG;
            else this.errorMsg = builder.errorMsg;
            if (builder.investmentTypeListByDate == null) this.investmentTypeListByDate = DEFAULT_INVESTMENTTYPELISTBYDATE;
            else this.investmentTypeListByDate = immutableCopyOf(builder.investmentTypeListByDate);
            if (builder.updatetime == null) this.updatetime = DEFAULT_UPDATETIME;
            else this.updatetime = builder.updatetime;
        }
        else {
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
            this.investmentTypeListByDate = immutableCopyOf(builder.investmentTypeListByDate);
            this.updatetime = builder.updatetime;
        }
    }

    public static final class Builder extends Message.Builder<InvestmentCalendarResponse> {

        public Integer errorNo;
        public String errorMsg;
        public List<InvestmentTypeListByDate> investmentTypeListByDate;
        public Long updatetime;

        public Builder() {
        }

        /**
         * Copying an existing response into a builder lets a caller change, for example, errorMsg
         * and build again. A null response leaves every field null.
         */
        public Builder(InvestmentCalendarResponse message) {
            super(message);
            if (message != null) {
                this.errorNo = message.errorNo;
                this.errorMsg = message.errorMsg;
                this.investmentTypeListByDate = copyOf(message.investmentTypeListByDate);
                this.updatetime = message.updatetime;
            }
        }

        @Override
        public final InvestmentCalendarResponse build(boolean isDefault) {
            checkRequiredFields();
            return new InvestmentCalendarResponse(this, isDefault);
        }
    }
}
