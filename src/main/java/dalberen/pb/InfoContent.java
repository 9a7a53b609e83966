/*
 * An immutable Wire protobuf message describing one published item: a title, a date, an INT32
 * time, optional content and PDF path, and exchange, stock and institution fields. Callers fill
 * the public fields of the nested Builder. build(isDefault) then checks the three REQUIRED tags
 * (title, date and time) and hands the builder to the private constructor. The isDefault flag
 * decides whether unset fields become the DEFAULT_ constants or stay null. A Builder can also be
 * seeded from an existing message, so a caller can derive a changed copy.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class InfoContent extends Message {

    /**
     * These are fallbacks used only when a message is built with isDefault true. A null builder
     * field is replaced by the matching constant, so strings become empty and time becomes 0.
     */
    public static final String DEFAULT_TITLE = "";
    public static final String DEFAULT_DATE = "";
    public static final Integer DEFAULT_TIME = 0;
    public static final String DEFAULT_CONTENT = "";
    public static final String DEFAULT_PDFPATH = "";
    public static final String DEFAULT_EXCHANGE = "";
    public static final String DEFAULT_STOCKCODE = "";
    public static final String DEFAULT_INSTITUTIONNAME = "";
    public static final String DEFAULT_STOCKNAME = "";

    /**
     * 标题
     */
    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String title;

    /**
     * 发布日期
     */
    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String date;

    /**
     * 发布时间
     */
    @ProtoField(tag = 3, type = INT32, label = REQUIRED)
    public final Integer time;

    /**
     * 内容， 可能为空
     */
    @ProtoField(tag = 4, type = STRING)
    public final String content;

    /**
     * 对应的pdf路径， 可能为空
     */
    @ProtoField(tag = 5, type = STRING)
    public final String pdfPath;

    /**
     * 所在交易所
     */
    @ProtoField(tag = 6, type = STRING)
    public final String exchange;

    /**
     * 股票代码
     */
    @ProtoField(tag = 7, type = STRING)
    public final String stockcode;

    /**
     * 投资机构名称
     */
    @ProtoField(tag = 8, type = STRING)
    public final String institutionName;

    /**
     * 股票简称
     */
    @ProtoField(tag = 9, type = STRING)
    public final String stockName;

    /**
     * Copies each builder field into its final field. Example: a builder with title, date and time
     * set but content null yields content "" when isDefault is true and content null when it is
     * false.
     */
    private InfoContent(Builder builder, boolean isDefault) {
        super(builder);
        if(isDefault) {
            if (builder.title == null) this.title = DEFAULT_TITLE;
            else this.title = builder.title;
            if (builder.date == null) this.date = DEFAULT_DATE;
            else this.date = builder.date;
            if (builder.time == null) this.time = DEFAULT_TIME;
            else this.time = builder.time;
            if (builder.content == null) this.content = DEFAULT_CONTENT;
            else this.content = builder.content;
            if (builder.pdfPath == null) this.pdfPath = DEFAULT_PDFPATH;
            else this.pdfPath = builder.pdfPath;
            if (builder.exchange == null) this.exchange = DEFAULT_EXCHANGE;
            else this.exchange = builder.exchange;
            if (builder.stockcode == null) this.stockcode = DEFAULT_STOCKCODE;
            else this.stockcode = builder.stockcode;
            if (builder.institutionName == null) this.institutionName = DEFAULT_INSTITUTIONNAME;
            else this.institutionName = builder.institutionName;
            if (builder.stockName == null) this.stockName = DEFAULT_STOCKNAME;
            else this.stockName = builder.stockName;
        }
        else {
            // Without defaults, the builder's values are kept as they are, nulls included. Readers
            // of optional fields such as content, pdfPath or stockName must therefore be ready for
            // null.
            this.title = builder.title;
            this.date = builder.date;
            this.time = builder.time;
            this.content = builder.content;
            this.pdfPath = builder.pdfPath;
            this.exchange = builder.exchange;
            this.stockcode = builder.stockcode;
            this.institutionName = builder.institutionName;
            this.stockName = builder.stockName;
        }
    }

    /**
     * A mutable staging area with public fields. It is not the message itself: it can be changed
     * after build and built again, and each build makes a new InfoContent.
     */
    public static final class Builder extends Message.Builder<InfoContent> {

        public String title;
        public String date;
        public Integer time;
        public String content;
        public String pdfPath;
        public String exchange;
        public String stockcode;
        public String institutionName;
        public String stockName;

        public Builder() {
        }

        /**
         * Seeds the builder from an existing message so a caller can change a few fields and build
         * a new one. A null message leaves every field null, the same as the empty constructor.
         */
        public Builder(InfoContent message) {
            super(message);
            if (message != null) {
                this.title = message.title;
                this.date = message.date;
                this.time = message.time;
                this.content = message.content;
                this.pdfPath = message.pdfPath;
                this.exchange = message.exchange;
                this.stockcode = message.stockcode;
                this.institutionName = message.institutionName;
                this.stockName = message.stockName;
            }
        }

        @Override
        public final InfoContent build(boolean isDefault) {
            // The Wire base builder's check of the REQUIRED fields (title, date, time) runs first,
            // before any value is copied into a message.
            checkRequiredFields();
            return new InfoContent(this, isDefault);
        }
    }
}
