/*
 * Immutable Wire protobuf message with a required int32 error code, an optional error text and a
 * repeated list of NetWorthSpot messages, and no other fields. Construction goes from the
 * Builder's public fields through build(applyDefaults), which checks the required field, to the
 * private constructor.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class FundNetWorth
  extends Message
{
  public static final String DEFAULT_ERRORMSG = "";
  public static final Integer DEFAULT_ERRORNO = Integer.valueOf(0);
  public static final List<NetWorthSpot> DEFAULT_NETWORTHSPOT = Collections.emptyList();
  @ProtoField(tag=1, type=Message.Datatype.INT32, label=Message.Label.REQUIRED)
  public final Integer errorNo;
  @ProtoField(tag=2, type=Message.Datatype.STRING)
  public final String errorMsg;
  @ProtoField(tag=3, label=Message.Label.REPEATED)
  public final List<NetWorthSpot> netWorthSpot;
  
  // When applyDefaults is set, unset fields take their DEFAULT_ values.
  private FundNetWorth(Builder builder, boolean applyDefaults)
  {
    super(builder);
    if (applyDefaults)
    {
      if (builder.errorNo == null) {
        this.errorNo = DEFAULT_ERRORNO;
      } else {
        this.errorNo = builder.errorNo;
      }
      if (builder.errorMsg == null) {
        this.errorMsg = "";
      } else {
        this.errorMsg = builder.errorMsg;
      }
      // Example: with defaults, a null netWorthSpot becomes the shared empty DEFAULT_NETWORTHSPOT,
      // so iterating it needs no null check; without defaults, the null goes straight to
      // immutableCopyOf.
      if (builder.netWorthSpot == null) {
        this.netWorthSpot = DEFAULT_NETWORTHSPOT;
      } else {
        this.netWorthSpot = immutableCopyOf(builder.netWorthSpot);
      }
    }
    else
    {
      this.errorNo = builder.errorNo;
      this.errorMsg = builder.errorMsg;
      this.netWorthSpot = immutableCopyOf(builder.netWorthSpot);
    }
  }
  
  public static final class Builder
    extends Message.Builder<FundNetWorth>
  {
    public Integer errorNo;
    public String errorMsg;
    public List<NetWorthSpot> netWorthSpot;
    
    public Builder() {}
    
    /**
     * Copying constructor used to derive a modified message; with a null argument the builder
     * starts empty, just as with the no-argument constructor.
     */
    public Builder(FundNetWorth message)
    {
      super(message);
      if (message != null)
      {
        this.errorNo = message.errorNo;
        this.errorMsg = message.errorMsg;
        this.netWorthSpot = FundNetWorth.copyOf(message.netWorthSpot);
      }
    }
    
    public final FundNetWorth build(boolean applyDefaults)
    {
      checkRequiredFields();
      return new FundNetWorth(this, applyDefaults);
    }
  }
}
