/*
 * An immutable Wire protobuf response for an investment event detail query. It holds a REQUIRED
 * error number, optional error text, a list of InvestmentEvent messages and an INT64 update time.
 * Callers fill the nested Builder, build(isDefault) checks errorNo, and the private constructor
 * copies the fields, substituting DEFAULT_ constants for nulls only when isDefault is true. The
 * fields are declared with tag 4 before tag 3. On the wire, the tags, not the order of
 * declaration, identify each field.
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
 * 查询投资日历的详细内容 响应
 */
public final class InvestmentEventDetailResponse extends Message {

    public static final Integer DEFAULT_ERRORNO = 0;
    public static final String DEFAULT_ERRORMSG = "";
    public static final Long DEFAULT_UPDATETIME = 0L;
    public static final List<InvestmentEvent> DEFAULT_INVESTMENTEVENTLIST = Collections.emptyList();

    /**
     * The only REQUIRED field. A builder without it is caught by the check in build.
     */
    @ProtoField(tag = 1, type = INT32, label = REQUIRED)
    public final Integer errorNo;

    /**
     * 错误信息， 可能为空
     */
    @ProtoField(tag = 2, type = STRING)
    public final String errorMsg;

    /**
     * 最后更新时间
     */
    @ProtoField(tag = 4, type = INT64)
    public final Long updatetime;

    /**
     * 投资事件列表
     */
    @ProtoField(tag = 3, label = REPEATED)
    public final List<InvestmentEvent> investmentEventList;

    /**
     * Example with isDefault true and only errorNo 1 set: errorMsg becomes "", investmentEventList
     * becomes the shared empty list and updatetime becomes 0.
     */
    private InvestmentEventDetailResponse(Builder builder, boolean isDefault) {
        super(builder);
        if(isDefault) {
            if (builder.errorNo == null) this.errorNo = DEFAULT_ERRORNO;
            else this.errorNo = builder.errorNo;
            if (builder.errorMsg == null) this.errorMsg = DEFAULT_ERRORMSG;
            else this.errorMsg = builder.errorMsg;
            if (builder.investmentEventList == null) this.investmentEventList = DEFAULT_INVESTMENTEVENTLIST;
            else this.investmentEventList = immutableCopyOf(builder.investmentEventList);
            if (builder.updatetime == null) this.updatetime = DEFAULT_UPDATETIME;
            else this.updatetime = builder.updatetime;
        }
        else {
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
            // In the non-default path the list still goes through immutableCopyOf, while errorMsg
            // and updatetime may stay null.
            this.investmentEventList = immutableCopyOf(builder.investmentEventList);
            this.updatetime = builder.updatetime;
        }
    }

    public static final class Builder extends Message.Builder<InvestmentEventDetailResponse> {

        public Integer errorNo;
        public String errorMsg;
        public List<InvestmentEvent> investmentEventList;
        public Long updatetime;

        public Builder() {
        }

        /**
         * Seeds a builder from an existing response, running the list through copyOf. A null
         * response leaves all four fields null.
         */
        public Builder(InvestmentEventDetailResponse message) {
            super(message);
            if (message != null) {
                this.errorNo = message.errorNo;
                this.errorMsg = message.errorMsg;
                this.investmentEventList = copyOf(message.investmentEventList);
                this.updatetime = message.updatetime;
            }
        }

        @Override
        public final InvestmentEventDetailResponse build(boolean isDefault) {
            // The Wire required-field check runs first, so the constructor is reached only after
            // errorNo has been checked.
            checkRequiredFields();
            return new InvestmentEventDetailResponse(this, isDefault);
        }
    }
}
