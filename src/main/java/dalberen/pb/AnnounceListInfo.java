/*
 * Immutable Wire protobuf message grouping an announceTime with a repeated list of AnnounceList
 * messages; values pass from the nested Builder through build(boolean), where true swaps nulls for
 * 0L and an empty list and false keeps them null.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class AnnounceListInfo extends Message {

    public static final Long DEFAULT_ANNOUNCETIME = 0L;
    
    public static final List<AnnounceList> DEFAULT_ANNOUNCELIST = Collections.emptyList();

    @ProtoField(type = Message.Datatype.INT64, tag = 1)
    public final Long announceTime;

    /**
     * Each element is a full AnnounceList message, encoded as a nested message under tag 2.
     */
    @ProtoField(label = Message.Label.REPEATED, tag = 2)
    public final List<AnnounceList> announceList;

    private AnnounceListInfo(AnnounceListInfo.Builder builder, boolean newClone) {
        super(builder);
        if (newClone) {
            if (builder.announceTime == null) this.announceTime = DEFAULT_ANNOUNCETIME;
            else this.announceTime = builder.announceTime;
            if (builder.announceList == null) this.announceList = DEFAULT_ANNOUNCELIST;
            else this.announceList = immutableCopyOf(builder.announceList);
        }
        else {
        	this.announceTime = builder.announceTime;
        	this.announceList = immutableCopyOf(builder.announceList);
        }
    }

    public static final class Builder extends Message.Builder<AnnounceListInfo> {

        public Long announceTime;
        
        public List<AnnounceList> announceList;

        public Builder() {
        }

        /**
         * A null message gives an empty builder; otherwise the time is shared and the list handed
         * to copyOf.
         */
        public Builder(AnnounceListInfo message) {
            super(message);
            if (message == null) return;
            this.announceTime = message.announceTime;
            this.announceList = copyOf(message.announceList);
        }

        public final AnnounceListInfo build(boolean newClone) {
            return new AnnounceListInfo(this, newClone);
        }
    }
}
