/*
 * Wire message for one recommended stock: a nested StockBasic under tag 1 plus reason and isJoin
 * strings. The Builder collects the values and build(useDefaults) hands them to the private
 * constructor, which fills only the string fields from defaults.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ReportRecommendStock extends Message {

  public static final String DEFAULT_REASON = "";
  public static final String DEFAULT_ISJOIN = "";

  /**
   * Tag numbers identify fields in the encoded bytes, so changing one breaks reading of data
   * written with the old number.
   */
  @ProtoField(tag = 1)
  public final StockBasic stockinfos;

  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public final String reason;

  @ProtoField(tag = 3, type = Message.Datatype.STRING)
  public final String isJoin;

  private ReportRecommendStock(Builder builder, boolean useDefaults) {
    super(builder);
    if(useDefaults){
        // No DEFAULT_ constant exists for stockinfos, so a null StockBasic stays null even when
        // defaults are requested; only reason and isJoin are substituted.
        this.stockinfos = builder.stockinfos;
        if(builder.reason == null)
            this.reason = DEFAULT_REASON;
        else
            this.reason = builder.reason;
        if(builder.isJoin == null)
            this.isJoin = DEFAULT_ISJOIN;
        else
            this.isJoin = builder.isJoin;
    }
    else{
        this.stockinfos = builder.stockinfos;
        this.reason = builder.reason;
        this.isJoin = builder.isJoin;
    }
  }

  public static final class Builder extends Message.Builder<ReportRecommendStock> {

    public StockBasic stockinfos;
    public String reason;
    public String isJoin;

    public Builder() {
    }

    public Builder(ReportRecommendStock message) {
      super(message);
      if (message != null) {
        this.stockinfos = message.stockinfos;
        this.reason = message.reason;
        this.isJoin = message.isJoin;
      }
    }

    @Override
    public ReportRecommendStock build(boolean useDefaults) {
      return new ReportRecommendStock(this, useDefaults);
    }
  }

}
