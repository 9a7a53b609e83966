/*
 * Wraps a suggestion-list response in an immutable Wire protobuf message. It holds an error number
 * and message, a total, and a repeated list of NewsSug entries. The nested Builder collects
 * values, and build runs checkRequiredFields before the private constructor. skipRequiredCheck
 * decides whether nulls are replaced with defaults or kept.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class NewsSugList extends Message {

    /**
     * The constructor fills a null errorMsg from a literal rather than from DEFAULT_ERRORMSG.
     */
    public static final String DEFAULT_ERRORMSG = "";
    public static final Integer DEFAULT_ERRORNO = Integer.valueOf(0);
    public static final List<NewsSug> DEFAULT_NEWSSUGLIST = Collections.emptyList();
    public static final Integer DEFAULT_TOTAL = Integer.valueOf(0);

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String errorMsg;
    /**
     * errorNo and total are required; errorMsg is optional, and newsSugList is repeated.
     */
    @ProtoField(tag = 1, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer errorNo;
    @ProtoField(tag = 4, label = Label.REPEATED)
    public final List<NewsSug> newsSugList;
    @ProtoField(tag = 3, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer total;

    private NewsSugList(Builder builder, boolean skipRequiredCheck) {
        super(builder);
        // Example of the lenient path: errorNo null, total 12 and newsSugList null give errorNo 0,
        // total 12 and the shared empty DEFAULT_NEWSSUGLIST.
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
            if (builder.total == null) {
                this.total = DEFAULT_TOTAL;
            } else {
                this.total = builder.total;
            }
            if (builder.newsSugList == null) {
                this.newsSugList = DEFAULT_NEWSSUGLIST;
            } else {
                this.newsSugList = immutableCopyOf(builder.newsSugList);
            }
            return;
        }
        // Strict path: scalars are copied unchanged and may stay null. The list always goes
        // through immutableCopyOf, including when it is null.
        this.errorNo = builder.errorNo;
        this.errorMsg = builder.errorMsg;
        this.total = builder.total;
        this.newsSugList = immutableCopyOf(builder.newsSugList);
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<NewsSugList> {

        public Integer errorNo;
        public String errorMsg;
        public Integer total;
        public List<NewsSug> newsSugList;

        public Builder() {
        }

        /**
         * A null message leaves every field unset; the list is taken through NewsSugList.copyOf.
         */
        public Builder(NewsSugList message) {
            super(message);
            if (message != null) {
                this.errorNo = message.errorNo;
                this.errorMsg = message.errorMsg;
                this.total = message.total;
                this.newsSugList = NewsSugList.copyOf(message.newsSugList);
            }
        }

        @Override
        public final NewsSugList build(boolean skipRequiredCheck) {
            // Validation runs before the constructor, independent of skipRequiredCheck.
            checkRequiredFields();
            return new NewsSugList(this, skipRequiredCheck);
        }
    }
}
