/*
 * Wire protobuf message holding three parallel groups of fields, each made of a title string, an
 * int64 find time and an id string. The groups cover a new concept (tags 1 to 3), an announcement
 * (tags 4 to 6) and a diffstock entry (tags 7 to 9). The nested Builder collects the values, and
 * build(checkRequired) hands it to the private constructor, where the flag decides whether null
 * fields take the DEFAULT_ constants or remain null. No field is labelled REQUIRED and build does
 * not call checkRequiredFields, so any of the groups may be absent.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SmartStockPick extends Message {

    /**
     * These constants are declared in a different order from the fields, and the constructor
     * matches each one to its field by name, not by position.
     */
    public static final String DEFAULT_ANNOUNCEID = "";
    public static final String DEFAULT_ANNOUNCETITLE = "";
    public static final String DEFAULT_DIFFSTOCKID = "";
    public static final String DEFAULT_DIFFSTOCKTITLE = "";
    public static final String DEFAULT_NEWCONCEPTID = "";
    public static final String DEFAULT_NEWCONCEPTTITLE = "";
    /**
     * Once defaulting is on, an unset find time becomes zero, so after building a real 0 and an
     * absent value look the same.
     */
    public static final Long DEFAULT_NEWCONCEPTFINDTIME = 0L;
    public static final Long DEFAULT_ANNOUNCEFINDTIME = 0L;
    public static final Long DEFAULT_DIFFSTOCKFINDTIME = 0L;

    /**
     * The fields follow tag order and group title, time and id for each kind; the tag numbers, not
     * the Java declaration order, define the wire format.
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String newConceptTitle;

    @ProtoField(tag = 2, type = Message.Datatype.INT64)
    public final Long newConceptFindTime;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String newConceptId;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String announceTitle;

    @ProtoField(tag = 5, type = Message.Datatype.INT64)
    public final Long announceFindTime;

    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String announceId;

    @ProtoField(tag = 7, type = Message.Datatype.STRING)
    public final String diffstockTitle;

    @ProtoField(tag = 8, type = Message.Datatype.INT64)
    public final Long diffstockFindTime;

    @ProtoField(tag = 9, type = Message.Datatype.STRING)
    public final String diffstockId;

    private SmartStockPick(Builder builder, boolean checkRequired) {
        super(builder);
        // Each of the nine fields has its own null test. For example, if a builder sets only
        // announceTitle, announceFindTime and announceId, build(true) keeps those three and gives
        // the other six their DEFAULT_ constants.
        if (checkRequired) {
            if (builder.newConceptTitle == null) this.newConceptTitle = DEFAULT_NEWCONCEPTTITLE;
            else this.newConceptTitle = builder.newConceptTitle;

            if (builder.newConceptFindTime == null)
                this.newConceptFindTime = DEFAULT_NEWCONCEPTFINDTIME;
            else this.newConceptFindTime = builder.newConceptFindTime;

            if (builder.newConceptId == null) this.newConceptId = DEFAULT_NEWCONCEPTID;
            else this.newConceptId = builder.newConceptId;

            if (builder.announceTitle == null) this.announceTitle = DEFAULT_ANNOUNCETITLE;
            else this.announceTitle = builder.announceTitle;

            if (builder.announceFindTime == null)
                this.announceFindTime = DEFAULT_ANNOUNCEFINDTIME;
            else this.announceFindTime = builder.announceFindTime;

            if (builder.announceId == null) this.announceId = DEFAULT_ANNOUNCEID;
            else this.announceId = builder.announceId;

            if (builder.diffstockTitle == null) this.diffstockTitle = DEFAULT_DIFFSTOCKTITLE;
            else this.diffstockTitle = builder.diffstockTitle;

            if (builder.diffstockFindTime == null)
                this.diffstockFindTime = DEFAULT_DIFFSTOCKFINDTIME;
            else this.diffstockFindTime = builder.diffstockFindTime;

            if (builder.diffstockId == null) this.diffstockId = DEFAULT_DIFFSTOCKID;
            else this.diffstockId = builder.diffstockId;
        } else {
            this.newConceptTitle = builder.newConceptTitle;
            this.newConceptFindTime = builder.newConceptFindTime;
            this.newConceptId = builder.newConceptId;

            this.announceTitle = builder.announceTitle;
            this.announceFindTime = builder.announceFindTime;
            this.announceId = builder.announceId;

            this.diffstockTitle = builder.diffstockTitle;
            this.diffstockFindTime = builder.diffstockFindTime;
            this.diffstockId = builder.diffstockId;
        }
    }

    public static final class Builder extends Message.Builder<SmartStockPick> {

        public String newConceptTitle;
        public Long newConceptFindTime;
        public String newConceptId;
        public String announceTitle;
        public Long announceFindTime;
        public String announceId;
        public String diffstockTitle;
        public Long diffstockFindTime;
        public String diffstockId;

        public Builder() {
        }

        /**
         * All nine fields are copied by reference, and a null message yields an empty builder, the
         * same as the no-argument constructor.
         */
        public Builder(SmartStockPick message) {
            super(message);

            if (message == null)
                return;

            this.newConceptTitle = message.newConceptTitle;
            this.newConceptFindTime = message.newConceptFindTime;
            this.newConceptId = message.newConceptId;

            this.announceTitle = message.announceTitle;
            this.announceFindTime = message.announceFindTime;
            this.announceId = message.announceId;

            this.diffstockTitle = message.diffstockTitle;
            this.diffstockFindTime = message.diffstockFindTime;
            this.diffstockId = message.diffstockId;
        }

        /**
         * This method only delegates to the private constructor, which holds all of the defaulting
         * logic.
         */
        @Override
        public final SmartStockPick build(boolean checkRequired) {
            return new SmartStockPick(this, checkRequired);
        }
    }
}
