/*
 * Immutable protobuf response built like StockRank, with errorNo, errorMsg, name and utc on tags
 * 1, 2, 4 and 5. Tag 3 here carries an AHRankItemList instead of a RankList. Builder gathers the
 * values in public mutable fields, and build(checkRequired) passes them to the private
 * constructor. The copy constructor loads the builder from an existing message so it can be
 * edited.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class StockRankah extends Message{
    public static final String DEFAULT_ERRORMSG = "";
    public static final String DEFAULT_NAME = "";
    public static final Integer DEFAULT_ERRORNO = 0;
    public static final Long DEFAULT_UTC = 0L;

    /**
     * Tag 1 is the one REQUIRED field, which is why build calls checkRequiredFields.
     */
    @ProtoField(tag = 1, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer errorNo;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String errorMsg;
    @ProtoField(tag = 3)
    public final AHRankItemList rankList;
    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String name;
    @ProtoField(tag = 5, type = Datatype.INT64)
    public final Long utc;

    private StockRankah(Builder builder, boolean checkRequired) {
        super(builder);
        // In this branch, null errorNo, errorMsg, name or utc become 0, "", "" and 0L. The nested
        // rankList is copied as is and may still be null. In the else branch nothing is defaulted.
        if (checkRequired) {
            this.errorNo = builder.errorNo == null ? DEFAULT_ERRORNO: builder.errorNo;
            this.errorMsg = builder.errorMsg == null ? DEFAULT_ERRORMSG: builder.errorMsg;
            this.rankList = builder.rankList;
            this.name = builder.name == null ? DEFAULT_NAME: builder.name;
            this.utc = builder.utc == null ? DEFAULT_UTC: builder.utc;
        } else {
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
            this.rankList = builder.rankList;
            this.name = builder.name;
            this.utc = builder.utc;
        }
    }

    public static final class Builder extends Message.Builder<StockRankah> {
        public Integer errorNo;
        public String errorMsg;
        public AHRankItemList rankList;
        public String name;
        public Long utc;

        public Builder() {

        }

        public Builder(StockRankah stockRankah) {
            super(stockRankah);
            // With no source message the builder keeps all fields null.
            if (stockRankah == null)
                return;
            this.errorNo = stockRankah.errorNo;
            this.errorMsg = stockRankah.errorMsg;
            this.rankList = stockRankah.rankList;
            this.name = stockRankah.name;
            this.utc = stockRankah.utc;
        }

        @Override
        public StockRankah build(boolean checkRequired) {
            // The check comes first, so the constructor only runs once it has passed; the flag
            // does not turn the check off.
            checkRequiredFields();
            return new StockRankah(this, checkRequired);
        }
    }
}
