/*
 * An immutable Wire protobuf message pairing a date string with a repeated INT32 list of
 * investment types. It is filled through the nested Builder and built by build(isDefault) without
 * any required-field check. The flag decides whether a null date or list becomes the empty
 * defaults. InvestmentCalendarResponse carries a list of these, one per date.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;

/**
 * 按天分组的投资类型列表
 */
public final class InvestmentTypeListByDate extends Message {

    public static final String DEFAULT_DATE = "";
    public static final List<Integer> DEFAULT_INVESTMENTTYPELIST = Collections.emptyList();

    /**
     * 日期
     */
    @ProtoField(tag = 1, type = STRING)
    public final String date;

    /**
     * A repeated scalar field: each element is an INT32 type code, held boxed as Integer. Default
     * mode turns a null list into the shared empty list.
     */
    @ProtoField(tag = 2, label = REPEATED, type = INT32)
    public final List<Integer> investmentTypeList;

    private InvestmentTypeListByDate(Builder builder, boolean isDefault) {
        super(builder);
        if(isDefault) {
            if (builder.date == null) this.date = DEFAULT_DATE;
            else this.date = builder.date;
            if (builder.investmentTypeList == null) this.investmentTypeList = DEFAULT_INVESTMENTTYPELIST;
            else this.investmentTypeList = immutableCopyOf(builder.investmentTypeList);
        }
        else {
            this.date = builder.date;
            // Even the non-default path passes the list through immutableCopyOf, as the other
            // list-bearing messages do.
            this.investmentTypeList = immutableCopyOf(builder.investmentTypeList);
        }
    }

    public static final class Builder extends Message.Builder<InvestmentTypeListByDate> {

        public String date;
        public List<Integer> investmentTypeList;

        public Builder() {
        }

        public Builder(InvestmentTypeListByDate message) {
            super(message);
            if (message != null) {
                this.date = message.date;
                this.investmentTypeList = copyOf(message.investmentTypeList);
            }
        }

        @Override
        public final InvestmentTypeListByDate build(boolean isDefault) {
            return new InvestmentTypeListByDate(this, isDefault);
        }
    }
}
