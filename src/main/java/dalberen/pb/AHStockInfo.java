/*
 * Wire protobuf message for one stock quote. It holds a required StockBasic, the floats price,
 * netChange, netChangeRatio and premium, and the integers type, date and time. Callers fill
 * Builder, whose build runs the required-field check and then the private constructor. On the
 * default-instance path unset floats become 0F and unset integers become 0. Otherwise they stay
 * null, so an absent value differs from a zero one.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class AHStockInfo extends Message {

  public static final Float DEFAULT_PRICE = 0F;
  public static final Float DEFAULT_NETCHANGE = 0F;
  public static final Float DEFAULT_NETCHANGERATIO = 0F;
  public static final Integer DEFAULT_TYPE = 0;
  public static final Float DEFAULT_PREMIUM = 0F;
  public static final Integer DEFAULT_DATE = 0;
  public static final Integer DEFAULT_TIME = 0;

  /**
   * This field is required yet has no default constant: the constructor copies it as is on both
   * paths and relies on the check in build.
   */
  @ProtoField(label = Message.Label.REQUIRED, tag = 1)
  public final StockBasic stockBasic;

  @ProtoField(tag = 2, type = Message.Datatype.FLOAT)
  public final Float price;

  @ProtoField(tag = 3, type = Message.Datatype.FLOAT)
  public final Float netChange;

  @ProtoField(tag = 4, type = Message.Datatype.FLOAT)
  public final Float netChangeRatio;

  @ProtoField(tag = 5, type = Message.Datatype.INT32)
  public final Integer type;

  @ProtoField(tag = 6, type = Message.Datatype.FLOAT)
  public final Float premium;

  /**
   * date and time are plain INT32 values whose default is 0 on the default-instance path; no
   * format is enforced here.
   */
  @ProtoField(tag = 7, type = Message.Datatype.INT32)
  public final Integer date;

  @ProtoField(tag = 8, type = Message.Datatype.INT32)
  public final Integer time;

  private AHStockInfo(Builder builder, boolean isDefaultInstance) {
    super(builder);
    if (isDefaultInstance) {
      this.stockBasic = builder.stockBasic;
      this.price = builder.price == null ? DEFAULT_PRICE : builder.price;
      this.netChange = builder.netChange == null ? DEFAULT_NETCHANGE : builder.netChange;
      this.netChangeRatio = builder.netChangeRatio == null ? DEFAULT_NETCHANGERATIO : builder.netChangeRatio;
      this.type = builder.type == null ? DEFAULT_TYPE : builder.type;
      this.premium = builder.premium == null ? DEFAULT_PREMIUM : builder.premium;
      this.date = builder.date == null ? DEFAULT_DATE : builder.date;
      this.time = builder.time == null ? DEFAULT_TIME : builder.time;
    } else {
      this.stockBasic = builder.stockBasic;
      this.price = builder.price;
      this.netChange = builder.netChange;
      this.netChangeRatio = builder.netChangeRatio;
      this.type = builder.type;
      this.premium = builder.premium;
      this.date = builder.date;
      this.time = builder.time;
    }
  }

  public static final class Builder extends Message.Builder<AHStockInfo> {

    public StockBasic stockBasic;
    public Float price;
    public Float netChange;
    public Float netChangeRatio;
    public Integer type;
    public Float premium;
    public Integer date;
    public Integer time;

    public Builder() {
    }

    /**
     * Copies each field reference, so build(false) on an unchanged builder yields a message with
     * the same field values.
     */
    public Builder(AHStockInfo message) {
      super(message);
      if (message != null) {
        this.stockBasic = message.stockBasic;
        this.price = message.price;
        this.netChange = message.netChange;
        this.netChangeRatio = message.netChangeRatio;
        this.type = message.type;
        this.premium = message.premium;
        this.date = message.date;
        this.time = message.time;
      }
    }

    @Override
    public final AHStockInfo build(boolean isDefaultInstance) {
      // Runs before the constructor and covers stockBasic, the only REQUIRED field here.
      checkRequiredFields();
      return new AHStockInfo(this, isDefaultInstance);
    }
  }
}
