/*
 * Holds one date entry as two strings, an id and a title, and is gathered into the dateList of
 * RankLonghuDetail through its Builder.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RankLonghuDetailDate extends Message {

    public static final String DEFAULT_DATEID = "";
    public static final String DEFAULT_TITLE = "";

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String dateId;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String title;

    /**
     * With isNull true, a null dateId or title becomes the empty string. With isNull false, both
     * stay null, so readers must check them before calling String methods.
     */
    private RankLonghuDetailDate(Builder builder, boolean isNull) {
        super(builder);
        if (isNull) {
            if (builder.dateId == null) {
                this.dateId = DEFAULT_DATEID;
            } else {
                this.dateId = builder.dateId;
            }
            if (builder.title == null) {
                this.title = DEFAULT_TITLE;
            } else {
                this.title = builder.title;
            }
        } else {
            this.dateId = builder.dateId;
            this.title = builder.title;
        }
    }

    public static final class Builder extends Message.Builder<RankLonghuDetailDate> {

        public String dateId;
        public String title;

        public Builder() {
        }

        /**
         * Both strings are taken from source; a null source gives an empty builder.
         */
        public Builder(RankLonghuDetailDate source) {
            super(source);
            if (source != null) {
                this.dateId = source.dateId;
                this.title = source.title;
            }
        }

        @Override
        public final RankLonghuDetailDate build(boolean isNull) {
            return new RankLonghuDetailDate(this, isNull);
        }
    }
}
