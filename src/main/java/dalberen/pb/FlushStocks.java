/*
 * Immutable Wire protobuf message carrying a required int32 error code, an optional error text, a
 * repeated list of StockInfo messages and an optional int64 value. Callers fill the public fields
 * of the nested Builder and then call build(applyDefaults). That call checks the required field
 * and hands the builder to the private constructor. The constructor either substitutes the
 * DEFAULT_ constants for unset fields or keeps their nulls as they are.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class FlushStocks
  extends Message
{
  public static final String DEFAULT_ERRORMSG = "";
  public static final Integer DEFAULT_ERRORNO = Integer.valueOf(0);
  public static final List<StockInfo> DEFAULT_STOCKSLIST = Collections.emptyList();
  public static final Long DEFAULT_RETURNTIME = Long.valueOf(0L);
  /**
   * Tag numbers are the protobuf field numbers on the wire, so changing one breaks decoding of
   * data encoded with the old number.
   */
  @ProtoField(tag=1, type=Message.Datatype.INT32, label=Message.Label.REQUIRED)
  public final Integer errorNo;
  @ProtoField(tag=2, type=Message.Datatype.STRING)
  public final String errorMsg;
  @ProtoField(tag=3, label=Message.Label.REPEATED)
  public final List<StockInfo> stocksList;
  @ProtoField(tag=4, type=Message.Datatype.INT64)
  public final Long returnTime;
  
  // When applyDefaults is set, unset fields take their DEFAULT_ values.
  private FlushStocks(Builder builder, boolean applyDefaults)
  {
    super(builder);
    // Example: with only errorNo=5 set, build(true) yields errorMsg "", an empty stocksList and
    // returnTime 0, while build(false) leaves errorMsg and returnTime null.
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
      if (builder.stocksList == null) {
        this.stocksList = DEFAULT_STOCKSLIST;
      } else {
        this.stocksList = immutableCopyOf(builder.stocksList);
      }
      if (builder.returnTime == null) {
        this.returnTime = DEFAULT_RETURNTIME;
      } else {
        this.returnTime = builder.returnTime;
      }
    }
    else
    {
      this.errorNo = builder.errorNo;
      this.errorMsg = builder.errorMsg;
      this.stocksList = immutableCopyOf(builder.stocksList);
      this.returnTime = builder.returnTime;
    }
  }
  
  public static final class Builder
    extends Message.Builder<FlushStocks>
  {
    public Integer errorNo;
    public String errorMsg;
    public List<StockInfo> stocksList;
    public Long returnTime;
    
    public Builder() {}
    
    /**
     * Seeds a builder from an existing message so it can be edited and rebuilt; a null message
     * leaves every builder field unset.
     */
    public Builder(FlushStocks message)
    {
      super(message);
      if (message != null)
      {
        this.errorNo = message.errorNo;
        this.errorMsg = message.errorMsg;
        this.stocksList = FlushStocks.copyOf(message.stocksList);
        this.returnTime = message.returnTime;
      }
    }
    
    public final FlushStocks build(boolean applyDefaults)
    {
      // Runs before construction, so the Wire base builder rejects a builder with errorNo unset
      // instead of producing a message.
      checkRequiredFields();
      return new FlushStocks(this, applyDefaults);
    }
  }
}
