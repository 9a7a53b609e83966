/*
 * Carries one pushed item as a Wire protobuf message. It holds a required type number, an optional
 * location, and up to three nested messages: News, Topic and Html. build checks type first. The
 * private constructor then defaults type and location when makeImmutable is true.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 头条新闻、专题或html推送
 */
public final class TopNews extends Message {

    public static final Integer DEFAULT_TYPE = 0;
    public static final Integer DEFAULT_LOCATION = 0;

    @ProtoField(tag = 1, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer type;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer location;

    @ProtoField(tag = 3)
    public final News news;

    @ProtoField(tag = 4)
    public final Topic topic;

    @ProtoField(tag = 5)
    public final Html html;

    /**
     * Only type and location get defaults. news, topic and html are assigned as given in both
     * branches, so any of them may be null even in an immutable message, and readers must check
     * each one.
     */
    private TopNews(Builder builder, boolean makeImmutable) {
        super(builder);
        if (makeImmutable) {
            if (builder.type == null) {
                this.type = DEFAULT_TYPE;
            } else {
                this.type = builder.type;
            }

            if (builder.location == null) {
                this.location = DEFAULT_LOCATION;
            } else {
                this.location = builder.location;
            }

            this.news = builder.news;
            this.topic = builder.topic;
            this.html = builder.html;

        } else {
            this.type = builder.type;
            this.location = builder.location;
            this.news = builder.news;
            this.topic = builder.topic;
            this.html = builder.html;
        }
    }

    public static final class Builder extends Message.Builder<TopNews> {

        public Integer type;

        public Integer location;

        public News news;

        public Topic topic;

        public Html html;

        public Builder() {
        }

        public Builder(TopNews message) {
            super(message);
            if (message == null) {
                return;
            }
            this.type = message.type;
            this.location = message.location;
            this.news = message.news;
            this.topic = message.topic;
            this.html = message.html;
        }

        /**
         * type is REQUIRED, so checkRequiredFields rejects a builder without it before a TopNews
         * is built.
         */
        @Override
        public TopNews build(boolean makeImmutable) {
            checkRequiredFields();
            return new TopNews(this, makeImmutable);
        }
    }
}
