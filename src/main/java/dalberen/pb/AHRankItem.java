/*
 * Wire protobuf message with the same six fields and tags as AHRank: a StockBasic and five floats.
 * AHRankItemList holds a repeated list of these. The caller sets Builder fields, and
 * build(boolean) forwards the builder to the private constructor. That constructor either fills
 * unset floats with 0F (default instance) or keeps them null. Builder(AHRankItem) copies every
 * field back out, so a message can be changed and rebuilt.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class AHRankItem extends Message {

  public static final Float DEFAULT_APRICE = 0F;
  public static final Float DEFAULT_HPRICE = 0F;
  public static final Float DEFAULT_ANETCHANGERATIO = 0F;
  public static final Float DEFAULT_HNETCHANGERATIO = 0F;
  public static final Float DEFAULT_PREMIUM = 0F;

  /**
   * No default exists for this message field, so it is left null when unset on both paths.
   */
  @ProtoField(tag = 1)
  public final StockBasic stockBasic;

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

  private AHRankItem(Builder builder, boolean isDefaultInstance) {
    super(builder);
    if (isDefaultInstance) {
      this.stockBasic = builder.stockBasic;
      this.aprice = builder.aprice == null ? DEFAULT_APRICE : builder.aprice;
      this.hprice = builder.hprice == null ? DEFAULT_HPRICE : builder.hprice;
      this.anetChangeRatio = builder.anetChangeRatio == null ? DEFAULT_ANETCHANGERATIO : builder.anetChangeRatio;
      this.hnetChangeRatio = builder.hnetChangeRatio == null ? DEFAULT_HNETCHANGERATIO : builder.hnetChangeRatio;
      // Example: an unset premium gives 0F here, while the else branch keeps null, which is the
      // only way to see it was never set.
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

  public static final class Builder extends Message.Builder<AHRankItem> {

    public StockBasic stockBasic;
    public Float aprice;
    public Float hprice;
    public Float anetChangeRatio;
    public Float hnetChangeRatio;
    public Float premium;

    public Builder() {
    }

    /**
     * A null message leaves every builder field null, matching the no-argument constructor.
     */
    public Builder(AHRankItem message) {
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
    public final AHRankItem build(boolean isDefaultInstance) {
      return new AHRankItem(this, isDefaultInstance);
    }
  }
}
