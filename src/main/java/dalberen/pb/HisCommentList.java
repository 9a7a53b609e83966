/*
 * Holds a list of Comment messages as one repeated field at tag 1. The builder's list passes
 * through immutableCopyOf on build, or through copyOf when the builder is seeded from an existing
 * message.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Label.REPEATED;

public final class HisCommentList extends Message {

    public static final List<Comment> DEFAULT_COMMENTS = Collections.emptyList();

    /**
     * 评论列表
     */
    @ProtoField(tag = 1, label = REPEATED)
    public final List<Comment> comments;

    private HisCommentList(Builder builder, boolean hasDefaultValue) {
        super(builder);
        if (hasDefaultValue) {
            // A null builder list is replaced by the shared empty DEFAULT_COMMENTS only when
            // hasDefaultValue is true. Otherwise the list goes to immutableCopyOf as given.
            this.comments = builder.comments == null ? DEFAULT_COMMENTS : immutableCopyOf(builder.comments);
        } else {
            this.comments = immutableCopyOf(builder.comments);
        }
    }

    public static final class Builder extends Message.Builder<HisCommentList> {

        public List<Comment> comments;

        public Builder() {
        }

        public Builder(HisCommentList message) {
            super(message);
            if (message != null) {
                this.comments = copyOf(message.comments);
            }
        }

        @Override
        public HisCommentList build(boolean hasDefaultValue) {
            // No required-field check is made, since the message has no REQUIRED field.
            return new HisCommentList(this, hasDefaultValue);
        }
    }

}
