/*
 * Defines an immutable Wire protobuf message whose only field is a repeated list of GuessList
 * messages under tag 1. The nested Builder collects it, and build(useDefaults) passes it to the
 * private constructor with no required-field check, since no field is REQUIRED.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GuessHistory extends Message {

    public static final List<GuessList> DEFAULT_GUESSLIST = Collections.emptyList();

    @ProtoField(label = Message.Label.REPEATED, tag = 1)
    public final List<GuessList> guesslist;

    /**
     * With useDefaults true, a null list becomes the shared DEFAULT_GUESSLIST; otherwise
     * immutableCopyOf receives the builder's list as it is, null included.
     */
    private GuessHistory(Builder builder, boolean useDefaults) {
        super(builder);
        if (useDefaults) {
            if (builder.guesslist == null) {
                this.guesslist = DEFAULT_GUESSLIST;
            } else {
                this.guesslist = immutableCopyOf(builder.guesslist);
            }
        } else {

            this.guesslist = immutableCopyOf(builder.guesslist);
        }
    }

    public static final class Builder extends Message.Builder<GuessHistory> {

        public List<GuessList> guesslist;

        public Builder() {
        }

        public Builder(GuessHistory message) {
            super(message);
            if (message == null) return;
            this.guesslist = copyOf(message.guesslist);
        }

        @Override
        public final GuessHistory build(boolean useDefaults) {
            return new GuessHistory(this, useDefaults);
        }

    }

}
