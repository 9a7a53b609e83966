/*
 * Wraps one protobuf response built with the Wire library: an error number and text, a repeated
 * list of ReportBigEvent entries and a haveNext value. Callers fill the nested Builder and call
 * build(checkRequired), which runs the required-field check and passes the builder to the private
 * constructor. For unset scalars the flag picks between the DEFAULT_ values and raw nulls. The
 * list goes through immutableCopyOf on every path except a null list under checkRequired, where
 * DEFAULT_EVENTLIST is stored instead.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class DayReportBigEvent extends Message {

    public static final Integer DEFAULT_ERRORNO = 0;
    public static final String DEFAULT_ERRORMSG = "";
    /**
     * This shared list from Collections.emptyList is substituted for a null eventList. It rejects
     * modification, so callers must not try to add to it.
     */
    public static final List<ReportBigEvent> DEFAULT_EVENTLIST = Collections.emptyList();
    public static final Integer DEFAULT_HAVENEXT = 0;

    @ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.INT32, tag = 1)
    public final Integer errorNo;

    @ProtoField(type = Message.Datatype.STRING, tag = 2)
    public final String errorMsg;

    /**
     * A REPEATED field with tag 3: each ReportBigEvent is one entry in the encoded list.
     */
    @ProtoField(label = Message.Label.REPEATED, tag = 3)
    public final List<ReportBigEvent> eventList;

    @ProtoField(type = Message.Datatype.INT32, tag = 4)
    public final Integer haveNext;

    private DayReportBigEvent(Builder builder, boolean checkRequired) {
        super(builder);
        if (checkRequired) {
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

            // A null list becomes the shared empty default; a non-null one goes through
            // immutableCopyOf, the Message helper, before it is stored.
            if (builder.eventList == null) {
                this.eventList = DEFAULT_EVENTLIST;
            } else {
                this.eventList = immutableCopyOf(builder.eventList);
            }

            if (builder.haveNext == null) {
                this.haveNext = DEFAULT_HAVENEXT;
            } else {
                this.haveNext = builder.haveNext;
            }

        } else {
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
            // Here immutableCopyOf receives the list even when it is null, so what an unset list
            // becomes on this path is decided by that helper.
            this.eventList = immutableCopyOf(builder.eventList);
            this.haveNext = builder.haveNext;
        }
    }

    public static final class Builder extends Message.Builder<DayReportBigEvent> {

        public Integer errorNo;
        public String errorMsg;
        public List<ReportBigEvent> eventList;
        public Integer haveNext;

        public Builder() {
            super();
        }

        public Builder(DayReportBigEvent message) {
            super(message);
            if (message != null) {
                this.errorNo = message.errorNo;
                this.errorMsg = message.errorMsg;
                // The message's list goes through copyOf, the Builder helper, rather than having
                // its reference assigned the way the scalar fields are.
                this.eventList = copyOf(message.eventList);
                this.haveNext = message.haveNext;
            }
        }

        @Override
        public DayReportBigEvent build(boolean checkRequired) {
            checkRequiredFields();
            return new DayReportBigEvent(this, checkRequired);
        }
    }
}
