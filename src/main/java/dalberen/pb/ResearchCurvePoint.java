/*
 * Wire message for one point on a research curve: researchDate as INT64, stockPrice as FLOAT and
 * orgNum as INT32. All three are boxed so an unset value can be null. build(useDefaults) routes
 * the Builder through the private constructor, which either replaces nulls with zero defaults or
 * keeps them.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ResearchCurvePoint extends Message {

  public static final Long DEFAULT_RESEARCHDATE = 0L;
  public static final Float DEFAULT_STOCKPRICE = 0F;
  public static final Integer DEFAULT_ORGNUM = 0;

  @ProtoField(tag = 1, type = Message.Datatype.INT64)
  public final Long researchDate;

  @ProtoField(tag = 2, type = Message.Datatype.FLOAT)
  public final Float stockPrice;

  @ProtoField(tag = 3, type = Message.Datatype.INT32)
  public final Integer orgNum;

  /**
   * Example: with useDefaults true, a builder with researchDate 1500 and the other two null gives
   * researchDate 1500, stockPrice 0.0 and orgNum 0; with false, stockPrice and orgNum stay null,
   * so unboxing them into primitives would throw NullPointerException.
   */
  private ResearchCurvePoint(Builder builder, boolean useDefaults) {
    super(builder);
    if(useDefaults){
        if(builder.researchDate == null)
            this.researchDate = DEFAULT_RESEARCHDATE;
        else
            this.researchDate = builder.researchDate;
        if(builder.stockPrice == null)
            this.stockPrice = DEFAULT_STOCKPRICE;
        else
            this.stockPrice = builder.stockPrice;
        if(builder.orgNum == null)
            this.orgNum = DEFAULT_ORGNUM;
        else
            this.orgNum = builder.orgNum;
    }
    else{
        this.researchDate = builder.researchDate;
        this.stockPrice = builder.stockPrice;
        this.orgNum = builder.orgNum;
    }
  }

  public static final class Builder extends Message.Builder<ResearchCurvePoint> {

    public Long researchDate;
    public Float stockPrice;
    public Integer orgNum;

    public Builder() {
    }

    public Builder(ResearchCurvePoint message) {
      super(message);
      if (message != null) {
        this.researchDate = message.researchDate;
        this.stockPrice = message.stockPrice;
        this.orgNum = message.orgNum;
      }
    }

    @Override
    public ResearchCurvePoint build(boolean useDefaults) {
      return new ResearchCurvePoint(this, useDefaults);
    }
  }

}
