/*
 * Holds a paged item response as an immutable Wire protobuf message. It carries an error number
 * and message, a repeated list of NewsV3Item entries, and integer hasMore, responseTime and
 * currentPage values. No field is labelled REQUIRED, and unlike the other builders here, build
 * skips checkRequiredFields and goes straight to the private constructor. skipRequiredCheck only
 * chooses between defaulting nulls and copying fields as they are.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class NewsV3 extends Message {

    public static final String DEFAULT_ERRORMSG = "";
    public static final Integer DEFAULT_ERRORNO = Integer.valueOf(0);
    public static final List<NewsV3Item> DEFAULT_ITEMS = Collections.emptyList();
    public static final Integer DEFAULT_HASMORE = Integer.valueOf(0);
    public static final Integer DEFAULT_RESPONSETIME = Integer.valueOf(0);
    public static final Integer DEFAULT_CURRENTPAGE = Integer.valueOf(0);

    /**
     * Every field is optional or repeated. That is consistent with build calling no required-field
     * check.
     */
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String errorMsg;
    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer errorNo;
    @ProtoField(label = Label.REPEATED, tag = 3)
    public final List<NewsV3Item> items;
    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer hasMore;
    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer responseTime;
    @ProtoField(tag = 6, type = Datatype.INT32)
    public final Integer currentPage;

    private NewsV3(Builder builder, boolean skipRequiredCheck) {
        super(builder);
        // Example of the lenient path: hasMore null, currentPage 3 and items null produce hasMore
        // 0, currentPage 3 and the shared empty DEFAULT_ITEMS. All six fields end non-null.
        if (skipRequiredCheck) {
            if (builder.errorNo == null) {
                this.errorNo = DEFAULT_ERRORNO;
            } else {
                this.errorNo = builder.errorNo;
            }
            if (builder.errorMsg == null) {
                this.errorMsg = "";
            } else {
                this.errorMsg = builder.errorMsg;
            }
            if (builder.items == null) {
                this.items = DEFAULT_ITEMS;
            } else {
                this.items = immutableCopyOf(builder.items);
            }
            if (builder.hasMore == null) {
                this.hasMore = DEFAULT_HASMORE;
            } else {
                this.hasMore = builder.hasMore;
            }
            if (builder.responseTime == null) {
                this.responseTime = DEFAULT_RESPONSETIME;
            } else {
                this.responseTime = builder.responseTime;
            }
            if (builder.currentPage == null) {
                this.currentPage = DEFAULT_CURRENTPAGE;
            } else {
                this.currentPage = builder.currentPage;
            }
            return;
        }
        // Strict path: integer and string fields are taken unchanged, so an unset value stays
        // null. Only items is wrapped by immutableCopyOf.
        this.errorNo = builder.errorNo;
        this.errorMsg = builder.errorMsg;
        this.items = immutableCopyOf(builder.items);
        this.hasMore = builder.hasMore;
        this.responseTime = builder.responseTime;
        this.currentPage = builder.currentPage;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<NewsV3> {

        public Integer errorNo;
        public String errorMsg;
        public List<NewsV3Item> items;
        public Integer hasMore;
        public Integer responseTime;
        public Integer currentPage;

        public Builder() {
        }

        /**
         * A null message leaves the builder empty. items is taken through NewsV3.copyOf, and the
         * other fields are assigned directly.
         */
        public Builder(NewsV3 message) {
            super(message);
            if (message != null) {
                this.errorNo = message.errorNo;
                this.errorMsg = message.errorMsg;
                this.items = NewsV3.copyOf(message.items);
                this.hasMore = message.hasMore;
                this.responseTime = message.responseTime;
                this.currentPage = message.currentPage;
            }
        }

        @Override
        public final NewsV3 build(boolean skipRequiredCheck) {
            // No checkRequiredFields call precedes construction here, so the flag alone decides
            // whether null fields are defaulted.
            return new NewsV3(this, skipRequiredCheck);
        }
    }
}
