/*
 * Holds an optional integer eventType and three repeated lists (year strings, fianceData doubles
 * and industryAvg doubles), built through the nested Builder. build(init) goes straight to the
 * private constructor, which passes every non-null list through immutableCopyOf. When init is
 * true, it uses a shared empty DEFAULT_ list in place of any null list and DEFAULT_EVENTTYPE in
 * place of a null eventType.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class FinanceBar extends Message {
    public static final Integer DEFAULT_EVENTTYPE = 0;
    public static final List<String> DEFAULT_YEAR = Collections.emptyList();
    public static final List<Double> DEFAULT_FIANCEDATA = Collections.emptyList();
    public static final List<Double> DEFAULT_INDUSTRYAVG = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer eventType;

    @ProtoField(label = Label.REPEATED, tag = 2, type = Datatype.STRING)
    public final List<String> year;

    @ProtoField(label = Label.REPEATED, tag = 3, type = Datatype.DOUBLE)
    public final List<Double> fianceData;

    @ProtoField(label = Label.REPEATED, tag = 4, type = Datatype.DOUBLE)
    public final List<Double> industryAvg;

    private FinanceBar(Builder builder, boolean init) {
        super(builder);

        // Nothing here ties the three lists' lengths together. For example, year with two entries,
        // fianceData with two and industryAvg null gives an empty industryAvg when init is true.
        if (init) {
            if (builder.eventType == null) {
                this.eventType = DEFAULT_EVENTTYPE;
            } else {
                this.eventType = builder.eventType;
            }
            if (builder.year == null) {
                this.year = DEFAULT_YEAR;
            } else {
                this.year = immutableCopyOf(builder.year);
            }

            if (builder.fianceData == null) {
                this.fianceData = DEFAULT_FIANCEDATA;
            } else {
                this.fianceData = immutableCopyOf(builder.fianceData);
            }
            if (builder.industryAvg == null) {
                this.industryAvg = DEFAULT_INDUSTRYAVG;
            } else {
                this.industryAvg = immutableCopyOf(builder.industryAvg);
            }

        } else {
            this.eventType = builder.eventType;
            this.year = immutableCopyOf(builder.year);
            this.fianceData = immutableCopyOf(builder.fianceData);
            this.industryAvg = immutableCopyOf(builder.industryAvg);
        }
    }

    public static final class Builder extends Message.Builder<FinanceBar> {
        public Integer eventType;
        public List<String> year;
        public List<Double> fianceData;
        public List<Double> industryAvg;

        public Builder() {
        }

        /**
         * Lists are taken through copyOf while eventType is assigned directly; a null message
         * leaves all four fields null.
         */
        public Builder(FinanceBar message) {
            super(message);
            if (message != null) {
                this.eventType = message.eventType;
                this.year = copyOf(message.year);
                this.fianceData = copyOf(message.fianceData);
                this.industryAvg = copyOf(message.industryAvg);
            }
        }

        @Override
        public final FinanceBar build(boolean init) {
            // There is no checkRequiredFields call because no field is REQUIRED, so a builder with
            // nothing set still builds.
            return new FinanceBar(this, init);
        }
    }
}
