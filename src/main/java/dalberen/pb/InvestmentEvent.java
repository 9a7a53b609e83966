/*
 * An immutable Wire protobuf message for one investment event: an id, an INT32 type, a content
 * string, and two repeated message fields holding related hotspots and related stocks. The nested
 * Builder gathers values, and build(isDefault) passes it straight to the private constructor
 * because no field is REQUIRED. InvestmentByDate and InvestmentEventDetailResponse both hold lists
 * of these events, so an event is built before either of them.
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
 * 投资事件
 */
public final class InvestmentEvent extends Message {

    public static final String DEFAULT_EVENTID = "";
    /**
     * In default mode an unset type becomes 0. A reader then cannot tell an explicit 0 from a type
     * that was never set.
     */
    public static final Integer DEFAULT_TYPE = 0;
    public static final String DEFAULT_CONTENT = "";
    public static final List<RelativeHotspot> DEFAULT_RELATIVEHOT = Collections.emptyList();
    public static final List<StockBasic> DEFAULT_RELATIVESTOCK = Collections.emptyList();

    /**
     * 事件id
     */
    @ProtoField(tag = 1, type = STRING)
    public final String eventId;

    /**
     * 事件类型
     */
    @ProtoField(tag = 2, type = INT32)
    public final Integer type;

    /**
     * 事件的主要内容
     */
    @ProtoField(tag = 3, type = STRING)
    public final String content;

    /**
     * 相关热点列表
     */
    @ProtoField(tag = 4, label = REPEATED)
    public final List<RelativeHotspot> relativeHot;

    /**
     * 相关股票
     */
    @ProtoField(tag = 5, label = REPEATED)
    public final List<StockBasic> relativeStock;

    /**
     * Each of the five fields is resolved on its own. In default mode, a null scalar takes its
     * DEFAULT_ constant and a null list takes the shared empty list. An event built from an empty
     * builder therefore has eventId "", type 0, content "" and two empty lists.
     */
    private InvestmentEvent(Builder builder, boolean isDefault) {
        super(builder);
        if(isDefault) {
            if (builder.eventId == null) this.eventId = DEFAULT_EVENTID;
            else this.eventId = builder.eventId;
            if (builder.type == null) this.type = DEFAULT_TYPE;
            else this.type = builder.type;
            if (builder.content == null) this.content = DEFAULT_CONTENT;
            else this.content = builder.content;
            if (builder.relativeHot == null) this.relativeHot = DEFAULT_RELATIVEHOT;
            else this.relativeHot = immutableCopyOf(builder.relativeHot);
            if (builder.relativeStock == null) this.relativeStock = DEFAULT_RELATIVESTOCK;
            else this.relativeStock = immutableCopyOf(builder.relativeStock);
        }
        else {
            this.eventId = builder.eventId;
            this.type = builder.type;
            this.content = builder.content;
            // Both lists pass through immutableCopyOf here even when the builder holds null, while
            // the three scalars may stay null.
            this.relativeHot = immutableCopyOf(builder.relativeHot);
            this.relativeStock = immutableCopyOf(builder.relativeStock);
        }
    }

    public static final class Builder extends Message.Builder<InvestmentEvent> {

        public String eventId;
        public Integer type;
        public String content;
        public List<RelativeHotspot> relativeHot;
        public List<StockBasic> relativeStock;

        public Builder() {
        }

        /**
         * Seeds all five fields from an existing event, running both lists through copyOf. A null
         * event leaves every field null.
         */
        public Builder(InvestmentEvent message) {
            super(message);
            if (message != null) {
                this.eventId = message.eventId;
                this.type = message.type;
                this.content = message.content;
                this.relativeHot = copyOf(message.relativeHot);
                this.relativeStock = copyOf(message.relativeStock);
            }
        }

        @Override
        public final InvestmentEvent build(boolean isDefault) {
            // No required-field check runs, so an empty builder still builds.
            return new InvestmentEvent(this, isDefault);
        }
    }
}
