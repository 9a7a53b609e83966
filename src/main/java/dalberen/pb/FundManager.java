/*
 * Carries a required int32 error code, an optional error text, a repeated list of Manager messages
 * and an optional int64 at tag 4 as an immutable Wire protobuf message. A caller sets the nested
 * Builder's public fields and calls build(applyDefaults). build checks the required field, and the
 * private constructor copies everything into final fields, defaulting unset ones only when asked.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class FundManager
  extends Message
{
  public static final String DEFAULT_ERRORMSG = "";
  public static final Integer DEFAULT_ERRORNO = Integer.valueOf(0);
  public static final List<Manager> DEFAULT_MANAGERS = Collections.emptyList();
  public static final Long DEFAULT_TIMESTAMP = Long.valueOf(0L);
  /**
   * errorNo is the one REQUIRED field and is checked in build; the rest are optional on the wire.
   */
  @ProtoField(tag=1, type=Message.Datatype.INT32, label=Message.Label.REQUIRED)
  public final Integer errorNo;
  @ProtoField(tag=2, type=Message.Datatype.STRING)
  public final String errorMsg;
  @ProtoField(tag=3, label=Message.Label.REPEATED)
  public final List<Manager> managers;
  @ProtoField(tag=4, type=Message.Datatype.INT64)
  public final Long timeStamp;
  
  // When applyDefaults is set, unset fields take their DEFAULT_ values.
  private FundManager(Builder builder, boolean applyDefaults)
  {
    super(builder);
    if (applyDefaults)
    {
      if (builder.errorNo == null) {
        this.errorNo = DEFAULT_ERRORNO;
      } else {
        this.errorNo = builder.errorNo;
      }
      // errorMsg falls back to a literal empty string, the same value as DEFAULT_ERRORMSG.
      if (builder.errorMsg == null) {
        this.errorMsg = "";
      } else {
        this.errorMsg = builder.errorMsg;
      }
      if (builder.managers == null) {
        this.managers = DEFAULT_MANAGERS;
      } else {
        this.managers = immutableCopyOf(builder.managers);
      }
      if (builder.timeStamp == null) {
        this.timeStamp = DEFAULT_TIMESTAMP;
      } else {
        this.timeStamp = builder.timeStamp;
      }
    }
    else
    {
      // Without defaults, an unset timeStamp or errorMsg stays null; for example, a builder with
      // only errorNo=1 gives timeStamp null here but 0 with defaults.
      this.errorNo = builder.errorNo;
      this.errorMsg = builder.errorMsg;
      this.managers = immutableCopyOf(builder.managers);
      this.timeStamp = builder.timeStamp;
    }
  }
  
  public static final class Builder
    extends Message.Builder<FundManager>
  {
    public Integer errorNo;
    public String errorMsg;
    public List<Manager> managers;
    public Long timeStamp;
    
    public Builder() {}
    
    public Builder(FundManager message)
    {
      super(message);
      if (message != null)
      {
        this.errorNo = message.errorNo;
        this.errorMsg = message.errorMsg;
        this.managers = FundManager.copyOf(message.managers);
        this.timeStamp = message.timeStamp;
      }
    }
    
    public final FundManager build(boolean applyDefaults)
    {
      // Must come before construction, because the constructor itself never checks errorNo.
      checkRequiredFields();
      return new FundManager(this, applyDefaults);
    }
  }
}
