/*
 * Wire protobuf message pairing a REQUIRED StockBasic with an optional price and net change as
 * floats. Build validates the required field, then the constructor copies the values.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.FLOAT;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 关联股票信息
 */
public final class RelatedStock extends Message {

  public static final Float DEFAULT_PRICE = 0.0f;
  public static final Float DEFAULT_NETCHANGE = 0.0f;

  /**
   * 股票信息 required
   */
  @ProtoField(tag = 1, label = REQUIRED)
  public final StockBasic stockBasic;

  /**
   * 价格
   */
  @ProtoField(tag = 2, type = FLOAT)
  public final Float price;

  /**
   * 涨跌额
   */
  @ProtoField(tag = 3, type = FLOAT)
  public final Float netChange;

  /**
   * stockBasic is never defaulted. price and netChange become 0.0f when null and checkRequired is
   * true, so a zero price may mean the value was unset.
   */
  private RelatedStock(Builder builder, boolean checkRequired) {
    super(builder);

    if (checkRequired) {
      this.stockBasic = builder.stockBasic;
      if (builder.price == null) {
        this.price = DEFAULT_PRICE;
      } else {
        this.price = builder.price;
      }
      if (builder.netChange == null) {
        this.netChange = DEFAULT_NETCHANGE;
      } else {
        this.netChange = builder.netChange;
      }
    } else {
      this.stockBasic = builder.stockBasic;
      this.price = builder.price;
      this.netChange = builder.netChange;
    }
  }

  public static final class Builder extends Message.Builder<RelatedStock> {

    public StockBasic stockBasic;
    public Float price;
    public Float netChange;

    public Builder() {
    }

    /**
     * Copies the StockBasic reference and both floats. The nested message is shared with the
     * source, not duplicated.
     */
    public Builder(RelatedStock message) {
      super(message);
      if (message == null) return;
      this.stockBasic = message.stockBasic;
      this.price = message.price;
      this.netChange = message.netChange;
    }

    /**
     * checkRequiredFields runs first, so a builder without stockBasic cannot produce a message.
     */
    @Override
    public final RelatedStock build(boolean checkRequired) {
      checkRequiredFields();
      return new RelatedStock(this, checkRequired);
    }
  }
}
