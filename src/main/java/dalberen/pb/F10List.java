/*
 * Holds a response of a required error number, an optional error message and a repeated list of
 * InterfaceItem, built through the nested Builder. build(init) checks required fields, then the
 * private constructor copies the builder's values. It substitutes the DEFAULT_ constants for nulls
 * only when init is true. Builder(message) copies a built message's fields back, passing the list
 * through copyOf.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class F10List extends Message {
    public static final String DEFAULT_ERRORMSG = "";
    public static final Integer DEFAULT_ERRORNO = 0;
    public static final List<InterfaceItem> DEFAULT_INTERFACEITEMS = Collections.emptyList();

    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.INT32)
    public final Integer errorNo;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String errorMsg;

    @ProtoField(label = Label.REPEATED, tag = 3)
    public final List<InterfaceItem> interfaceItems;

    private F10List(Builder builder, boolean init) {
        super(builder);

        // For example, a builder with errorNo 0 and nothing else set gives DEFAULT_ERRORMSG and
        // DEFAULT_INTERFACEITEMS when init is true. When init is false, errorMsg stays null and
        // the null list is handed to immutableCopyOf.
        if (init) {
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
            if (builder.interfaceItems == null) {
                this.interfaceItems = DEFAULT_INTERFACEITEMS;
            } else {
                this.interfaceItems = immutableCopyOf(builder.interfaceItems);
            }
        } else {
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
            this.interfaceItems = immutableCopyOf(builder.interfaceItems);
        }
    }

    public static final class Builder extends Message.Builder<F10List> {
        public Integer errorNo;
        public String errorMsg;
        public List<InterfaceItem> interfaceItems;

        public Builder() {
        }

        /**
         * A null message leaves every builder field null.
         */
        public Builder(F10List message) {
            super(message);
            if (message != null) {
                this.errorNo = message.errorNo;
                this.errorMsg = message.errorMsg;
                this.interfaceItems = copyOf(message.interfaceItems);
            }
        }

        @Override
        public final F10List build(boolean init) {
            // The check sees the builder's errorNo before the constructor could substitute
            // DEFAULT_ERRORNO.
            checkRequiredFields();
            return new F10List(this, init);
        }
    }
}
