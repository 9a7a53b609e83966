/*
 * Defines an immutable Wire protobuf message with one required string (tag 1) and three optional
 * numeric fields, plus its mutable Builder. Callers fill the Builder's public fields, or seed them
 * from an existing message, and then call build(skipDefaults). The private constructor copies the
 * fields across, and the skipDefaults flag decides whether unset (null) fields stay null or take
 * the DEFAULT_ constants.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.DOUBLE;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class AShareHolder extends Message {

  public static final String DEFAULT_NAME = "";
  public static final Double DEFAULT_PERCENT = 0D;
  public static final Integer DEFAULT_CHANGETYPE = 0;
  public static final Long DEFAULT_CHANGECOUNT = 0L;

  @ProtoField(tag = 1, type = STRING, label = REQUIRED)
  public final String name;

  @ProtoField(tag = 2, type = DOUBLE)
  public final Double percent;

  @ProtoField(tag = 3, type = INT32)
  public final Integer changeType;

  @ProtoField(tag = 4, type = INT64)
  public final Long changeCount;

  /**
   * With skipDefaults true, each null builder field becomes its DEFAULT_ constant: percent null
   * and changeCount 5 give percent 0.0 and changeCount 5. With false, nulls are kept, so an unset
   * field stays distinguishable from an explicit zero.
   */
  private AShareHolder(Builder builder, boolean skipDefaults) {
    super(builder);
    if (skipDefaults) {
      if (builder.name == null) this.name = DEFAULT_NAME;
      else this.name = builder.name;
      if (builder.percent == null) this.percent = DEFAULT_PERCENT;
      else this.percent = builder.percent;
      if (builder.changeType == null) this.changeType = DEFAULT_CHANGETYPE;
      else this.changeType = builder.changeType;
      if (builder.changeCount == null) this.changeCount = DEFAULT_CHANGECOUNT;
      else this.changeCount = builder.changeCount;
    } else {
      this.name = builder.name;
      this.percent = builder.percent;
      this.changeType = builder.changeType;
      this.changeCount = builder.changeCount;
    }
  }

  public static final class Builder extends Message.Builder<AShareHolder> {

    public String name;
    public Double percent;
    public Integer changeType;
    public Long changeCount;

    public Builder() {
      super();
    }

    public Builder(AShareHolder message) {
      super(message);
      // A null source leaves every field null, the same state as the no-argument constructor.
      if (message == null) return;
      this.name = message.name;
      this.percent = message.percent;
      this.changeType = message.changeType;
      this.changeCount = message.changeCount;
    }

    public final AShareHolder build(boolean skipDefaults) {
      // checkRequiredFields runs before construction, so a builder whose required name is still
      // null is rejected here.
      checkRequiredFields();
      return new AShareHolder(this, skipDefaults);
    }
  }
}
