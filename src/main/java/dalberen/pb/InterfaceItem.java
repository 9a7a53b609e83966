/*
 * An immutable Wire protobuf message describing one interface entry: a display name, the interface
 * name and the time it was last called, all optional strings. Fields are set on the nested Builder
 * and turned into the message by build(isDefault). That call either fills unset strings with empty
 * defaults or leaves them null.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;

public final class InterfaceItem extends Message {

    public static final String DEFAULT_CHINESENAME = "";
    public static final String DEFAULT_INTERFACENAME = "";
    public static final String DEFAULT_DATETIME = "";

    /**
     * Tag 1 is optional, like the other two fields, so nothing forces any of them to be set.
     */
    @ProtoField(tag = 1, type = STRING)
    public final String chineseName;

    /**
     * 接口名称
     */
    @ProtoField(tag = 2, type = STRING)
    public final String interfaceName;

    /**
     * 最后一次调用时间
     */
    @ProtoField(tag = 3, type = STRING)
    public final String datetime;

    /**
     * With isDefault true, all three fields come out non-null, empty string at worst. With false,
     * an unset builder field stays null.
     */
    private InterfaceItem(Builder builder, boolean isDefault) {
        super(builder);
        if(isDefault){
            if (builder.chineseName == null) this.chineseName = DEFAULT_CHINESENAME;
            else this.chineseName = builder.chineseName;
            if (builder.interfaceName == null) this.interfaceName = DEFAULT_INTERFACENAME;
            else this.interfaceName = builder.interfaceName;
            if (builder.datetime == null) this.datetime = DEFAULT_DATETIME;
            else this.datetime = builder.datetime;
        }
        else {
            this.chineseName = builder.chineseName;
            this.interfaceName = builder.interfaceName;
            this.datetime = builder.datetime;
        }
    }

    public static final class Builder extends Message.Builder<InterfaceItem> {

        public String chineseName;
        public String interfaceName;
        public String datetime;

        public Builder() {
        }

        public Builder(InterfaceItem message) {
            super(message);
            if (message != null) {
                this.chineseName = message.chineseName;
                this.interfaceName = message.interfaceName;
                this.datetime = message.datetime;
            }
        }

        @Override
        public final InterfaceItem build(boolean isDefault) {
            // No field is REQUIRED, so unlike the response messages this build runs no
            // required-field check, and even an empty builder builds.
            return new InterfaceItem(this, isDefault);
        }
    }
}
