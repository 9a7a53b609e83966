/*
 * Immutable protobuf response holding an error code and message, a nested RankList, a name and a
 * utc value, bound to wire tags 1 to 5 by the ProtoField annotations. Callers set the public
 * fields of Builder and call build(checkRequired), and the private constructor copies them into
 * final fields. Builder(StockRank) goes the other way, so an existing message can be copied,
 * changed and rebuilt.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class StockRank extends Message {
    public static final String DEFAULT_ERRORMSG = "";
    public static final String DEFAULT_NAME = "";
    public static final Integer DEFAULT_ERRORNO = 0;
    public static final Long DEFAULT_UTC = 0L;

    /**
     * errorNo is the only REQUIRED field here, so it is the field the builder's required check is
     * concerned with.
     */
    @ProtoField(tag = 1, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer errorNo;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String errorMsg;
    @ProtoField(tag = 3)
    public final RankList rankList;
    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String name;
    @ProtoField(tag = 5, type = Datatype.INT64)
    public final Long utc;

    private StockRank(Builder builder, boolean checkRequired) {
        super(builder);
        // When checkRequired is true, each null scalar is replaced by its DEFAULT_ constant, so an
        // unset utc reads as 0L. rankList has no default and can stay null. When it is false,
        // every field keeps exactly what the builder held, nulls included.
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

    public static final class Builder extends Message.Builder<StockRank> {
        public Integer errorNo;
        public String errorMsg;
        public RankList rankList;
        public String name;
        public Long utc;

        public Builder() {

        }

        public Builder(StockRank stockRank) {
            super(stockRank);
            // A null source leaves every field null, the same as the empty constructor.
            if (stockRank == null)
                return;
            this.errorNo = stockRank.errorNo;
            this.errorMsg = stockRank.errorMsg;
            this.rankList = stockRank.rankList;
            this.name = stockRank.name;
            this.utc = stockRank.utc;
        }

        @Override
        public StockRank build(boolean checkRequired) {
            // The required check runs whatever the flag is; checkRequired only decides whether the
            // constructor fills in defaults.
            checkRequiredFields();
            return new StockRank(this, checkRequired);
        }
    }
}
