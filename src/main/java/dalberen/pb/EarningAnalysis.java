/*
 * Holds six string values (totalEarning, earningRate, myCapitalization, totalStockCount,
 * dilutionCost and averageEarning) as a Wire protobuf message with no required field. Callers fill
 * the nested Builder and call build(checkRequired), which goes directly to the private constructor
 * without a required-field check. The constructor stores each value in a final field. When the
 * flag is true a null becomes the empty default, otherwise it stays null, so an unset value reads
 * as empty text or null depending on how the message was built.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class EarningAnalysis extends Message {

    /**
     * Every field here is a string, counts and rates included, so every default is the empty
     * string and there is no numeric default.
     */
    public static final String DEFAULT_TOTALEARNING = "";
    public static final String DEFAULT_EARNINGRATE = "";
    public static final String DEFAULT_MYCAPITALIZATION = "";
    public static final String DEFAULT_TOTALSTOCKCOUNT = "";
    public static final String DEFAULT_DILUTIONCOST = "";
    public static final String DEFAULT_AVERAGEEARNING = "";

    /**
     * Tags 1 to 6 follow declaration order. They identify each value in the encoded form, so they
     * must not be reused or renumbered.
     */
    @ProtoField(type = Message.Datatype.STRING, tag = 1)
    public final String totalEarning;

    @ProtoField(type = Message.Datatype.STRING, tag = 2)
    public final String earningRate;

    @ProtoField(type = Message.Datatype.STRING, tag = 3)
    public final String myCapitalization;

    @ProtoField(type = Message.Datatype.STRING, tag = 4)
    public final String totalStockCount;

    @ProtoField(type = Message.Datatype.STRING, tag = 5)
    public final String dilutionCost;

    @ProtoField(type = Message.Datatype.STRING, tag = 6)
    public final String averageEarning;

    private EarningAnalysis(Builder builder, boolean checkRequired) {
        super(builder);

        // Each block below has the same shape: a null takes the matching DEFAULT_ constant, and
        // anything else is kept as it is.
        if (checkRequired) {
            if (builder.totalEarning == null) {
                this.totalEarning = DEFAULT_TOTALEARNING;
            } else {
                this.totalEarning = builder.totalEarning;
            }

            if (builder.earningRate == null) {
                this.earningRate = DEFAULT_EARNINGRATE;
            } else {
                this.earningRate = builder.earningRate;
            }

            if (builder.myCapitalization == null) {
                this.myCapitalization = DEFAULT_MYCAPITALIZATION;
            } else {
                this.myCapitalization = builder.myCapitalization;
            }

            if (builder.totalStockCount == null) {
                this.totalStockCount = DEFAULT_TOTALSTOCKCOUNT;
            } else {
                this.totalStockCount = builder.totalStockCount;
            }

            if (builder.dilutionCost == null) {
                this.dilutionCost = DEFAULT_DILUTIONCOST;
            } else {
                this.dilutionCost = builder.dilutionCost;
            }

            if (builder.averageEarning == null) {
                this.averageEarning = DEFAULT_AVERAGEEARNING;
            } else {
                this.averageEarning = builder.averageEarning;
            }
        } else {
            // On this null-preserving branch a reader of earningRate, for instance, must check for
            // null, whereas the other branch never leaves it null.
            this.totalEarning = builder.totalEarning;
            this.earningRate = builder.earningRate;
            this.myCapitalization = builder.myCapitalization;
            this.totalStockCount = builder.totalStockCount;
            this.dilutionCost = builder.dilutionCost;
            this.averageEarning = builder.averageEarning;
        }
    }

    public static final class Builder extends Message.Builder<EarningAnalysis> {

        public String totalEarning;
        public String earningRate;
        public String myCapitalization;
        public String totalStockCount;
        public String dilutionCost;
        public String averageEarning;

        public Builder() {
            super();
        }

        /**
         * Copies all six strings from an existing message; passing null leaves a blank builder.
         */
        public Builder(EarningAnalysis message) {
            super(message);
            if (message != null) {
                this.totalEarning = message.totalEarning;
                this.earningRate = message.earningRate;
                this.myCapitalization = message.myCapitalization;
                this.totalStockCount = message.totalStockCount;
                this.dilutionCost = message.dilutionCost;
                this.averageEarning = message.averageEarning;
            }
        }

        /**
         * There is no checkRequiredFields call here, and no field in this class is labelled
         * REQUIRED.
         */
        @Override
        public EarningAnalysis build(boolean checkRequired) {
            return new EarningAnalysis(this, checkRequired);
        }
    }
}
