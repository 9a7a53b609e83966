/*
 * Immutable Wire protobuf message holding one StockBasic plus five float figures, each under its
 * own tag from 1 to 6; AHRankList carries a repeated list of these. Instances come only from
 * Builder: callers set the public builder fields, and build(boolean) passes the builder to the
 * private constructor. When isDefaultInstance is true, any unset float becomes 0F. Otherwise unset
 * fields stay null, so an absent value can still be told apart from an explicit zero.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class AHRank extends Message {

  public static final Float DEFAULT_APRICE = 0F;
  public static final Float DEFAULT_HPRICE = 0F;
  public static final Float DEFAULT_ANETCHANGERATIO = 0F;
  public static final Float DEFAULT_HNETCHANGERATIO = 0F;
  public static final Float DEFAULT_PREMIUM = 0F;

  /**
   * This field has no default constant, so it stays null when unset, even on the default-instance
   * path.
   */
  @ProtoField(tag = 1)
  public final StockBasic stockBasic;

  /**
   * Tag numbers identify fields in the encoded bytes; changing one breaks reading of data written
   * with the old number.
   */
  @ProtoField(tag = 2, type = Message.Datatype.FLOAT)
  public final Float aprice;

  @ProtoField(tag = 3, type = Message.Datatype.FLOAT)
  public final Float hprice;

  @ProtoField(tag = 4, type = Message.Datatype.FLOAT)
  public final Float anetChangeRatio;

  @ProtoField(tag = 5, type = Message.Datatype.FLOAT)
  public final Float hnetChangeRatio;

  @ProtoField(tag = 6, type = Message.Datatype.FLOAT)
  public final Float premium;

  private AHRank(Builder builder, boolean isDefaultInstance) {
    super(builder);
    if (isDefaultInstance) {
      this.stockBasic = builder.stockBasic;
      // Example: a null builder.aprice gives 0F here, but stays null on the else branch.
      this.aprice = builder.aprice == null ? DEFAULT_APRICE : builder.aprice;
      this.hprice = builder.hprice == null ? DEFAULT_HPRICE : builder.hprice;
      this.anetChangeRatio = builder.anetChangeRatio == null ? DEFAULT_ANETCHANGERATIO : builder.anetChangeRatio;
      this.hnetChangeRatio = builder.hnetChangeRatio == null ? DEFAULT_HNETCHANGERATIO : builder.hnetChangeRatio;
      this.premium = builder.premium == null ? DEFAULT_PREMIUM : builder.premium;
    } else {
      this.stockBasic = builder.stockBasic;
      this.aprice = builder.aprice;
      this.hprice = builder.hprice;
      this.anetChangeRatio = builder.anetChangeRatio;
      this.hnetChangeRatio = builder.hnetChangeRatio;
      this.premium = builder.premium;
    }
  }

  public static final class Builder extends Message.Builder<AHRank> {

    public StockBasic stockBasic;
    public Float aprice;
    public Float hprice;
    public Float anetChangeRatio;
    public Float hnetChangeRatio;
    public Float premium;

    public Builder() {
    }

    public Builder(AHRank message) {
      super(message);
      if (message != null) {
        this.stockBasic = message.stockBasic;
        this.aprice = message.aprice;
        this.hprice = message.hprice;
        this.anetChangeRatio = message.anetChangeRatio;
        this.hnetChangeRatio = message.hnetChangeRatio;
        this.premium = message.premium;
      }
    }

    @Override
    public final AHRank build(boolean isDefaultInstance) {
      return new AHRank(this, isDefaultInstance);
    }
  }
}
