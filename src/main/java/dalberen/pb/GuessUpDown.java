/*
 * Immutable protobuf message carrying a required error number, an optional error text and five
 * more optional fields, created only through its nested Builder. Callers fill the Builder's public
 * fields and call build(boolean), which checks the REQUIRED field and passes the Builder to the
 * private constructor. The flag decides whether unset fields take the DEFAULT_ constants or stay
 * null. Builder(GuessUpDown) turns an existing message back into an editable Builder.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GuessUpDown extends Message {

    /**
     * Used only when build is called with true: a field left null in the Builder takes the
     * matching constant here.
     */
    public static final Integer DEFAULT_ERRORNO = 0;
    public static final String DEFAULT_ERRORMSG = "";
    public static final String DEFAULT_SOURCEID = "";
    public static final Integer DEFAULT_SOURCETYPE = 0;
    public static final String DEFAULT_GUESS = "";
    public static final String DEFAULT_DATE = "";
    public static final Long DEFAULT_TIMESTAMP = 0L;

    /**
     * errorNo is the only field labelled REQUIRED, so it is the one the check in build looks at.
     */
    @ProtoField(tag = 1, type = INT32, label = REQUIRED)
    public final Integer errorNo;

    @ProtoField(tag = 2, type = STRING)
    public final String errorMsg;

    @ProtoField(tag = 3, type = STRING)
    public final String sourceId;

    @ProtoField(tag = 4, type = INT32)
    public final Integer sourceType;

    @ProtoField(tag = 5, type = STRING)
    public final String guess;

    @ProtoField(tag = 6, type = STRING)
    public final String date;

    @ProtoField(tag = 7, type = INT64)
    public final Long timeStamp;


    /**
     * With setDefault true, a Builder holding only errorNo = 3 yields errorMsg "" and timeStamp 0;
     * with false the same six optional fields stay null, which lets a reader tell unset from zero.
     */
    private GuessUpDown(Builder builder, boolean setDefault) {
        super(builder);
        if(setDefault) {
            this.errorNo = builder.errorNo == null ? DEFAULT_ERRORNO : builder.errorNo;
            this.errorMsg = builder.errorMsg == null ? DEFAULT_ERRORMSG : builder.errorMsg;
            this.sourceId = builder.sourceId == null ? DEFAULT_SOURCEID : builder.sourceId;
            this.sourceType = builder.sourceType == null ? DEFAULT_SOURCETYPE : builder.sourceType;
            this.guess = builder.guess == null ? DEFAULT_GUESS : builder.guess;
            this.date = builder.date == null ? DEFAULT_DATE : builder.date;
            this.timeStamp = builder.timeStamp == null ? DEFAULT_TIMESTAMP : builder.timeStamp;
        }
        else {
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
            this.sourceId = builder.sourceId;
            this.sourceType = builder.sourceType;
            this.guess = builder.guess;
            this.date = builder.date;
            this.timeStamp = builder.timeStamp;
        }
    }

    public static final class Builder extends Message.Builder<GuessUpDown> {

		public Integer errorNo;

		public String errorMsg;

		public String sourceId;

		public Integer sourceType;

		public String guess;

		public String date;

		public Long timeStamp;


        public Builder() {
            super();
        }

        /**
         * Copies each field reference from msg; a null msg leaves every field null, as the
         * no-argument constructor does.
         */
        public Builder(GuessUpDown msg) {
            super(msg);
            if(msg == null) {
                return;
            }
            this.errorNo = msg.errorNo;
            this.errorMsg = msg.errorMsg;
            this.sourceId = msg.sourceId;
            this.sourceType = msg.sourceType;
            this.guess = msg.guess;
            this.date = msg.date;
            this.timeStamp = msg.timeStamp;
        }

        @Override
        public final GuessUpDown build(boolean setDefault) {
            // Runs before construction, so the REQUIRED errorNo is checked before the message is
            // created.
            checkRequiredFields();
            return new GuessUpDown(this, setDefault);
        }
    }

}
