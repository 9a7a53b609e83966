/*
 * Wire protobuf message for one stock row inside a RankLonghuListContent group: exchange, symbol,
 * name, closing price and turnover. The prices travel as DOUBLE and are held as boxed Double, so
 * an unset value is null until the constructor applies a default.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.DOUBLE;
import static com.squareup.wire.Message.Datatype.STRING;

public final class RankLonghuListStock extends Message {

  /**
   * These are applied only when checkRequired is true. close and value fall back to 0.0, which
   * readers cannot tell apart from a real zero.
   */
  public static final String DEFAULT_EXCHANGE = "";
  public static final String DEFAULT_STOCKNAME = "";
  public static final String DEFAULT_STOCKSYMBOL = "";
  public static final Double DEFAULT_CLOSE = 0.0;
  public static final Double DEFAULT_VALUE = 0.0;

  /**
   * 交易所
   */
  @ProtoField(tag = 1, type = STRING)
  public final String exchange;

  /**
   * 股票代码
   */
  @ProtoField(tag = 2, type = STRING)
  public final String stockSymbol;

  /**
   * 股票名称
   */
  @ProtoField(tag = 3, type = STRING)
  public final String stockName;

  /**
   * 收盘价
   */
  @ProtoField(tag = 4, type = DOUBLE)
  public final Double close;

  /**
   * 成交额
   */
  @ProtoField(tag = 5, type = DOUBLE)
  public final Double value;

  /**
   * Each of the five fields is resolved on its own. For example, a builder with stockSymbol set
   * and close null gives close 0.0 when checkRequired is true, but leaves close null when it is
   * false. exchange, stockSymbol and stockName default to "".
   */
  private RankLonghuListStock(Builder builder, boolean checkRequired) {
    super(builder);

    if (checkRequired) {
      if (builder.exchange == null) {
        this.exchange = DEFAULT_EXCHANGE;
      } else {
        this.exchange = builder.exchange;
      }
      if (builder.stockSymbol == null) {
        this.stockSymbol = DEFAULT_STOCKSYMBOL;
      } else {
        this.stockSymbol = builder.stockSymbol;
      }
      if (builder.stockName == null) {
        this.stockName = DEFAULT_STOCKNAME;
      } else {
        this.stockName = builder.stockName;
      }
      if (builder.close == null) {
        this.close = DEFAULT_CLOSE;
      } else {
        this.close = builder.close;
      }
      if (builder.value == null) {
        this.value = DEFAULT_VALUE;
      } else {
        this.value = builder.value;
      }
    } else {
      this.exchange = builder.exchange;
      this.stockSymbol = builder.stockSymbol;
      this.stockName = builder.stockName;
      this.close = builder.close;
      this.value = builder.value;
    }
  }

  /**
   * The public fields accept any value. Nothing here checks that close or value are non-negative,
   * or that the strings are non-empty.
   */
  public static final class Builder extends Message.Builder<RankLonghuListStock> {

    public String exchange;
    public String stockSymbol;
    public String stockName;
    public Double close;
    public Double value;

    public Builder() {
    }

    /**
     * Copies all five values from an existing message. Strings and Doubles are immutable, so
     * sharing the references is enough.
     */
    public Builder(RankLonghuListStock message) {
      super(message);
      if (message == null) return;
      this.exchange = message.exchange;
      this.stockSymbol = message.stockSymbol;
      this.stockName = message.stockName;
      this.close = message.close;
      this.value = message.value;
    }

    @Override
    public final RankLonghuListStock build(boolean checkRequired) {
      return new RankLonghuListStock(this, checkRequired);
    }
  }
}
