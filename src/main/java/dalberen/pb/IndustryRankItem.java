/*
 * Wire protobuf message for one entry of an industry ranking: a required StockBasic plus a price,
 * a net change ratio, a net funds flow and a smartStockPick integer. Values are set on Builder,
 * and build(boolean) runs the required-field check before constructing. The flag then chooses
 * whether null scalars become their zero DEFAULT_ constants. IndustryRankList uses it as the
 * element type of its repeated industryRankItem field.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class IndustryRankItem extends Message {

  public static final Float DEFAULT_PRICE = 0.0F;
  public static final Float DEFAULT_NETCHANGERATIO = 0.0F;
  public static final Double DEFAULT_NETFUNDSFLOW = 0.0;
  public static final Integer DEFAULT_SMARTSTOCKPICK = 0;

  @ProtoField(label = Label.REQUIRED, tag = 1)
  public final StockBasic stockBasic;

  @ProtoField(tag = 2, type = Datatype.FLOAT)
  public final Float price;

  @ProtoField(tag = 3, type = Datatype.FLOAT)
  public final Float netChangeRatio;

  @ProtoField(tag = 4, type = Datatype.DOUBLE)
  public final Double netFundsFlow;

  @ProtoField(tag = 5, type = Datatype.INT32)
  public final Integer smartStockPick;

  /**
   * stockBasic is assigned directly in both branches because a nested message has no default. For
   * the scalars, strict mode maps null to zero: a builder with only stockBasic and price set
   * yields netChangeRatio 0.0, netFundsFlow 0.0 and smartStockPick 0.
   */
  private IndustryRankItem(Builder builder, boolean strict) {
     super(builder);
     if(strict) {
        this.stockBasic = builder.stockBasic;
        if(builder.price == null) {
           this.price = DEFAULT_PRICE;
        } else {
           this.price = builder.price;
        }

        if(builder.netChangeRatio == null) {
           this.netChangeRatio = DEFAULT_NETCHANGERATIO;
        } else {
           this.netChangeRatio = builder.netChangeRatio;
        }

        if(builder.netFundsFlow == null) {
           this.netFundsFlow = DEFAULT_NETFUNDSFLOW;
        } else {
           this.netFundsFlow = builder.netFundsFlow;
        }

        if(builder.smartStockPick == null) {
           this.smartStockPick = DEFAULT_SMARTSTOCKPICK;
        } else {
           this.smartStockPick = builder.smartStockPick;
        }
     } else {
        this.stockBasic = builder.stockBasic;
        this.price = builder.price;
        this.netChangeRatio = builder.netChangeRatio;
        this.netFundsFlow = builder.netFundsFlow;
        this.smartStockPick = builder.smartStockPick;
     }

  }

  public static final class Builder extends Message.Builder<IndustryRankItem> {
    public StockBasic stockBasic;
    public Float price;
    public Float netChangeRatio;
    public Double netFundsFlow;
    public Integer smartStockPick;
    public Builder() {
    }
    public Builder(IndustryRankItem item) {
      super(item);
      if(item != null) {
        this.stockBasic = item.stockBasic;
        this.price = item.price;
        this.netChangeRatio = item.netChangeRatio;
        this.netFundsFlow = item.netFundsFlow;
        this.smartStockPick = item.smartStockPick;
      }

    }

    /**
     * The parameter is named for the check, but it only selects strict defaults in the
     * constructor. checkRequiredFields() is called unconditionally, so stockBasic is checked on
     * every build.
     */
    @Override
    public IndustryRankItem build(boolean checkRequiredFields) {
      checkRequiredFields();
      return new IndustryRankItem(this, checkRequiredFields);
    }
  }
}
