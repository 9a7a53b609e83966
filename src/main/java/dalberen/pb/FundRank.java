/*
 * Immutable Wire protobuf message describing one entry with fourteen optional fields: four
 * strings, one double, seven floats and two int32 values, with no REQUIRED field and no list. The
 * nested Builder holds matching public fields. build(applyDefaults) passes the builder straight to
 * the private constructor. That constructor either copies each field or, with defaults on,
 * replaces nulls with zeros or empty strings. FundRankList holds these messages in its repeated
 * fundRank field.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class FundRank
  extends Message
{
  /**
   * The constants are listed alphabetically, while the fields below follow tag order 1 to 14; the
   * string defaults equal the literal "" used in the constructor.
   */
  public static final String DEFAULT_CODE = "";
  public static final String DEFAULT_EXCHANGE = "";
  public static final String DEFAULT_FUNDCODE = "";
  public static final String DEFAULT_FUNDNAME = "";
  public static final Double DEFAULT_NETWORTH = Double.valueOf(0.0D);
  public static final Float DEFAULT_RATIO = Float.valueOf(0.0F);
  public static final Integer DEFAULT_DATE = Integer.valueOf(0);
  public static final Integer DEFAULT_ASSET = Integer.valueOf(0);
  public static final Float DEFAULT_RATIOD = Float.valueOf(0.0F);
  public static final Float DEFAULT_RATIOW1 = Float.valueOf(0.0F);
  public static final Float DEFAULT_RATIOM1 = Float.valueOf(0.0F);
  public static final Float DEFAULT_RATIOM3 = Float.valueOf(0.0F);
  public static final Float DEFAULT_RATIOM6 = Float.valueOf(0.0F);
  public static final Float DEFAULT_RATIOY1 = Float.valueOf(0.0F);
  @ProtoField(tag=1, type=Message.Datatype.STRING)
  public final String fundname;
  @ProtoField(tag=2, type=Message.Datatype.STRING)
  public final String fundcode;
  /**
   * networth is the only DOUBLE field; the ratio fields are 32-bit FLOAT, so they keep only about
   * seven significant decimal digits.
   */
  @ProtoField(tag=3, type=Message.Datatype.DOUBLE)
  public final Double networth;
  @ProtoField(tag=4, type=Message.Datatype.FLOAT)
  public final Float ratio;
  @ProtoField(tag=5, type=Message.Datatype.INT32)
  public final Integer date;
  @ProtoField(tag=6, type=Message.Datatype.STRING)
  public final String exchange;
  @ProtoField(tag=7, type=Message.Datatype.STRING)
  public final String code;
  @ProtoField(tag=8, type=Message.Datatype.INT32)
  public final Integer asset;
  /**
   * Tags 9 to 14 are six independent floats, each defaulted to 0.0 on its own, so once defaults
   * are applied an unset one cannot be told apart from a real zero.
   */
  @ProtoField(tag=9, type=Message.Datatype.FLOAT)
  public final Float ratioD;
  @ProtoField(tag=10, type=Message.Datatype.FLOAT)
  public final Float ratioW1;
  @ProtoField(tag=11, type=Message.Datatype.FLOAT)
  public final Float ratioM1;
  @ProtoField(tag=12, type=Message.Datatype.FLOAT)
  public final Float ratioM3;
  @ProtoField(tag=13, type=Message.Datatype.FLOAT)
  public final Float ratioM6;
  @ProtoField(tag=14, type=Message.Datatype.FLOAT)
  public final Float ratioY1;
  
  // When applyDefaults is set, unset fields take their DEFAULT_ values.
  private FundRank(Builder builder, boolean applyDefaults)
  {
    super(builder);
    // Each of the fourteen fields is tested separately, so a partly filled builder keeps its set
    // values; for example, fundcode set and ratio unset gives that fundcode, ratio 0.0 and
    // fundname "".
    if (applyDefaults)
    {
      if (builder.fundname == null) {
        this.fundname = "";
      } else {
        this.fundname = builder.fundname;
      }
      if (builder.fundcode == null) {
        this.fundcode = "";
      } else {
        this.fundcode = builder.fundcode;
      }
      if (builder.networth == null) {
        this.networth = DEFAULT_NETWORTH;
      } else {
        this.networth = builder.networth;
      }
      if (builder.ratio == null) {
        this.ratio = DEFAULT_RATIO;
      } else {
        this.ratio = builder.ratio;
      }
      if (builder.date == null) {
        this.date = DEFAULT_DATE;
      } else {
        this.date = builder.date;
      }
      if (builder.exchange == null) {
        this.exchange = "";
      } else {
        this.exchange = builder.exchange;
      }
      if (builder.code == null) {
        this.code = "";
      } else {
        this.code = builder.code;
      }
      if (builder.asset == null) {
        this.asset = DEFAULT_ASSET;
      } else {
        this.asset = builder.asset;
      }
      if (builder.ratioD == null) {
        this.ratioD = DEFAULT_RATIOD;
      } else {
        this.ratioD = builder.ratioD;
      }
      if (builder.ratioW1 == null) {
        this.ratioW1 = DEFAULT_RATIOW1;
      } else {
        this.ratioW1 = builder.ratioW1;
      }
      if (builder.ratioM1 == null) {
        this.ratioM1 = DEFAULT_RATIOM1;
      } else {
        this.ratioM1 = builder.ratioM1;
      }
      if (builder.ratioM3 == null) {
        this.ratioM3 = DEFAULT_RATIOM3;
      } else {
        this.ratioM3 = builder.ratioM3;
      }
      if (builder.ratioM6 == null) {
        this.ratioM6 = DEFAULT_RATIOM6;
      } else {
        this.ratioM6 = builder.ratioM6;
      }
      if (builder.ratioY1 == null) {
        this.ratioY1 = DEFAULT_RATIOY1;
      } else {
        this.ratioY1 = builder.ratioY1;
      }
    }
    else
    {
      // Without defaults, the builder values are taken as they are, nulls included; there is no
      // list here, so nothing passes through immutableCopyOf.
      this.fundname = builder.fundname;
      this.fundcode = builder.fundcode;
      this.networth = builder.networth;
      this.ratio = builder.ratio;
      this.date = builder.date;
      this.exchange = builder.exchange;
      this.code = builder.code;
      this.asset = builder.asset;
      this.ratioD = builder.ratioD;
      this.ratioW1 = builder.ratioW1;
      this.ratioM1 = builder.ratioM1;
      this.ratioM3 = builder.ratioM3;
      this.ratioM6 = builder.ratioM6;
      this.ratioY1 = builder.ratioY1;
    }
  }
  
  public static final class Builder
    extends Message.Builder<FundRank>
  {
    /**
     * These fields are public and mutable and are set directly before build, since the builder has
     * no setter methods.
     */
    public String fundname;
    public String fundcode;
    public Double networth;
    public Float ratio;
    public Integer date;
    public String exchange;
    public String code;
    public Integer asset;
    public Float ratioD;
    public Float ratioW1;
    public Float ratioM1;
    public Float ratioM3;
    public Float ratioM6;
    public Float ratioY1;
    
    public Builder() {}
    
    /**
     * Copies all fourteen fields from an existing message so a single value can be changed and the
     * message rebuilt; each is assigned directly, since there is no list to copy.
     */
    public Builder(FundRank message)
    {
      super(message);
      if (message != null)
      {
        this.fundname = message.fundname;
        this.fundcode = message.fundcode;
        this.networth = message.networth;
        this.ratio = message.ratio;
        this.date = message.date;
        this.exchange = message.exchange;
        this.code = message.code;
        this.asset = message.asset;
        this.ratioD = message.ratioD;
        this.ratioW1 = message.ratioW1;
        this.ratioM1 = message.ratioM1;
        this.ratioM3 = message.ratioM3;
        this.ratioM6 = message.ratioM6;
        this.ratioY1 = message.ratioY1;
      }
    }
    
    /**
     * There is no checkRequiredFields call here; none of the fields is labeled REQUIRED.
     */
    public final FundRank build(boolean applyDefaults)
    {
      return new FundRank(this, applyDefaults);
    }
  }
}
