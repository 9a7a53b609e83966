/*
 * Holds one suggestion as an immutable Wire protobuf message, with an optional sugId and a
 * required sugName. The Builder's build runs checkRequiredFields, then the constructor either
 * defaults null strings or copies them unchanged, depending on skipRequiredCheck.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class NewsSug extends Message {

  public static final String DEFAULT_SUGID = "";
  public static final String DEFAULT_SUGNAME = "";

  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String sugId;

  @ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
  public final String sugName;

  private NewsSug(Builder builder, boolean skipRequiredCheck) {
    super(builder);
    // On the lenient path each null string is replaced by its DEFAULT_ constant. On the strict
    // path below, a null sugId stays null.
    if (skipRequiredCheck) {
      if (builder.sugId == null) {
        this.sugId = DEFAULT_SUGID;
      } else {
        this.sugId = builder.sugId;
      }
      if (builder.sugName == null) {
        this.sugName = DEFAULT_SUGNAME;
      } else {
        this.sugName = builder.sugName;
      }
    } else {
      this.sugId = builder.sugId;
      this.sugName = builder.sugName;
    }
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<NewsSug> {

    public String sugId;
    public String sugName;

    public Builder() {
    }

    /**
     * A null message leaves both builder fields null.
     */
    public Builder(NewsSug message) {
      super(message);
      if (message != null) {
        this.sugId = message.sugId;
        this.sugName = message.sugName;
      }
    }

    @Override
    public final NewsSug build(final boolean skipRequiredCheck) {
      checkRequiredFields();
      return new NewsSug(this, skipRequiredCheck);
    }
  }
}
