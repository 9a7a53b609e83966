/*
 * Groups StockCodeInfo entries under one integer type, as the immutable Wire message used for each
 * element of StockUpdateInfo's repeated list. The Builder collects the type and the code list.
 * build(isInit) checks that type is present, then constructs the message, applying defaults only
 * when isInit is true.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * 某一类型下的股票代码更新列表
 */

public final class StockUpdateList extends Message {

  public static final Integer DEFAULT_TYPE = 0;
  public static final List<StockCodeInfo> DEFAULT_STOCKCODEINFO = Collections.emptyList();

  @ProtoField(tag = 1, type = Datatype.INT32, label = Label.REQUIRED)
  public final Integer type;

  @ProtoField(tag = 2, label = Label.REPEATED)
  public final List<StockCodeInfo> stockCodeInfo;

  /**
   * With isInit true, an unset type becomes 0 and an unset list becomes the shared empty list;
   * with false, type may stay null.
   */
  private StockUpdateList(Builder builder, boolean isInit) {
    super(builder);
    if (isInit){
      if (builder.type == null) this.type = DEFAULT_TYPE;
      else this.type = builder.type;
      if (builder.stockCodeInfo == null) this.stockCodeInfo = DEFAULT_STOCKCODEINFO;
      else this.stockCodeInfo = immutableCopyOf(builder.stockCodeInfo);
    }
    else{
      this.type = builder.type;
      this.stockCodeInfo = immutableCopyOf(builder.stockCodeInfo);
    }
  }

  public static final class Builder extends Message.Builder<StockUpdateList> {

    public Integer type;
    public List<StockCodeInfo> stockCodeInfo;

    public Builder() {
      super();
    }

    /**
     * A null message returns with both fields null.
     */
    public Builder(StockUpdateList message) {
      super(message);
      if (message == null) return;
      this.type = message.type;
      this.stockCodeInfo = copyOf(message.stockCodeInfo);
    }

    @Override
    public final StockUpdateList build(boolean isInit) {
      checkRequiredFields();
      return new StockUpdateList(this, isInit);
    }
  }
}
