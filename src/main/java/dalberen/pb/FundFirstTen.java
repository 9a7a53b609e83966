/*
 * Immutable Wire protobuf message holding a required int32 error code, an optional error text, a
 * repeated FundStockInfo list and an optional int32 value at tag 4. Values enter only through the
 * nested Builder. Its public fields are set, build(applyDefaults) checks the required field, and
 * the private constructor copies them into final fields. The applyDefaults flag chooses between
 * filling unset fields from the DEFAULT_ constants and keeping them null.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class FundFirstTen
  extends Message
{
  public static final String DEFAULT_ERRORMSG = "";
  public static final Integer DEFAULT_ERRORNO = Integer.valueOf(0);
  public static final List<FundStockInfo> DEFAULT_FUNDSTOCKINFO = Collections.emptyList();
  public static final Integer DEFAULT_DATE = Integer.valueOf(0);
  @ProtoField(tag=1, type=Message.Datatype.INT32, label=Message.Label.REQUIRED)
  public final Integer errorNo;
  @ProtoField(tag=2, type=Message.Datatype.STRING)
  public final String errorMsg;
  @ProtoField(tag=3, label=Message.Label.REPEATED)
  public final List<FundStockInfo> fundStockInfo;
  /**
   * Declared INT32, so values above 2147483647 cannot be carried here; when unset, it reads 0 only
   * if defaults are applied.
   */
  @ProtoField(tag=4, type=Message.Datatype.INT32)
  public final Integer date;
  
  // When applyDefaults is set, unset fields take their DEFAULT_ values.
  private FundFirstTen(Builder builder, boolean applyDefaults)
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
      // A null list becomes the shared empty DEFAULT_FUNDSTOCKINFO, so fundStockInfo is never null
      // when defaults are applied; non-null lists go through immutableCopyOf.
      if (builder.fundStockInfo == null) {
        this.fundStockInfo = DEFAULT_FUNDSTOCKINFO;
      } else {
        this.fundStockInfo = immutableCopyOf(builder.fundStockInfo);
      }
      if (builder.date == null) {
        this.date = DEFAULT_DATE;
      } else {
        this.date = builder.date;
      }
    }
    else
    {
      this.errorNo = builder.errorNo;
      this.errorMsg = builder.errorMsg;
      this.fundStockInfo = immutableCopyOf(builder.fundStockInfo);
      this.date = builder.date;
    }
  }
  
  public static final class Builder
    extends Message.Builder<FundFirstTen>
  {
    public Integer errorNo;
    public String errorMsg;
    public List<FundStockInfo> fundStockInfo;
    public Integer date;
    
    public Builder() {}
    
    /**
     * Creates a builder prefilled from a message, so one field can be changed and the message
     * rebuilt; the list is taken via copyOf and the scalars by direct assignment.
     */
    public Builder(FundFirstTen message)
    {
      super(message);
      if (message != null)
      {
        this.errorNo = message.errorNo;
        this.errorMsg = message.errorMsg;
        this.fundStockInfo = FundFirstTen.copyOf(message.fundStockInfo);
        this.date = message.date;
      }
    }
    
    public final FundFirstTen build(boolean applyDefaults)
    {
      checkRequiredFields();
      return new FundFirstTen(this, applyDefaults);
    }
  }
}
