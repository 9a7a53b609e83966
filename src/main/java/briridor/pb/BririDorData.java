/*
 * Immutable Wire protobuf message holding a required errorNo and errorMsg plus a repeated list of
 * bririDorItems, built only through the nested Builder. Builder fields are set directly or copied
 * from an existing message. build(isDefaultInstance) then runs the required-field check and hands
 * the builder to the private constructor, where the flag decides how null fields are resolved.
 */
package briridor.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class BririDorData extends Message {

  public static final Integer DEFAULT_ERRORNO = 0;
  public static final String DEFAULT_ERRORMSG = "";
  public static final List<bririDorItems> DEFAULT_ITEMS = Collections.emptyList();

  @ProtoField(label = REQUIRED, type = INT32, tag = 1)
  public final Integer errorNo;

  @ProtoField(label = REQUIRED, type = STRING, tag = 2)
  public final String errorMsg;

  @ProtoField(label = REPEATED, tag = 3)
  public final List<bririDorItems> items;

  /**
   * With isDefaultInstance true, each null builder field is replaced by its DEFAULT_ constant, so
   * an empty builder yields errorNo 0, DEFAULT_ERRORMSG and the shared empty DEFAULT_ITEMS list.
   * With false, the scalars are taken as they stand.
   */
  private BririDorData(Builder builder, boolean isDefaultInstance) {
    super(builder);
    if (isDefaultInstance) {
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
if (builder.items == null) {
    this.items = DEFAULT_ITEMS;
} else {
this.items = immutableCopyOf(builder.items);
}
} else {
this.errorNo = builder.errorNo;
this.errorMsg = builder.errorMsg;
this.items = immutableCopyOf(builder.items);
}
}

public static final class Builder extends Message.Builder<BririDorData> {

    public Integer errorNo;
    public String errorMsg;
    public List<bririDorItems> items;

    public Builder() {
}

public Builder(BririDorData message) {
    super(message);
    if (message != null) {
        this.errorNo = message.errorNo;
        this.errorMsg = message.errorMsg;
        this.items = copyOf(message.items);
    }
}

@Override
public final BririDorData build(boolean isDefaultInstance) {
    // The required check runs before the constructor on every build, whichever isDefaultInstance
    // value is passed, so errorNo and errorMsg (both REQUIRED) are checked in both modes.
    checkRequiredFields();
    return new BririDorData(this, isDefaultInstance);
}
}

}
