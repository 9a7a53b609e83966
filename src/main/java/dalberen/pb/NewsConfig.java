/*
 * Wraps one required 32-bit integer in an immutable Wire protobuf message built through the nested
 * Builder. build runs checkRequiredFields and then the private constructor, whose
 * skipRequiredCheck flag only decides how a null value is handled.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class NewsConfig extends Message {

  public static final Integer DEFAULT_VALUE = Integer.valueOf(0);

  @ProtoField(tag = 1, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
  public final Integer value;

  private NewsConfig(Builder builder, boolean skipRequiredCheck) {
    super(builder);
    // Example: with the flag true and builder.value null, value becomes DEFAULT_VALUE (0); with
    // the flag false, a null value would stay null.
    if (skipRequiredCheck) {
      if (builder.value == null) {
        this.value = DEFAULT_VALUE;
      } else {
        this.value = builder.value;
      }
    } else {
      this.value = builder.value;
    }
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<NewsConfig> {

    public Integer value;

    public Builder() {
    }

    public Builder(NewsConfig message) {
      super(message);
      if (message != null) {
        this.value = message.value;
      }
    }

    @Override
    public final NewsConfig build(final boolean skipRequiredCheck) {
      checkRequiredFields();
      return new NewsConfig(this, skipRequiredCheck);
    }
  }
}
