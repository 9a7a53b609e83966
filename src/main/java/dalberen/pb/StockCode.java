/*
 * Pairs a REQUIRED nested StockBasic with a repeated list of strings and one optional string, as
 * an immutable Wire message built through the nested Builder. In both build modes stockBasic is
 * copied as given. Only stockPinYin and stockAlias get defaults, and only when checkRequired is
 * true.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class StockCode extends Message {
    
    public static final String DEFAULT_STOCKALIAS = "";
    public static final List<String> DEFAULT_STOCKPINYIN = Collections.emptyList();

    /**
     * A nested REQUIRED message with no DEFAULT_ constant. A null value here is rejected by the
     * checkRequiredFields call in build, not by this constructor.
     */
    @ProtoField(tag = 1, label = Message.Label.REQUIRED)
    public final StockBasic stockBasic;

    @ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REPEATED)
    public final List<String> stockPinYin;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String stockAlias;

    private StockCode(Builder builder, boolean checkRequired) {
        super(builder);
        if (checkRequired) {
            this.stockBasic = builder.stockBasic;
            // For example, a null stockPinYin becomes the shared empty DEFAULT_STOCKPINYIN, and a
            // null stockAlias becomes "".
            if (builder.stockPinYin == null) {
                this.stockPinYin = DEFAULT_STOCKPINYIN;
            } else {
                this.stockPinYin = immutableCopyOf(builder.stockPinYin);
            }
            if (builder.stockAlias == null) {
                this.stockAlias = DEFAULT_STOCKALIAS;
            } else {
                this.stockAlias = builder.stockAlias;
            }
        } else {
            this.stockBasic = builder.stockBasic;
            // stockPinYin still goes through immutableCopyOf on this branch, even when it is null.
            this.stockPinYin = immutableCopyOf(builder.stockPinYin);
            this.stockAlias = builder.stockAlias;
        }
    }

    public static final class Builder extends Message.Builder<StockCode> {

        public StockBasic stockBasic;

        public List<String> stockPinYin;

        public String stockAlias;

        public Builder() {
        }

        public Builder(StockCode message) {
            super(message);
            if (message == null) {
                return;
            }
            this.stockBasic = message.stockBasic;
            this.stockPinYin = copyOf(message.stockPinYin);
            this.stockAlias = message.stockAlias;
        }

        @Override
        public final StockCode build(boolean checkRequired) {
            checkRequiredFields();
            return new StockCode(this, checkRequired);
        }
    }
}
