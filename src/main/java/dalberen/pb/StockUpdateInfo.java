/*
 * Carries the result of a stock-list update query as an immutable Wire protobuf message. It holds
 * an error number and message, a latest-version string and per-type StockUpdateList entries.
 * Builder.build(isInit) checks the required errorNo and then calls the private constructor, which
 * fills unset fields from the DEFAULT_ constants only when isInit is true.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * 股票列表更新信息: 最新版本号及按类型分组的更新列表
 */

public final class StockUpdateInfo extends Message {

  public static final String DEFAULT_ERRORMSG = "";
  public static final String DEFAULT_LASTESTVERSION = "";
  public static final Integer DEFAULT_ERRORNO = 0;
  public static final List<StockUpdateList> DEFAULT_STOCKUPDATELIST = Collections.emptyList();

  @ProtoField(tag = 1, type = Datatype.INT32, label = Label.REQUIRED)
  public final Integer errorNo;

  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String errorMsg;

  /**
   * The version is sent as a STRING, unlike the INT64 version in StockTimeline.
   */
  @ProtoField(tag = 3, type = Datatype.STRING)
  public final String lastestVersion;

  @ProtoField(tag = 4, label = Label.REPEATED)
  public final List<StockUpdateList> stockUpdateList;

  /**
   * With isInit true, null builder fields become their DEFAULT_ values, so errorMsg,
   * lastestVersion and stockUpdateList are never null afterwards. With false, the values are
   * copied as given, and the list goes through immutableCopyOf.
   */
  private StockUpdateInfo(Builder builder, boolean isInit) {
    super(builder);
    if (isInit){
      if (builder.errorNo == null) this.errorNo = DEFAULT_ERRORNO;
      else this.errorNo = builder.errorNo;
      if (builder.errorMsg == null) this.errorMsg = DEFAULT_ERRORMSG;
      else this.errorMsg = builder.errorMsg;
      if (builder.lastestVersion == null) this.lastestVersion = DEFAULT_LASTESTVERSION;
      else this.lastestVersion = builder.lastestVersion;
      if (builder.stockUpdateList == null) this.stockUpdateList = DEFAULT_STOCKUPDATELIST;
      else this.stockUpdateList = immutableCopyOf(builder.stockUpdateList);
    }
    else{
      this.errorNo = builder.errorNo;
      this.errorMsg = builder.errorMsg;
      this.lastestVersion = builder.lastestVersion;
      this.stockUpdateList = immutableCopyOf(builder.stockUpdateList);
    }
  }

  public static final class Builder extends Message.Builder<StockUpdateInfo> {

    public Integer errorNo;
    public String errorMsg;
    public String lastestVersion;
    public List<StockUpdateList> stockUpdateList;

    public Builder() {
      super();
    }

    /**
     * A null message returns early with all four fields null; the list goes through copyOf, while
     * the scalars are assigned directly.
     */
    public Builder(StockUpdateInfo message) {
      super(message);
      if (message == null) return;
      this.errorNo = message.errorNo;
      this.errorMsg = message.errorMsg;
      this.lastestVersion = message.lastestVersion;
      this.stockUpdateList = copyOf(message.stockUpdateList);
    }

    @Override
    public final StockUpdateInfo build(boolean isInit) {
      // Checks errorNo, the single REQUIRED field, on the builder before construction.
      checkRequiredFields();
      return new StockUpdateInfo(this, isInit);
    }
  }
}
