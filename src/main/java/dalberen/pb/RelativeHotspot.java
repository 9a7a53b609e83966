/*
 * Holds an immutable message of two optional strings, id on tag 1 and name on tag 2. Callers set
 * the public fields of the nested Builder and call build, which passes the builder to the private
 * constructor. When strict reading is on, each null becomes the empty-string default. When it is
 * off, nulls are kept.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RelativeHotspot extends Message
{
    public static final String DEFAULT_ID = "";
    public static final String DEFAULT_NAME = "";
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String id;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String name;

    /**
     * Strict mode swaps null for the matching DEFAULT_ constant. For example, id "a" with name
     * null gives name "" when strict, but name stays null when not strict.
     */
    private RelativeHotspot(Builder builder, boolean isStrictRead)
    {
        super(builder);
        if (isStrictRead) {
        	if (builder.id == null) {
        		this.id = DEFAULT_ID;
        	} else {
        		this.id = builder.id;
        	}
        	if (builder.name == null) {
        		this.name = DEFAULT_NAME;
        	} else {
        		this.name = builder.name;
        	}
        } else {
        	this.id = builder.id;
        	this.name = builder.name;
        }
    }

    public static final class Builder extends Message.Builder<RelativeHotspot>
    {

        public Builder()
        {
        }

        public Builder(RelativeHotspot message)
        {
            super(message);
            // A null source message leaves the builder with both fields unset, the same as the
            // no-argument constructor.
            if (message == null)
          	  return;
            this.id = message.id;
            this.name = message.name;
        }
        
        /** optional string id = 1; */
        public String id;
        
        /** optional string name = 2; */
        public String name;

        @Override
        public RelativeHotspot build(boolean isStrictRead)
        {
            return new RelativeHotspot(this, isStrictRead);
        }
    }
}
