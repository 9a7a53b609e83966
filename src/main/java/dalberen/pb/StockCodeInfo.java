/*
 * Holds nine fields as an immutable Wire message built through the nested Builder: three REQUIRED
 * strings, five optional strings and one optional INT32. A caller sets the Builder fields, or
 * copies them from an existing message, and calls build(checkRequired). Wire's required-field
 * check runs first, followed by the private constructor. With checkRequired true, each null string
 * becomes "" and a null stockType becomes 0; with false, every null stays null.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class StockCodeInfo extends Message {

    /**
     * These defaults apply only when checkRequired is true. Because all of them are empty or zero,
     * after such a build an unset field looks the same as one set explicitly to that value.
     */
    public static final String DEFAULT_EXCHANGE = "";
    public static final String DEFAULT_STOCKNAME = "";
    public static final String DEFAULT_STOCKSYMBOL = "";
    public static final String DEFAULT_STOCKSYMBOLPINYIN = "";
    public static final String DEFAULT_STOCKSYMBOLSHORTPINYIN = "";
    public static final String DEFAULT_USEDNAME = "";
    public static final String DEFAULT_OTHERNAME = "";
    public static final String DEFAULT_FULLNAME = "";
    public static final Integer DEFAULT_STOCKTYPE = 0;

    /**
     * The tag is the wire field number, and the REQUIRED label drives checkRequiredFields, so
     * exchange, stockName and stocksymbol must be non-null when build runs.
     */
    @ProtoField(label = Label.REQUIRED, type = Datatype.STRING, tag = 1)
    public final String exchange;

    @ProtoField(label = Label.REQUIRED, type = Datatype.STRING, tag = 2)
    public final String stockName;

    @ProtoField(label = Label.REQUIRED, type = Datatype.STRING, tag = 3)
    public final String stocksymbol;

    @ProtoField(label = Label.OPTIONAL, type = Datatype.STRING, tag = 4)
    public final String stocksymbolPinYin;

    @ProtoField(label = Label.OPTIONAL, type = Datatype.STRING, tag = 5)
    public final String stocksymbolShortPinYin;

    @ProtoField(label = Label.OPTIONAL, type = Datatype.STRING, tag = 6)
    public final String usedname;

    @ProtoField(label = Label.OPTIONAL, type = Datatype.STRING, tag = 7)
    public final String othername;

    @ProtoField(label = Label.OPTIONAL, type = Datatype.STRING, tag = 8)
    public final String fullName;

    /**
     * stockType is the only non-string field and the only one whose fallback is the number 0.
     */
    @ProtoField(label = Label.OPTIONAL, type = Datatype.INT32, tag = 9)
    public final Integer stockType;

    /**
     * For example, a Builder with only exchange, stockName and stocksymbol set gives five empty
     * strings and a stockType of 0 when checkRequired is true, but six nulls when it is false.
     */
    private StockCodeInfo(Builder builder, boolean checkRequired) {
        super(builder);
        if (checkRequired) {
            if (builder.exchange == null) {
                this.exchange = DEFAULT_EXCHANGE;
            } else {
                this.exchange = builder.exchange;
            }
            if (builder.stockName == null) {
                this.stockName = DEFAULT_STOCKNAME;
            } else {
                this.stockName = builder.stockName;
            }
            if (builder.stocksymbol == null) {
                this.stocksymbol = DEFAULT_STOCKSYMBOL;
            } else {
                this.stocksymbol = builder.stocksymbol;
            }
            if (builder.stocksymbolPinYin == null) {
                this.stocksymbolPinYin = DEFAULT_STOCKSYMBOLPINYIN;
            } else {
                this.stocksymbolPinYin = builder.stocksymbolPinYin;
            }
            if (builder.stocksymbolShortPinYin == null) {
                this.stocksymbolShortPinYin = DEFAULT_STOCKSYMBOLSHORTPINYIN;
            } else {
                this.stocksymbolShortPinYin = builder.stocksymbolShortPinYin;
            }
            if (builder.usedname == null) {
                this.usedname = DEFAULT_USEDNAME;
            } else {
                this.usedname = builder.usedname;
            }
            if (builder.othername == null) {
                this.othername = DEFAULT_OTHERNAME;
            } else {
                this.othername = builder.othername;
            }
            if (builder.fullName == null) {
                this.fullName = DEFAULT_FULLNAME;
            } else {
                this.fullName = builder.fullName;
            }
            if (builder.stockType == null) {
                this.stockType = DEFAULT_STOCKTYPE;
            }else {
                this.stockType = builder.stockType;
            }
        } else {
            // This is a raw copy: optional fields keep null, so consumers must null-check them,
            // especially stockType before unboxing it to int.
            this.exchange = builder.exchange;
            this.stockName = builder.stockName;
            this.stocksymbol = builder.stocksymbol;
            this.stocksymbolPinYin = builder.stocksymbolPinYin;
            this.stocksymbolShortPinYin = builder.stocksymbolShortPinYin;
            this.usedname = builder.usedname;
            this.othername = builder.othername;
            this.fullName = builder.fullName;
            this.stockType = builder.stockType;
        }
    }

    public static final class Builder extends Message.Builder<StockCodeInfo> {

        public String exchange;

        public String stockName;

        public String stocksymbol;

        public String stocksymbolPinYin;

        public String stocksymbolShortPinYin;

        public String usedname;

        public String othername;

        public String fullName;

        public Integer stockType;

        public Builder() {
        }

        /**
         * Copies all nine fields by reference. A null message leaves the Builder as empty as new
         * Builder() does.
         */
        public Builder(StockCodeInfo message) {
            super(message);
            if (message == null) {
                return;
            }
            this.exchange = message.exchange;
            this.stockName = message.stockName;
            this.stocksymbol = message.stocksymbol;
            this.stocksymbolPinYin = message.stocksymbolPinYin;
            this.stocksymbolShortPinYin = message.stocksymbolShortPinYin;
            this.usedname = message.usedname;
            this.othername = message.othername;
            this.fullName = message.fullName;
            this.stockType = message.stockType;
        }

        @Override
        public final StockCodeInfo build(boolean checkRequired) {
            // The required-field check runs before construction. The built message then holds its
            // own final fields, so later writes to this Builder don't change it.
            checkRequiredFields();
            return new StockCodeInfo(this, checkRequired);
        }

    }
}
