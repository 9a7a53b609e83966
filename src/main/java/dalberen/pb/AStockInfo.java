/*
 * Defines an immutable Wire protobuf message that wraps a required int32 code, an optional string,
 * a nested StockInfo message and an optional int64. Its Builder constructs the message through
 * build(skipDefaults).
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class AStockInfo extends Message {

  public static final Integer DEFAULT_ERRORNO = 0;
  public static final String DEFAULT_ERRORMSG = "";
  public static final Long DEFAULT_TIMESTAMP = 0L;

  @ProtoField(tag = 1, type = INT32, label = REQUIRED)
  public final Integer errorNo;

  @ProtoField(tag = 2, type = STRING)
  public final String errorMsg;

  /**
   * No type attribute is given; the field holds a nested message, and unlike the other fields it
   * has no DEFAULT_ constant.
   */
  @ProtoField(tag = 3)
  public final StockInfo stockInfo;

  @ProtoField(tag = 4, type = INT64)
  public final Long timeStamp;

  private AStockInfo(Builder builder, boolean skipDefaults) {
    super(builder);
    if (skipDefaults) {
      if (builder.errorNo == null) this.errorNo = DEFAULT_ERRORNO;
      else this.errorNo = builder.errorNo;
      if (builder.errorMsg == null) this.errorMsg = DEFAULT_ERRORMSG;
      else this.errorMsg = builder.errorMsg;
      // Assigned the same way in both branches, so stockInfo stays null when unset even with
      // skipDefaults true, and readers must null-check it.
      this.stockInfo = builder.stockInfo;
      if (builder.timeStamp == null) this.timeStamp = DEFAULT_TIMESTAMP;
      else this.timeStamp = builder.timeStamp;
    } else {
      this.errorNo = builder.errorNo;
      this.errorMsg = builder.errorMsg;
      this.stockInfo = builder.stockInfo;
      this.timeStamp = builder.timeStamp;
    }
  }

  public static final class Builder extends Message.Builder<AStockInfo> {

    public Integer errorNo;
    public String errorMsg;
    public StockInfo stockInfo;
    public Long timeStamp;

    public Builder() {
      super();
    }

    public Builder(AStockInfo message) {
      super(message);
      if (message == null) return;
      this.errorNo = message.errorNo;
      this.errorMsg = message.errorMsg;
      // Plain assignment, so the message and the builder refer to the same StockInfo object.
      this.stockInfo = message.stockInfo;
      this.timeStamp = message.timeStamp;
    }

    public final AStockInfo build(boolean skipDefaults) {
      // A builder whose errorNo is null is rejected here, before the constructor runs.
      checkRequiredFields();
      return new AStockInfo(this, skipDefaults);
    }
  }
}
