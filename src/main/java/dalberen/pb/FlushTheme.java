/*
 * Wire protobuf message, immutable once built, with a required int32 error code, an optional error
 * text, two optional int64 values at tags 3 and 5, and a repeated StockInfo list at tag 4. The
 * nested Builder collects values in public mutable fields. build(applyDefaults) first checks the
 * required field and then passes the builder to the private constructor, which copies each field
 * across. The Java fields are declared in tag order, but the tags, not the order, decide the
 * encoding.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class FlushTheme
  extends Message
{
  public static final String DEFAULT_ERRORMSG = "";
  public static final Integer DEFAULT_ERRORNO = Integer.valueOf(0);
  public static final Long DEFAULT_STOCKUPDATETIME = Long.valueOf(0L);
  public static final List<StockInfo> DEFAULT_STOCKLIST = Collections.emptyList();
  public static final Long DEFAULT_RETURNTIME = Long.valueOf(0L);
  /**
   * errorNo is the only REQUIRED field, which is why build calls checkRequiredFields; the other
   * four may be absent on the wire.
   */
  @ProtoField(tag=1, type=Message.Datatype.INT32, label=Message.Label.REQUIRED)
  public final Integer errorNo;
  @ProtoField(tag=2, type=Message.Datatype.STRING)
  public final String errorMsg;
  @ProtoField(tag=3, type=Message.Datatype.INT64)
  public final Long stockUpdateTime;
  @ProtoField(tag=4, label=Message.Label.REPEATED)
  public final List<StockInfo> stockList;
  @ProtoField(tag=5, type=Message.Datatype.INT64)
  public final Long returnTime;
  
  // When applyDefaults is set, unset fields take their DEFAULT_ values.
  private FlushTheme(Builder builder, boolean applyDefaults)
  {
    super(builder);
    // With applyDefaults false, each scalar keeps any null from the builder, so readers must
    // null-check errorMsg, stockUpdateTime and returnTime; only the list goes through
    // immutableCopyOf.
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
      // Example: stockUpdateTime unset and returnTime=42 gives stockUpdateTime 0 and returnTime
      // 42, because the two longs are defaulted independently.
      if (builder.stockUpdateTime == null) {
        this.stockUpdateTime = DEFAULT_STOCKUPDATETIME;
      } else {
        this.stockUpdateTime = builder.stockUpdateTime;
      }
      if (builder.stockList == null) {
        this.stockList = DEFAULT_STOCKLIST;
      } else {
        this.stockList = immutableCopyOf(builder.stockList);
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
      this.stockUpdateTime = builder.stockUpdateTime;
      this.stockList = immutableCopyOf(builder.stockList);
      this.returnTime = builder.returnTime;
    }
  }
  
  public static final class Builder
    extends Message.Builder<FlushTheme>
  {
    public Integer errorNo;
    public String errorMsg;
    public Long stockUpdateTime;
    public List<StockInfo> stockList;
    public Long returnTime;
    
    public Builder() {}
    
    public Builder(FlushTheme message)
    {
      super(message);
      if (message != null)
      {
        this.errorNo = message.errorNo;
        this.errorMsg = message.errorMsg;
        this.stockUpdateTime = message.stockUpdateTime;
        // The list is passed through copyOf, while the scalars are assigned directly.
        this.stockList = FlushTheme.copyOf(message.stockList);
        this.returnTime = message.returnTime;
      }
    }
    
    public final FlushTheme build(boolean applyDefaults)
    {
      checkRequiredFields();
      return new FlushTheme(this, applyDefaults);
    }
  }
}
