/*
 * Immutable Wire protobuf message for an announcement list response: a repeated list of
 * AnnounceListInfo groups, an update time, and an error number and message. The nested Builder
 * stages values, and build(boolean) checks the REQUIRED errorNo before passing the builder to the
 * private constructor. That constructor replaces nulls with the DEFAULT_ constants when the flag
 * is true and keeps them when it is false.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class AnnounceListInterface extends Message {

    public static final String DEFAULT_ERRORMSG = "";
    public static final List<AnnounceListInfo> DEFAULT_ANNOUNCELISTINFO = Collections.emptyList();
    public static final Long DEFAULT_UPDATETIME = 0L;
    public static final Integer DEFAULT_ERRORNO = 0;

    @ProtoField(tag = 1, label = REPEATED)
    public final List<AnnounceListInfo> announceListInfo;

    @ProtoField(tag = 2, type = INT64)
    public final Long updatetime;

    /**
     * REQUIRED, so build fails for a builder with errorNo unset.
     */
    @ProtoField(tag = 3, type = INT32,label = REQUIRED)
    public final Integer errorNo;

    @ProtoField(tag = 4, type = STRING)
    public final String errorMsg;

    /**
     * Example: a builder with errorNo 0 and nothing else gives, with clone true, an empty
     * announceListInfo, updatetime 0L and an empty errorMsg; with clone false, updatetime and
     * errorMsg stay null.
     */
    private AnnounceListInterface(AnnounceListInterface.Builder builder, boolean clone) {
        super(builder);
        if (clone) {
            
            if (builder.announceListInfo == null) this.announceListInfo = DEFAULT_ANNOUNCELISTINFO;
            else this.announceListInfo = immutableCopyOf(builder.announceListInfo);
            if (builder.updatetime == null) this.updatetime = DEFAULT_UPDATETIME;
            else this.updatetime = builder.updatetime;
            if (builder.errorNo == null) this.errorNo = DEFAULT_ERRORNO;
            else this.errorNo = builder.errorNo;
            if (builder.errorMsg == null) this.errorMsg = DEFAULT_ERRORMSG;
            else this.errorMsg = builder.errorMsg;
        }
        else {
            this.announceListInfo = immutableCopyOf(builder.announceListInfo);
            this.updatetime = builder.updatetime;
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
        }
    }

    public static final class Builder extends Message.Builder<AnnounceListInterface> {

        public List<AnnounceListInfo> announceListInfo;
        public Long updatetime;
        public Integer errorNo;
        public String errorMsg;

        public Builder() {
        }

        public Builder(AnnounceListInterface message) {
            super(message);
            if (message == null) return;
            this.announceListInfo = copyOf(message.announceListInfo);
            this.updatetime = message.updatetime;
            this.errorNo = message.errorNo;
            this.errorMsg = message.errorMsg;

        }

        /**
         * Checking before construction keeps a missing errorNo from reaching the constructor,
         * where the clone branch would otherwise quietly turn it into 0.
         */
        public final AnnounceListInterface build(boolean clone) {
            checkRequiredFields();
            return new AnnounceListInterface(this, clone);
        }
    }
}
