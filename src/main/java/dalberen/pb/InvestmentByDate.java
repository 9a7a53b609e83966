/*
 * An immutable Wire protobuf message that groups the InvestmentEvent messages of one date string.
 * A caller fills the nested Builder and calls build(isDefault). Nothing is REQUIRED, so no check
 * runs. The flag decides whether a null date or list becomes the empty defaults.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;

/**
 * 某一天的投资事件
 */
public final class InvestmentByDate extends Message {

    public static final String DEFAULT_DATE = "";
    /**
     * A shared empty list used for a null investmentList in default mode. Collections.emptyList()
     * cannot be modified, so every message can hold the same instance.
     */
    public static final List<InvestmentEvent> DEFAULT_INVESTMENTLIST = Collections.emptyList();

    @ProtoField(tag = 1, type = STRING)
    public final String date;

    /**
     * 在该天发生的投资事件列表
     */
    @ProtoField(tag = 2, label = REPEATED)
    public final List<InvestmentEvent> investmentList;

    private InvestmentByDate(Builder builder, boolean isDefault) {
        super(builder);
        if(isDefault) {
            if (builder.date == null) this.date = DEFAULT_DATE;
            else this.date = builder.date;
            if (builder.investmentList == null) this.investmentList = DEFAULT_INVESTMENTLIST;
            else this.investmentList = immutableCopyOf(builder.investmentList);
        }
        else {
            this.date = builder.date;
            // Unlike the default path, the list goes through immutableCopyOf here even when the
            // builder holds null.
            this.investmentList = immutableCopyOf(builder.investmentList);
        }
    }

    public static final class Builder extends Message.Builder<InvestmentByDate> {

        public String date;
        public List<InvestmentEvent> investmentList;

        public Builder() {
        }

        public Builder(InvestmentByDate message) {
            super(message);
            if (message != null) {
                this.date = message.date;
                // Only the list goes through copyOf. The date string is assigned directly.
                this.investmentList = copyOf(message.investmentList);
            }
        }

        @Override
        public final InvestmentByDate build(boolean isDefault) {
            return new InvestmentByDate(this, isDefault);
        }
    }
}
