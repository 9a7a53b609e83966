/*
 * Holds one list entry as an immutable Wire protobuf message, with an optional nested news
 * message, an optional Notice message and a type string. The Builder's build goes straight to the
 * private constructor without a required-field check.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class NewsV3Item extends Message {

    public static final String DEFAULT_TYPE = "";

    @ProtoField(tag = 1)
    public final NewsV3News news;
    @ProtoField(tag = 2)
    public final NewsV3Notice Notice;
    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String type;

    private NewsV3Item(Builder builder, boolean skipRequiredCheck) {
        super(builder);
        // Only type is defaulted when skipRequiredCheck is true. news and Notice are copied as is
        // on both paths, so either can be null and readers must check before use.
        if (skipRequiredCheck) {
            this.news = builder.news;
            this.Notice = builder.Notice;
            if (builder.type == null) {
                this.type = "";
            } else {
                this.type = builder.type;
            }
            return;
        }
        this.news = builder.news;
        this.Notice = builder.Notice;
        this.type = builder.type;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<NewsV3Item> {

        public NewsV3News news;
        public NewsV3Notice Notice;
        public String type;

        public Builder() {
        }

        /**
         * A null message leaves all three fields null. The nested messages are shared by
         * reference.
         */
        public Builder(NewsV3Item message) {
            super(message);
            if (message != null) {
                this.news = message.news;
                this.Notice = message.Notice;
                this.type = message.type;
            }
        }

        @Override
        public final NewsV3Item build(boolean skipRequiredCheck) {
            return new NewsV3Item(this, skipRequiredCheck);
        }
    }
}
