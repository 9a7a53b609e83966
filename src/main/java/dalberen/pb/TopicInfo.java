/*
 * Wraps a Topic with an error number and error message as a Wire protobuf message. errorNo is not
 * marked REQUIRED here, so build skips checkRequiredFields. When makeImmutable is true, the
 * constructor defaults errorNo to 0 and errorMsg to "". topic is assigned as given in both
 * branches.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class TopicInfo extends Message {

    public static final Integer DEFAULT_ERRORNO = 0;
    public static final String DEFAULT_ERRORMSG = "";

    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer errorNo;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String errorMsg;

    /**
     * 专题内容
     */
    @ProtoField(tag = 3)
    public final Topic topic;

    private TopicInfo(Builder builder, boolean makeImmutable) {
        super(builder);
        if (makeImmutable) {
            if (builder.errorNo == null) {
                this.errorNo = DEFAULT_ERRORNO;
            } else {
                this.errorNo = builder.errorNo;
            }

            if (builder.errorMsg == null) {
                this.errorMsg = DEFAULT_ERRORMSG;
            } else {
                this.errorMsg = builder.errorMsg;
            }

            // There is no DEFAULT_ constant for the nested Topic, so topic is null whenever the
            // builder left it unset, even in immutable mode.
            this.topic = builder.topic;

        } else {
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
            this.topic = builder.topic;
        }
    }

    public static final class Builder extends Message.Builder<TopicInfo> {

        public Integer errorNo;

        public String errorMsg;

        public Topic topic;

        public Builder() {
        }

        /**
         * A null message returns early and leaves errorNo, errorMsg and topic null.
         */
        public Builder(TopicInfo message) {
            super(message);
            if (message == null) {
                return;
            }
            this.errorNo = message.errorNo;
            this.errorMsg = message.errorMsg;
            this.topic = message.topic;
        }

        @Override
        public TopicInfo build(boolean makeImmutable) {
            return new TopicInfo(this, makeImmutable);
        }
    }
}
