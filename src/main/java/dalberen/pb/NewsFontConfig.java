package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message with a single required int32 field at tag 1. Its layout is the same as NewsConfig.
 */
public final class NewsFontConfig extends Message {

  public static final Integer DEFAULT_VALUE = Integer.valueOf(0);

  @ProtoField(tag = 1, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
  public final Integer value;

  /**
   * With skipRequiredCheck, a null value falls back to DEFAULT_VALUE (0). Otherwise the builder
   * value is stored as it is.
   */
  private NewsFontConfig(Builder builder, boolean skipRequiredCheck) {
    super(builder);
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

  public static final class Builder extends com.squareup.wire.Message.Builder<NewsFontConfig> {

    public Integer value;

    public Builder() {
    }

    public Builder(NewsFontConfig message) {
      super(message);
      if (message != null) {
        this.value = message.value;
      }
    }

    @Override
    public final NewsFontConfig build(final boolean skipRequiredCheck) {
      // Required fields are checked here, before the constructor runs.
      checkRequiredFields();
      return new NewsFontConfig(this, skipRequiredCheck);
    }
  }
}
