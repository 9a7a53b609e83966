/*
 * Holds a response of a required error number, an optional error message, three optional nested
 * messages (ADeptRanking, ABlockList, ASeniorHolderChange) and a repeated list of Description,
 * built through the nested Builder. build(init) checks required fields, then the private
 * constructor copies each value. Only errorNo, errorMsg and description have DEFAULT_ constants.
 * So init true fills those three when null and leaves the nested messages as they came.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class FinanceData extends Message {
    public static final String DEFAULT_ERRORMSG = "";
    public static final Integer DEFAULT_ERRORNO = 0;
    public static final List<Description> DEFAULT_DESCRIPTION = Collections.emptyList();

    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.INT32)
    public final Integer errorNo;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String errorMsg;

    @ProtoField(tag = 3)
    public final ADeptRanking aDeptRanking;

    @ProtoField(tag = 4)
    public final ABlockList aBlockList;

    @ProtoField(tag = 5)
    public final ASeniorHolderChange aSeniorHolderChange;

    @ProtoField(label = Label.REPEATED, tag = 6)
    public final List<Description> description;

    private FinanceData(Builder builder, boolean init) {
        super(builder);

        if (init) {
            if (builder.errorNo == null) {
                this.errorNo = DEFAULT_ERRORNO;
            } else {
                this.errorNo = builder.errorNo;
            }
            if (builder.errorMsg == null) {
                this.errorMsg = DEFAULT_ERRORMSG;
            } else {
                this.errorMsg = builder.errorMsg;
            }
            // The three nested messages have no defaults, so an unset one stays null whatever init
            // is, and readers must null-check them.
            this.aDeptRanking = builder.aDeptRanking;
            this.aBlockList = builder.aBlockList;
            this.aSeniorHolderChange = builder.aSeniorHolderChange;
            // For example, a builder with errorNo 3 and a null description gets the shared empty
            // DEFAULT_DESCRIPTION here.
            if (builder.description == null) {
                this.description = DEFAULT_DESCRIPTION;
            } else {
                this.description = immutableCopyOf(builder.description);
            }
        } else {
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
            this.aDeptRanking = builder.aDeptRanking;
            this.aBlockList = builder.aBlockList;
            this.aSeniorHolderChange = builder.aSeniorHolderChange;
            this.description = immutableCopyOf(builder.description);
        }
    }

    public static final class Builder extends Message.Builder<FinanceData> {
        public Integer errorNo;
        public String errorMsg;
        public ADeptRanking aDeptRanking;
        public ABlockList aBlockList;
        public ASeniorHolderChange aSeniorHolderChange;
        public List<Description> description;

        public Builder() {
        }

        /**
         * A null message leaves all six builder fields null.
         */
        public Builder(FinanceData message) {
            super(message);
            if (message != null) {
                this.errorNo = message.errorNo;
                this.errorMsg = message.errorMsg;
                this.aDeptRanking = message.aDeptRanking;
                this.aBlockList = message.aBlockList;
                this.aSeniorHolderChange = message.aSeniorHolderChange;
                this.description = copyOf(message.description);
            }
        }

        @Override
        public final FinanceData build(boolean init) {
            // The check runs before construction, against the builder's own errorNo.
            checkRequiredFields();
            return new FinanceData(this, init);
        }
    }
}
