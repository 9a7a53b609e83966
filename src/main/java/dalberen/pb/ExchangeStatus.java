/*
 * Describes one exchange's trading state as an immutable message of three required fields: an
 * exchange string, an ExchangeStatusType and a status name. The nested Builder collects these
 * fields, and build(init) runs the required-field check before the private constructor copies
 * them. Nulls are replaced by DEFAULT_ constants only when init is true. ExchangeStatusType gives
 * each state a fixed int through getValue.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

public final class ExchangeStatus extends Message {
    public static final String DEFAULT_EXCHANGE = "";
    /**
     * The default status type is AUCTION, the constant whose value is 0.
     */
    public static final ExchangeStatusType DEFAULT_EXCHANGESTATUSTYPE = ExchangeStatusType.AUCTION;
    public static final String DEFAULT_EXCHANGESTATUSNAME = "";

    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.STRING)
    public final String exchange;

    @ProtoField(label = Label.REQUIRED, tag = 2, type = Datatype.ENUM)
    public final ExchangeStatusType exchangeStatusType;

    @ProtoField(label = Label.REQUIRED, tag = 3, type = Datatype.STRING)
    public final String exchangeStatusName;

    private ExchangeStatus(Builder builder, boolean init) {
        super(builder);

        // All three fields are REQUIRED, yet defaults are still applied here. For instance, a null
        // exchangeStatusType becomes AUCTION when init is true and stays null when init is false.
        if (init) {
            if (builder.exchange == null) {
                this.exchange = DEFAULT_EXCHANGE;
            } else {
                this.exchange = builder.exchange;
            }
            if (builder.exchangeStatusType == null) {
                this.exchangeStatusType = DEFAULT_EXCHANGESTATUSTYPE;
            } else {
                this.exchangeStatusType = builder.exchangeStatusType;
            }
            if (builder.exchangeStatusName == null) {
                this.exchangeStatusName = DEFAULT_EXCHANGESTATUSNAME;
            } else {
                this.exchangeStatusName = builder.exchangeStatusName;
            }
        } else {
            this.exchange = builder.exchange;
            this.exchangeStatusType = builder.exchangeStatusType;
            this.exchangeStatusName = builder.exchangeStatusName;
        }
    }

    public static final class Builder extends Message.Builder<ExchangeStatus> {
        public String exchange;
        public ExchangeStatusType exchangeStatusType;
        public String exchangeStatusName;

        public Builder() {
        }

        public Builder(ExchangeStatus message) {
            super(message);
            if (message != null) {
                this.exchange = message.exchange;
                this.exchangeStatusType = message.exchangeStatusType;
                this.exchangeStatusName = message.exchangeStatusName;
            }
        }

        /**
         * The check runs on the builder's raw values, before the constructor could fill any of the
         * three required fields from a default.
         */
        @Override
        public final ExchangeStatus build(boolean init) {
            checkRequiredFields();
            return new ExchangeStatus(this, init);
        }
    }

    /**
     * Each constant carries the int given in its declaration, from AUCTION 0 to FESTIVELSBREAK 5,
     * and getValue returns it; for example, CLOSED.getValue() is 3. Reordering the constants does
     * not change these numbers, but editing an argument does.
     */
    public enum ExchangeStatusType implements ProtoEnum {
        AUCTION(0),
        TRANSACTION(1),
        LUNCHBREAK(2),
        CLOSED(3),
        NOTOPENED(4),
        FESTIVELSBREAK(5);

        private final int value;

        private ExchangeStatusType(int i) {
            this.value = i;
        }

        @Override
        public final int getValue() {
            return this.value;
        }
    }
}
