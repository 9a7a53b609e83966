/*
 * Holds one investment entry as an immutable Wire protobuf message of six string fields and one
 * 32-bit integer, all optional. Values are set on the nested Builder and fixed when build runs.
 * The isDefault flag chosen there decides whether absent fields become the empty-string or zero
 * constants or stay null. A Builder made from an existing message starts with that message's
 * values, so a changed copy is made by editing the builder and building again.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;

public final class CapitalStructureInvestmentItem extends Message {

  public static final String DEFAULT_EXCHANGE = "";
  public static final String DEFAULT_STOCKSYMBOL = "";
  public static final String DEFAULT_STOCKNAME = "";
  public static final String DEFAULT_INITIALINVESTMENT = "";
  public static final String DEFAULT_FINALBOOK = "";
  public static final String DEFAULT_PROFIT = "";
  public static final Integer DEFAULT_ASSET = 0;

  @ProtoField(tag = 1, type = STRING)
  public final String exchange;

  @ProtoField(tag = 2, type = STRING)
  public final String stockSymbol;

  @ProtoField(tag = 3, type = STRING)
  public final String stockName;

  @ProtoField(tag = 4, type = STRING)
  public final String initialInvestment;

  @ProtoField(tag = 5, type = STRING)
  public final String finalBook;

  @ProtoField(tag = 6, type = STRING)
  public final String profit;

  @ProtoField(tag = 7, type = INT32)
  public final Integer asset;

  /**
   * With isDefault true, each null builder field is replaced by its DEFAULT_ constant: a builder
   * with only asset unset gives asset 0 and keeps every other value. With false, nulls are kept,
   * so readers can tell an unset field from an empty one.
   */
  private CapitalStructureInvestmentItem(Builder builder, boolean isDefault) {
    super(builder);
    if (isDefault) {
      this.exchange = builder.exchange == null ? DEFAULT_EXCHANGE : builder.exchange;
      this.stockSymbol = builder.stockSymbol == null ? DEFAULT_STOCKSYMBOL : builder.stockSymbol;
      this.stockName = builder.stockName == null ? DEFAULT_STOCKNAME : builder.stockName;
      this.initialInvestment = builder.initialInvestment == null ? DEFAULT_INITIALINVESTMENT : builder.initialInvestment;
      this.finalBook = builder.finalBook == null ? DEFAULT_FINALBOOK : builder.finalBook;
      this.profit = builder.profit == null ? DEFAULT_PROFIT : builder.profit;
      this.asset = builder.asset == null ? DEFAULT_ASSET : builder.asset;
    } else {
      this.exchange = builder.exchange;
      this.stockSymbol = builder.stockSymbol;
      this.stockName = builder.stockName;
      this.initialInvestment = builder.initialInvestment;
      this.finalBook = builder.finalBook;
      this.profit = builder.profit;
      this.asset = builder.asset;
    }
  }

  public static final class Builder extends Message.Builder<CapitalStructureInvestmentItem> {

    public String exchange;
    public String stockSymbol;
    public String stockName;
    public String initialInvestment;
    public String finalBook;
    public String profit;
    public Integer asset;

    public Builder() {
    }

    /**
     * A null message leaves every field null, the same as the no-argument constructor; the super
     * call runs before the null check.
     */
    public Builder(CapitalStructureInvestmentItem message) {
      super(message);
      if (message == null)
        return;
      this.exchange = message.exchange;
      this.stockSymbol = message.stockSymbol;
      this.stockName = message.stockName;
      this.initialInvestment = message.initialInvestment;
      this.finalBook = message.finalBook;
      this.profit = message.profit;
      this.asset = message.asset;
    }

    @Override
    public CapitalStructureInvestmentItem build(boolean isDefaultFlag) {
      return new CapitalStructureInvestmentItem(this, isDefaultFlag);
    }
  }

}
