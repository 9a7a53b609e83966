/*
 * Wraps a single repeated list of Comment messages under tag 1 as an immutable Wire message. The
 * nested Builder holds the list, optionally seeded from an existing message through copyOf, and
 * build(flag) passes it to the private constructor. With the flag true, a null list becomes the
 * shared DEFAULT_COMMENTS; otherwise the list goes to immutableCopyOf.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class CommentExt22 extends Message {

    public static final List<Comment> DEFAULT_COMMENTS = Collections.emptyList();

    @ProtoField(label = Message.Label.REPEATED, tag = 1)
    public final List<Comment> comments;

    private CommentExt22(Builder builder, boolean checkRequired) {
        super(builder);
        if (checkRequired) {
            if (builder.comments == null) this.comments = DEFAULT_COMMENTS;
            else this.comments = immutableCopyOf(builder.comments);
        }
        else {
            this.comments = immutableCopyOf(builder.comments);
        }
    }

    public static final class Builder extends Message.Builder<CommentExt22> {

        public List<Comment> comments;

        public Builder() {
        }

        public Builder(CommentExt22 message) {
            super(message);
            if (message == null) return;
            this.comments = copyOf(message.comments);
        }

        @Override
        public final CommentExt22 build(boolean checkRequiredFields) {
            return new CommentExt22(this, checkRequiredFields);
        }
    }
}
