/*
 * Wire response message describing research detail for one stock. It carries a nested StockBasic,
 * organisation and retail attention counts and levels, a repeated list of ResearchCurvePoint, two
 * INT64 timestamps, an errorNo and errorMsg pair and a repeated list of StockResearchInfo. Callers
 * set the public Builder fields and call build(useDefaults), which first checks the required
 * errorNo and then runs the private constructor. That constructor either substitutes each field's
 * DEFAULT_ constant when the builder value is null or copies values unchanged. The
 * Builder(message) constructor lets an existing response be copied and edited before rebuilding.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ResearchDetailInterface extends Message {

  public static final String DEFAULT_ORGATTENTIONLEVEL = "";
  public static final String DEFAULT_RETAILATTENTIONLEVEL = "";
  public static final Integer DEFAULT_ORGATTENTIONNUMS = 0;
  public static final Integer DEFAULT_RETAILATTENTIONNUMS = 0;
  public static final List<ResearchCurvePoint> DEFAULT_RESEARCHCURVEPOINT = Collections.emptyList();
  public static final Long DEFAULT_RESEARCHTIME = 0L;
  public static final Long DEFAULT_UPDATETIME = 0L;
  public static final Integer DEFAULT_ERRORNO = 0;
  public static final String DEFAULT_ERRORMSG = "";
  public static final List<StockResearchInfo> DEFAULT_STOCKRESEARCH = Collections.emptyList();

  @ProtoField(tag = 1)
  public final StockBasic stockBasic;

  @ProtoField(tag = 2, type = Message.Datatype.INT32)
  public final Integer orgAttentionNums;

  @ProtoField(tag = 3, type = Message.Datatype.STRING)
  public final String orgAttentionLevel;

  @ProtoField(tag = 4, type = Message.Datatype.INT32)
  public final Integer retailAttentionNums;

  @ProtoField(tag = 5, type = Message.Datatype.STRING)
  public final String retailAttentionLevel;

  @ProtoField(tag = 6, label = Message.Label.REPEATED)
  public final List<ResearchCurvePoint> researchCurvePoint;

  @ProtoField(tag = 7, type = Message.Datatype.INT64)
  public final Long researchTime;

  /**
   * researchTime and updatetime are INT64 values that become 0L when absent and defaults are on.
   */
  @ProtoField(tag = 8, type = Message.Datatype.INT64)
  public final Long updatetime;

  /**
   * errorNo is the only REQUIRED field in this message; build rejects a builder where it is null
   * through checkRequiredFields before any defaulting happens.
   */
  @ProtoField(tag = 9, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
  public final Integer errorNo;

  @ProtoField(tag = 10, type = Message.Datatype.STRING)
  public final String errorMsg;

  @ProtoField(tag = 11, label = Message.Label.REPEATED)
  public final List<StockResearchInfo> stockResearch;

  private ResearchDetailInterface(Builder builder, boolean useDefaults) {
    super(builder);
    if(useDefaults){
        // stockBasic has no default constant, so it is assigned as-is in both branches and may
        // remain null.
        this.stockBasic = builder.stockBasic;
        if(builder.orgAttentionNums == null)
            this.orgAttentionNums = DEFAULT_ORGATTENTIONNUMS;
        else
            this.orgAttentionNums = builder.orgAttentionNums;
        if(builder.orgAttentionLevel == null)
            this.orgAttentionLevel = DEFAULT_ORGATTENTIONLEVEL;
        else
            this.orgAttentionLevel = builder.orgAttentionLevel;
        if(builder.retailAttentionNums == null)
            this.retailAttentionNums = DEFAULT_RETAILATTENTIONNUMS;
        else
            this.retailAttentionNums = builder.retailAttentionNums;
        if(builder.retailAttentionLevel == null)
            this.retailAttentionLevel = DEFAULT_RETAILATTENTIONLEVEL;
        else
            this.retailAttentionLevel = builder.retailAttentionLevel;
        // Both repeated fields follow the same pattern: under defaults a null list becomes the
        // shared empty DEFAULT_ constant, while any non-null list is passed through
        // immutableCopyOf.
        if(builder.researchCurvePoint == null)
            this.researchCurvePoint = DEFAULT_RESEARCHCURVEPOINT;
        else
            this.researchCurvePoint = immutableCopyOf(builder.researchCurvePoint);
        if(builder.researchTime == null)
            this.researchTime = DEFAULT_RESEARCHTIME;
        else
            this.researchTime = builder.researchTime;
        if(builder.updatetime == null)
            this.updatetime = DEFAULT_UPDATETIME;
        else
            this.updatetime = builder.updatetime;
        if(builder.errorNo == null)
            this.errorNo = DEFAULT_ERRORNO;
        else
            this.errorNo = builder.errorNo;
        if(builder.errorMsg == null)
            this.errorMsg = DEFAULT_ERRORMSG;
        else
            this.errorMsg = builder.errorMsg;
        if(builder.stockResearch == null)
            this.stockResearch = DEFAULT_STOCKRESEARCH;
        else
            this.stockResearch = immutableCopyOf(builder.stockResearch);
    }
    else{
        // Without defaults every scalar and string is copied as-is, so unset fields stay null;
        // only the two lists still go through immutableCopyOf.
        this.stockBasic = builder.stockBasic;
        this.orgAttentionNums = builder.orgAttentionNums;
        this.orgAttentionLevel = builder.orgAttentionLevel;
        this.retailAttentionNums = builder.retailAttentionNums;
        this.retailAttentionLevel = builder.retailAttentionLevel;
        this.researchCurvePoint = immutableCopyOf(builder.researchCurvePoint);
        this.researchTime = builder.researchTime;
        this.updatetime = builder.updatetime;
        this.errorNo = builder.errorNo;
        this.errorMsg = builder.errorMsg;
        this.stockResearch = immutableCopyOf(builder.stockResearch);
    }
  }

  public static final class Builder extends Message.Builder<ResearchDetailInterface> {

    public StockBasic stockBasic;
    public Integer orgAttentionNums;
    public String orgAttentionLevel;
    public Integer retailAttentionNums;
    public String retailAttentionLevel;
    public List<ResearchCurvePoint> researchCurvePoint;
    public Long researchTime;
    public Long updatetime;
    public Integer errorNo;
    public String errorMsg;
    public List<StockResearchInfo> stockResearch;

    public Builder() {
    }

    /**
     * Lists are taken through copyOf while every other field, including the nested StockBasic, is
     * a reference assignment; a null message leaves all fields null.
     */
    public Builder(ResearchDetailInterface message) {
      super(message);
      if (message != null) {
        this.stockBasic = message.stockBasic;
        this.orgAttentionNums = message.orgAttentionNums;
        this.orgAttentionLevel = message.orgAttentionLevel;
        this.retailAttentionNums = message.retailAttentionNums;
        this.retailAttentionLevel = message.retailAttentionLevel;
        this.researchCurvePoint = copyOf(message.researchCurvePoint);
        this.researchTime = message.researchTime;
        this.updatetime = message.updatetime;
        this.errorNo = message.errorNo;
        this.errorMsg = message.errorMsg;
        this.stockResearch = copyOf(message.stockResearch);
      }
    }

    @Override
    public ResearchDetailInterface build(boolean useDefaults) {
      // The required-field check comes first: a builder with errorNo null fails here, before the
      // constructor's defaulting runs, while errorNo set to, say, 3 passes and is copied through
      // unchanged.
      checkRequiredFields();
      return new ResearchDetailInterface(this, useDefaults);
    }
  }

}
