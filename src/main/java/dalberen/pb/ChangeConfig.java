/*
 * Wraps a single optional 32-bit integer named value as an immutable Wire message built through
 * its nested Builder.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;

public final class ChangeConfig extends Message {

  public static final Integer DEFAULT_VALUE = 0;

  @ProtoField(tag = 1, type = INT32)
  public final Integer value;

  /**
   * When isDefault is true a missing value reads as 0, so callers cannot tell it apart from an
   * explicit 0; when false it stays null.
   */
  private ChangeConfig(Builder builder, boolean isDefault) {
    super(builder);
    if (isDefault) {
      this.value = builder.value == null ? DEFAULT_VALUE : builder.value;
    } else {
      this.value = builder.value;
    }
  }

  public static final class Builder extends Message.Builder<ChangeConfig> {

    public Integer value;

    public Builder() {
    }

    public Builder(ChangeConfig message) {
      super(message);
      if (message == null)
        return;
      this.value = message.value;
    }

    @Override
    public ChangeConfig build(boolean isDefaultFlag) {
      return new ChangeConfig(this, isDefaultFlag);
    }
  }

}
