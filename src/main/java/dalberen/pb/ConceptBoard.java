/*
 * Holds a Wire protobuf message that identifies a board by three required strings: id, name and
 * type. Callers fill the Builder and call build(applyDefaults), which checks required fields
 * before the private constructor fills them in.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ConceptBoard extends Message {

    public static final String DEFAULT_BOARDID = "";
    public static final String DEFAULT_BOARDNAME = "";
    public static final String DEFAULT_BOARDTYPE = "";

    /**
     * All three fields are REQUIRED, so build's checkRequiredFields call applies to each of them.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.STRING)
    public final String boardId;

    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.STRING)
    public final String boardName;

    @ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.STRING)
    public final String boardType;

    /**
     * With applyDefaults true, a null field is replaced by its DEFAULT_ constant; with false, the
     * builder values are kept unchanged.
     */
    private ConceptBoard(Builder builder, boolean applyDefaults) {
        super(builder);
        if (applyDefaults) {
            if (builder.boardId == null) {
                this.boardId = DEFAULT_BOARDID;
            } else {
                this.boardId = builder.boardId;
            }
            if (builder.boardName == null) {
                this.boardName = DEFAULT_BOARDNAME;
            } else {
                this.boardName = builder.boardName;
            }
            if (builder.boardType == null) {
                this.boardType = DEFAULT_BOARDTYPE;
            } else {
                this.boardType = builder.boardType;
            }
        } else {
            this.boardId = builder.boardId;
            this.boardName = builder.boardName;
            this.boardType = builder.boardType;
        }
    }

    public static final class Builder extends Message.Builder<ConceptBoard> {

        public String boardId;

        public String boardName;

        public String boardType;

        public Builder() {
        }

        /**
         * A null message leaves boardId, boardName and boardType null; a non-null one supplies all
         * three references.
         */
        public Builder(ConceptBoard message) {
            super(message);
            if (message == null) {
                return;
            }
            this.boardId = message.boardId;
            this.boardName = message.boardName;
            this.boardType = message.boardType;
        }

        /**
         * Required fields are checked first, then the constructor runs with the given
         * applyDefaults flag.
         */
        public final ConceptBoard build(boolean applyDefaults) {
            checkRequiredFields();
            return new ConceptBoard(this, applyDefaults);
        }
    }
}
