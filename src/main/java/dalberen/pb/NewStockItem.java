/*
 * Protobuf message for one stock entry, the element type of both NewStocks lists, holding seven
 * optional strings. Builder.build(local) does no required-field check since nothing is REQUIRED,
 * and the private constructor either turns each null into "" (local) or keeps the nulls
 * (non-local).
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class NewStockItem extends Message {

  public static final String DEFAULT_STOCKNAME = "";
  public static final String DEFAULT_STOCKCODE = "";
  public static final String DEFAULT_APPLYCODE = "";
  /**
   * issuePrice, date and time are carried as strings, not numbers, so their local default is ""
   * rather than 0.
   */
  public static final String DEFAULT_ISSUEPRICE = "";
  public static final String DEFAULT_DATE = "";
  public static final String DEFAULT_TIME = "";
  public static final String DEFAULT_EXCHANGECODE = "";

  // 股票名字
  @ProtoField(tag = 1, type = Datatype.STRING)
  public final String stockName;

  // 股票代码
  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String stockCode;

  // 申购代码
  @ProtoField(tag = 3, type = Datatype.STRING)
  public final String applyCode;

  // 发行价格
  @ProtoField(tag = 4, type = Datatype.STRING)
  public final String issuePrice;

  // 申购日期
  @ProtoField(tag = 5, type = Datatype.STRING)
  public final String date;

  // 申购时间
  @ProtoField(tag = 6, type = Datatype.STRING)
  public final String time;

  // 交易所代码
  @ProtoField(tag = 7, type = Datatype.STRING)
  public final String exchangeCode;

  /**
   * In local mode every field comes out a non-null string, so an unset issuePrice reads "" and
   * callers need an empty test instead of a null test; e.g. a builder with only stockCode set
   * gives six "" fields.
   */
  private NewStockItem(Builder builder, boolean local) {
    super(builder);
    if (local) {
      this.stockName = builder.stockName == null ? DEFAULT_STOCKNAME : builder.stockName;
      this.stockCode = builder.stockCode == null ? DEFAULT_STOCKCODE : builder.stockCode;
      this.applyCode = builder.applyCode == null ? DEFAULT_APPLYCODE : builder.applyCode;
      this.issuePrice = builder.issuePrice == null ? DEFAULT_ISSUEPRICE : builder.issuePrice;
      this.date = builder.date == null ? DEFAULT_DATE : builder.date;
      this.time = builder.time == null ? DEFAULT_TIME : builder.time;
      this.exchangeCode = builder.exchangeCode == null ? DEFAULT_EXCHANGECODE : builder.exchangeCode;
    } else {
      this.stockName = builder.stockName;
      this.stockCode = builder.stockCode;
      this.applyCode = builder.applyCode;
      this.issuePrice = builder.issuePrice;
      this.date = builder.date;
      this.time = builder.time;
      this.exchangeCode = builder.exchangeCode;
    }
  }

  public static final class Builder extends Message.Builder<NewStockItem> {

    public String stockName;
    public String stockCode;
    public String applyCode;
    public String issuePrice;
    public String date;
    public String time;
    public String exchangeCode;

    public Builder() {
    }

    /**
     * All seven fields are taken over; a null message leaves them all null.
     */
    public Builder(NewStockItem message) {
      super(message);
      if (message == null) return;
      this.stockName = message.stockName;
      this.stockCode = message.stockCode;
      this.applyCode = message.applyCode;
      this.issuePrice = message.issuePrice;
      this.date = message.date;
      this.time = message.time;
      this.exchangeCode = message.exchangeCode;
    }

    @Override
    public final NewStockItem build(boolean local) {
      return new NewStockItem(this, local);
    }
  }
}
