/*
 * Wire protobuf message pairing a nested StockBasic with an int32 count, a repeated list of
 * strings and two int64 values, built through its nested Builder. With checkRequired true, the
 * private constructor replaces null scalars and a null list with the DEFAULT_ constants and passes
 * stockBasic through unchanged. With false, it copies every field as it is. The string list goes
 * through immutableCopyOf instead of being assigned directly.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class SingleResearchInfo extends Message {

    public static final Integer DEFAULT_ORGNUM = 0;
    /**
     * Collections.emptyList returns one shared empty immutable list, so every message built with a
     * null orgName and checkRequired true holds this same instance.
     */
    public static final List<String> DEFAULT_ORGNAME = Collections.emptyList();
    public static final Long DEFAULT_RESEARCHTIME = 0L;
    public static final Long DEFAULT_RESEARCHID = 0L;

    @ProtoField(tag = 1)
    public final StockBasic stockBasic;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer orgNum;

    /**
     * The REPEATED label makes this a list, and nothing in this class ties its length to orgNum.
     */
    @ProtoField(label = Label.REPEATED, tag = 3, type = Message.Datatype.STRING)
    public final List<String> orgName;

    @ProtoField(tag = 4, type = Message.Datatype.INT64)
    public final Long researchTime;

    @ProtoField(tag = 5, type = Message.Datatype.INT64)
    public final Long researchId;

    private SingleResearchInfo(Builder builder, boolean checkRequired) {
        super(builder);

        if (checkRequired) {
            this.stockBasic = builder.stockBasic;

            if (builder.orgNum == null) this.orgNum = DEFAULT_ORGNUM;
            else this.orgNum = builder.orgNum;

            if (builder.orgName == null) this.orgName = DEFAULT_ORGNAME;
            else this.orgName = immutableCopyOf(builder.orgName);

            if (builder.researchTime == null) this.researchTime = DEFAULT_RESEARCHTIME;
            else this.researchTime = builder.researchTime;

            if (builder.researchId == null) this.researchId = DEFAULT_RESEARCHID;
            else this.researchId = builder.researchId;
        } else {
            this.stockBasic = builder.stockBasic;
            this.orgNum = builder.orgNum;
            // Unlike the checked branch, no null test comes before this call, so a null builder
            // list is passed to immutableCopyOf as it is.
            this.orgName = immutableCopyOf(builder.orgName);
            this.researchTime = builder.researchTime;
            this.researchId = builder.researchId;
        }

    }

    public static final class Builder extends Message.Builder<SingleResearchInfo> {

        public StockBasic stockBasic;
        public Integer orgNum;
        public List<String> orgName;
        public Long researchTime;
        public Long researchId;

        public Builder() {
        }

        public Builder(SingleResearchInfo message) {
            super(message);

            if(message == null)
                return;

            this.stockBasic = message.stockBasic;
            this.orgNum = message.orgNum;
            // The list goes through copyOf, while the scalars and stockBasic are assigned by
            // reference.
            this.orgName = copyOf(message.orgName);
            this.researchTime = message.researchTime;
            this.researchId = message.researchId;
        }

        @Override
        public final SingleResearchInfo build(boolean checkRequired) {
            return new SingleResearchInfo(this, checkRequired);
        }
    }
}
