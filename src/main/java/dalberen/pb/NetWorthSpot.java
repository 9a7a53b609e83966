/*
 * Immutable protobuf message of six optional scalar fields (date, networth, three ratios and
 * shszspot), created only through the nested Builder. Builder.build(local) hands the builder to
 * the private constructor, which either fills each null field with its DEFAULT_ constant (local
 * true) or copies the builder's values as they are, nulls included (local false).
 * Builder(NetWorthSpot) loads an existing message's fields back into a builder so a changed copy
 * can be built.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class NetWorthSpot extends Message {

  /**
   * Used only by the local branch of the constructor; each is the zero of its field type, so an
   * unset field reads as 0 rather than null.
   */
  public static final Integer DEFAULT_DATE = 0;
  public static final Double DEFAULT_NETWORTH = 0D;
  public static final Float DEFAULT_RATIO = 0F;
  public static final Float DEFAULT_FUNDNETWORTHRATIO = 0F;
  public static final Float DEFAULT_SHSZNETWORTHRATIO = 0F;
  public static final Double DEFAULT_SHSZSPOT = 0D;

  @ProtoField(tag = 1, type = Datatype.INT32)
  public final Integer date;

  @ProtoField(tag = 2, type = Datatype.DOUBLE)
  public final Double networth;

  // 当天涨幅
  @ProtoField(tag = 3, type = Datatype.FLOAT)
  public final Float ratio;

  @ProtoField(tag = 4, type = Datatype.FLOAT)
  public final Float fundnetworthratio;

  @ProtoField(tag = 5, type = Datatype.FLOAT)
  public final Float shsznetworthratio;

  @ProtoField(tag = 6, type = Datatype.DOUBLE)
  public final Double shszspot;

  /**
   * With local true no field can end up null: a builder with only networth = 1.5 set yields date
   * 0, ratio 0F and shszspot 0D. With local false the same builder leaves those five fields null,
   * so set and unset stay apart.
   */
  private NetWorthSpot(Builder builder, boolean local) {
    super(builder);
    if (local) {
      this.date = builder.date == null ? DEFAULT_DATE : builder.date;
      this.networth = builder.networth == null ? DEFAULT_NETWORTH : builder.networth;
      this.ratio = builder.ratio == null ? DEFAULT_RATIO : builder.ratio;
      this.fundnetworthratio = builder.fundnetworthratio == null ? DEFAULT_FUNDNETWORTHRATIO : builder.fundnetworthratio;
      this.shsznetworthratio = builder.shsznetworthratio == null ? DEFAULT_SHSZNETWORTHRATIO : builder.shsznetworthratio;
      this.shszspot = builder.shszspot == null ? DEFAULT_SHSZSPOT : builder.shszspot;
    } else {
      this.date = builder.date;
      this.networth = builder.networth;
      this.ratio = builder.ratio;
      this.fundnetworthratio = builder.fundnetworthratio;
      this.shsznetworthratio = builder.shsznetworthratio;
      this.shszspot = builder.shszspot;
    }
  }

  public static final class Builder extends Message.Builder<NetWorthSpot> {

    public Integer date;
    public Double networth;
    public Float ratio;
    public Float fundnetworthratio;
    public Float shsznetworthratio;
    public Double shszspot;

    public Builder() {
    }

    /**
     * A null message leaves every field null, the same as the no-arg constructor.
     */
    public Builder(NetWorthSpot message) {
      super(message);
      if (message == null) return;
      this.date = message.date;
      this.networth = message.networth;
      this.ratio = message.ratio;
      this.fundnetworthratio = message.fundnetworthratio;
      this.shsznetworthratio = message.shsznetworthratio;
      this.shszspot = message.shszspot;
    }

    @Override
    public final NetWorthSpot build(boolean local) {
      return new NetWorthSpot(this, local);
    }

  }

}
