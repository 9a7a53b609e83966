/*
 * Immutable Wire protobuf message pairing a required int32 error code and an optional error text
 * with one nested FundRankList message at tag 3. Builder fields flow through build(applyDefaults),
 * which checks the required field, into the private constructor.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class FundRankResult
  extends Message
{
  public static final String DEFAULT_ERRORMSG = "";
  public static final Integer DEFAULT_ERRORNO = Integer.valueOf(0);
  @ProtoField(tag=1, type=Message.Datatype.INT32, label=Message.Label.REQUIRED)
  public final Integer errorNo;
  @ProtoField(tag=2, type=Message.Datatype.STRING)
  public final String errorMsg;
  /**
   * Only a tag is given for this nested message field, and it has no DEFAULT_ constant.
   */
  @ProtoField(tag=3)
  public final FundRankList fundRankList;
  
  // When applyDefaults is set, unset fields take their DEFAULT_ values.
  private FundRankResult(Builder builder, boolean applyDefaults)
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
      // The nested message is assigned as it is in both branches, so fundRankList stays null when
      // unset, even with defaults applied.
      this.fundRankList = builder.fundRankList;
    }
    else
    {
      this.errorNo = builder.errorNo;
      this.errorMsg = builder.errorMsg;
      this.fundRankList = builder.fundRankList;
    }
  }
  
  public static final class Builder
    extends Message.Builder<FundRankResult>
  {
    public Integer errorNo;
    public String errorMsg;
    public FundRankList fundRankList;
    
    public Builder() {}
    
    public Builder(FundRankResult message)
    {
      super(message);
      if (message != null)
      {
        this.errorNo = message.errorNo;
        this.errorMsg = message.errorMsg;
        // The same FundRankList reference is reused rather than copied.
        this.fundRankList = message.fundRankList;
      }
    }
    
    public final FundRankResult build(boolean applyDefaults)
    {
      checkRequiredFields();
      return new FundRankResult(this, applyDefaults);
    }
  }
}
