/*
 * Immutable Wire protobuf message pairing a conftype string with a repeated list of DetailConf
 * entries, built from its nested Builder; build(boolean) chooses whether null builder fields
 * become DEFAULT_CONFTYPE and an empty list or stay null.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class AnnounceFilterConf extends Message {

    public static final String DEFAULT_CONFTYPE = "";
    
    public static final List<DetailConf> DEFAULT_DETAILCONF = Collections.emptyList();

    @ProtoField(type = Message.Datatype.STRING, tag = 1)
    public final String conftype;

    /**
     * The field name is the same as its element type DetailConf; Java keeps field names and type
     * names apart, so both uses compile.
     */
    @ProtoField(label = Message.Label.REPEATED, tag = 2)
    public final List<DetailConf> DetailConf;

    private AnnounceFilterConf(AnnounceFilterConf.Builder builder, boolean newClone) {
        super(builder);
        if (newClone) {
            if (builder.conftype == null) this.conftype = DEFAULT_CONFTYPE;
            else this.conftype = builder.conftype;
            if (builder.DetailConf == null) this.DetailConf = DEFAULT_DETAILCONF;
            else this.DetailConf = immutableCopyOf(builder.DetailConf);
        }
        else {
        	this.conftype = builder.conftype;
        	this.DetailConf = immutableCopyOf(builder.DetailConf);
        }
    }

    public static final class Builder extends Message.Builder<AnnounceFilterConf> {

        public String conftype;
        
        public List<DetailConf> DetailConf;

        public Builder() {
        }

        public Builder(AnnounceFilterConf message) {
            super(message);
            if (message == null) return;
            this.conftype = message.conftype;
            this.DetailConf = copyOf(message.DetailConf);
        }

        /**
         * Calls no checkRequiredFields, as neither field is marked REQUIRED, so any mix of set and
         * unset fields builds.
         */
        public final AnnounceFilterConf build(boolean newClone) {
            return new AnnounceFilterConf(this, newClone);
        }
    }
}
