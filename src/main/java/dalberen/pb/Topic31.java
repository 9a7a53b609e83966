/*
 * Holds a topic id as a 64-bit number and a topic title, as a Wire protobuf message. Both fields
 * are optional, so build constructs directly without calling checkRequiredFields. With
 * makeImmutable true, an unset topicid reads 0L and an unset topictitle reads ""; with false, both
 * stay null. Builder(Topic31) copies a message's two fields into a builder.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Topic31 extends Message {

    public static final Long DEFAULT_TOPICID = 0L;
    public static final String DEFAULT_TOPICTITLE = "";

    /**
     * 专题id
     */
    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long topicid;

    /**
     * 专题标题
     */
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String topictitle;

    private Topic31(Builder builder, boolean makeImmutable) {
        super(builder);
        if (makeImmutable) {
            if (builder.topicid == null) {
                this.topicid = DEFAULT_TOPICID;
            } else {
                this.topicid = builder.topicid;
            }

            if (builder.topictitle == null) {
                this.topictitle = DEFAULT_TOPICTITLE;
            } else {
                this.topictitle = builder.topictitle;
            }

        } else {
            this.topicid = builder.topicid;
            this.topictitle = builder.topictitle;
        }
    }

    public static final class Builder extends Message.Builder<Topic31> {

        public Long topicid;

        public String topictitle;

        public Builder() {
        }

        public Builder(Topic31 message) {
            super(message);
            if (message == null) {
                return;
            }
            this.topicid = message.topicid;
            this.topictitle = message.topictitle;
        }

        /**
         * Neither field is REQUIRED, so there is nothing to check, and even an empty builder
         * builds.
         */
        @Override
        public Topic31 build(boolean makeImmutable) {
            return new Topic31(this, makeImmutable);
        }
    }
}
