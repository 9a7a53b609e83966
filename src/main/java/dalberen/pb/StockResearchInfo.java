/*
 * Immutable protobuf record for one research entry: a researchTime, an organisation name orgName
 * and a count orgNum. These records are the items of StockResearchHistory.stockResearch. Builder
 * holds the three values, and build(checkRequired) constructs the record either with defaults for
 * nulls or with the values as given.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class StockResearchInfo extends Message {
    public static final Long DEFAULT_RESEARCHTIME = 0L;
    public static final String DEFAULT_ORGNAME = "";
    public static final Integer DEFAULT_ORGNUM = 0;

    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long researchTime;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String orgName;
    @ProtoField(tag = 3, type = Datatype.INT32)
    public final Integer orgNum;

    private StockResearchInfo(Builder builder, boolean checkRequired) {
        super(builder);
        // With checkRequired true, the nulls become 0L, "" and 0. With it false, each field may
        // stay null.
        if (checkRequired) {
            this.researchTime = builder.researchTime == null ? DEFAULT_RESEARCHTIME: builder.researchTime;
            this.orgName = builder.orgName == null ? DEFAULT_ORGNAME: builder.orgName;
            this.orgNum = builder.orgNum == null ? DEFAULT_ORGNUM: builder.orgNum;
        } else {
            this.researchTime = builder.researchTime;
            this.orgName = builder.orgName;
            this.orgNum = builder.orgNum;
        }
    }

    public static final class Builder extends Message.Builder<StockResearchInfo> {
        public Long researchTime;
        public String orgName;
        public Integer orgNum;

        public Builder() {

        }

        public Builder(StockResearchInfo stockResearchInfo) {
            super(stockResearchInfo);
            // A null source leaves all three builder fields null.
            if (stockResearchInfo == null)
                return;
            this.researchTime = stockResearchInfo.researchTime;
            this.orgName = stockResearchInfo.orgName;
            this.orgNum = stockResearchInfo.orgNum;
        }

        @Override
        public StockResearchInfo build(boolean checkRequired) {
            // There is no REQUIRED field in this message, and unlike the other builders here,
            // build does not call checkRequiredFields.
            return new StockResearchInfo(this, checkRequired);
        }
    }
}
