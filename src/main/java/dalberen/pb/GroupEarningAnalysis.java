/*
 * Defines an immutable Wire protobuf message of four optional string fields, currentEarning,
 * totalEarning, myCapitalization and earningRate, each with an empty-string default. The nested
 * Builder collects values, and build(useDefaults) hands it to the private constructor, which
 * either swaps nulls for empty strings or keeps them. No field is REQUIRED, so no check runs
 * first.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GroupEarningAnalysis extends Message {

    public static final String DEFAULT_CURRENTEARNING = "";
    public static final String DEFAULT_TOTALEARNING = "";
    public static final String DEFAULT_MYCAPITALIZATION = "";
    public static final String DEFAULT_EARNINGRATE = "";

    /**
     * All four values are carried as STRING rather than a numeric type, so any arithmetic on them
     * needs the reader to parse them first.
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String currentEarning;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String totalEarning;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String myCapitalization;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String earningRate;

    /**
     * With useDefaults true, a builder with only earningRate set gives the other three as empty
     * strings; with false they stay null, so an unset field can be told apart from an empty one
     * only in that mode.
     */
    private GroupEarningAnalysis(Builder builder, boolean useDefaults) {
        super(builder);
        if (useDefaults) {
            if (builder.currentEarning == null) {
                this.currentEarning = DEFAULT_CURRENTEARNING;
            } else {
                this.currentEarning = builder.currentEarning;
            }
            if (builder.totalEarning == null) {
                this.totalEarning = DEFAULT_TOTALEARNING;
            } else {
                this.totalEarning = builder.totalEarning;
            }
            if (builder.myCapitalization == null) {
                this.myCapitalization = DEFAULT_MYCAPITALIZATION;
            } else {
                this.myCapitalization = builder.myCapitalization;
            }
            if (builder.earningRate == null) {
                this.earningRate = DEFAULT_EARNINGRATE;
            } else {
                this.earningRate = builder.earningRate;
            }
        } else {

            this.currentEarning = builder.currentEarning;

            this.totalEarning = builder.totalEarning;

            this.myCapitalization = builder.myCapitalization;

            this.earningRate = builder.earningRate;
        }
    }

    public static final class Builder extends Message.Builder<GroupEarningAnalysis> {

        public String currentEarning;
        public String totalEarning;
        public String myCapitalization;
        public String earningRate;

        public Builder() {
        }

        /**
         * A null message returns early after super, leaving all four fields null.
         */
        public Builder(GroupEarningAnalysis message) {
            super(message);
            if (message == null) return;
            this.currentEarning = message.currentEarning;
            this.totalEarning = message.totalEarning;
            this.myCapitalization = message.myCapitalization;
            this.earningRate = message.earningRate;
        }

        @Override
        public final GroupEarningAnalysis build(boolean useDefaults) {
            return new GroupEarningAnalysis(this, useDefaults);
        }

    }

}
