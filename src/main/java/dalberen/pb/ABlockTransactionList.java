/*
 * Groups a repeated list of ABlockTransaction entries under a required INT32 date as an immutable
 * Wire protobuf message. The builder's build flag decides whether null values become defaults.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ABlockTransactionList extends Message {
    public static final Integer DEFAULT_DATE = 0;
    public static final List<ABlockTransaction> DEFAULT_BLOCKTRANSACTION = Collections.emptyList();
    @ProtoField(tag = 1, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer date;
    @ProtoField(tag = 2, label = Label.REPEATED)
    public final List<ABlockTransaction> blockTransaction;

    /**
     * With useDefaults true, a null date becomes 0 and a null list becomes the shared empty
     * DEFAULT_BLOCKTRANSACTION. A non-null list goes through immutableCopyOf in either branch.
     */
    private ABlockTransactionList(ABlockTransactionList.Builder builder, boolean useDefaults) {
        super(builder);
        if (useDefaults) {
            if (builder.date == null) {
                this.date = DEFAULT_DATE;
            } else {
                this.date = builder.date;
            }

            if (builder.blockTransaction == null) {
                this.blockTransaction = DEFAULT_BLOCKTRANSACTION;
            } else {
                this.blockTransaction = immutableCopyOf(builder.blockTransaction);
            }
        } else {
            // Without defaults, date may stay null and a null list is handed to immutableCopyOf as
            // it is.
            this.date = builder.date;
            this.blockTransaction = immutableCopyOf(builder.blockTransaction);
        }

    }

    public static final class Builder extends Message.Builder<ABlockTransactionList> {
        public Integer date;
        public List<ABlockTransaction> blockTransaction;

        public Builder() {
        }

        /**
         * Reads both fields back from a message so that it can be edited and rebuilt. A null
         * message leaves the date and the list unset.
         */
        public Builder(ABlockTransactionList message) {
            super(message);
            if (message != null) {
                this.date = message.date;
                this.blockTransaction = ABlockTransactionList.copyOf(message.blockTransaction);
            }

        }

        @Override
        public final ABlockTransactionList build(boolean checkRequiredFields) {
            // The required date is checked on every build before the flag is passed on as
            // useDefaults.
            this.checkRequiredFields();
            return new ABlockTransactionList(this, checkRequiredFields);
        }
    }
}
