/*
 * Wraps a repeated list of Ranking messages as an immutable Wire protobuf message with no required
 * fields, built through the nested Builder.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ADeptRanking extends Message {
    public static final List<Ranking> DEFAULT_RANK = Collections.emptyList();
    @ProtoField(tag = 1,label = Label.REPEATED)
    public final List<Ranking> rank;

    private ADeptRanking(ADeptRanking.Builder builder, boolean useDefaults) {
        super(builder);
        // The flag treats only a null list differently: true gives the shared empty DEFAULT_RANK.
        // A non-null list goes through immutableCopyOf either way.
        if (useDefaults) {
            if (builder.rank == null) {
                this.rank = DEFAULT_RANK;
            } else {
                this.rank = immutableCopyOf(builder.rank);
            }
        } else {
            this.rank = immutableCopyOf(builder.rank);
        }

    }

    public static final class Builder extends Message.Builder<ADeptRanking> {
        public List<Ranking> rank;

        public Builder() {
        }

        public Builder(ADeptRanking message) {
            super(message);
            if (message != null) {
                this.rank = ADeptRanking.copyOf(message.rank);
            }

        }

        @Override
        public final ADeptRanking build(boolean checkRequiredFields) {
            // No required-field check runs here, since rank is the only field and it is REPEATED.
            return new ADeptRanking(this, checkRequiredFields);
        }
    }
}
