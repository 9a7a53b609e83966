/*
 * Holds one titled entry: a required title, a repeated list of Description and an optional integer
 * date, built through the nested Builder. build(init) checks required fields and calls the private
 * constructor, which replaces nulls with DEFAULT_ constants only when init is true.
 * Builder(message) copies a built entry's fields back for editing.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class FinanceItem extends Message {
    public static final String DEFAULT_TITLE = "";
    public static final List<Description> DEFAULT_DESCRIPTION = Collections.emptyList();
    public static final Integer DEFAULT_DATE = 0;

    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.STRING)
    public final String title;

    @ProtoField(label = Label.REPEATED, tag = 2)
    public final List<Description> description;

    @ProtoField(tag = 3, type = Datatype.INT32)
    public final Integer date;

    private FinanceItem(Builder builder, boolean init) {
        super(builder);

        // For example, a builder with a title, two descriptions and no date yields date 0 with
        // init true and date null with init false. The list goes through immutableCopyOf in both
        // cases.
        if (init) {
            if (builder.title == null) {
                this.title = DEFAULT_TITLE;
            } else {
                this.title = builder.title;
            }
            if (builder.description == null) {
                this.description = DEFAULT_DESCRIPTION;
            } else {
                this.description = immutableCopyOf(builder.description);
            }
            if (builder.date == null) {
                this.date = DEFAULT_DATE;
            } else {
                this.date = builder.date;
            }
        } else {
            this.title = builder.title;
            this.description = immutableCopyOf(builder.description);
            this.date = builder.date;
        }
    }

    public static final class Builder extends Message.Builder<FinanceItem> {
        public String title;
        public List<Description> description;
        public Integer date;

        public Builder() {
        }

        public Builder(FinanceItem message) {
            super(message);
            if (message != null) {
                this.title = message.title;
                this.description = copyOf(message.description);
                this.date = message.date;
            }
        }

        @Override
        public final FinanceItem build(boolean init) {
            // Runs against the builder before the constructor, so the check sees the title the
            // caller set, not DEFAULT_TITLE.
            checkRequiredFields();
            return new FinanceItem(this, init);
        }
    }
}
