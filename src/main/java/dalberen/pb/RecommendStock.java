/*
 * Wire protobuf message for one featured stock: a StockAbstract with the stock's basic data, a
 * reason string and an isJoin string, all three marked REQUIRED. Build validates them first, then
 * the private constructor copies the values.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 精选股
 */
public final class RecommendStock extends Message {

  public static final String DEFAULT_REASON = "";
  public static final String DEFAULT_ISJOIN = "";

  /**
   * 股票基本信息 required
   */
  @ProtoField(tag = 1, label = REQUIRED)
  public final StockAbstract stockinfos;

  /**
   * 入选精选说明 required
   */
  @ProtoField(tag = 2, type = STRING, label = REQUIRED)
  public final String reason;

  /**
   * 是否加入 required
   */
  @ProtoField(tag = 3, type = STRING, label = REQUIRED)
  public final String isJoin;

  /**
   * stockinfos has no DEFAULT_ constant and is assigned as given in both branches. Only the two
   * strings get "" defaults under checkRequired.
   */
  private RecommendStock(Builder builder, boolean checkRequired) {
    super(builder);

    if (checkRequired) {
      this.stockinfos = builder.stockinfos;
      if (builder.reason == null) {
        this.reason = DEFAULT_REASON;
      } else {
        this.reason = builder.reason;
      }
      if (builder.isJoin == null) {
        this.isJoin = DEFAULT_ISJOIN;
      } else {
        this.isJoin = builder.isJoin;
      }
    } else {
      this.stockinfos = builder.stockinfos;
      this.reason = builder.reason;
      this.isJoin = builder.isJoin;
    }
  }

  public static final class Builder extends Message.Builder<RecommendStock> {

    public StockAbstract stockinfos;
    public String reason;
    public String isJoin;

    public Builder() {
    }

    /**
     * Copies the StockAbstract reference, so the builder and the source message point at the same
     * nested message.
     */
    public Builder(RecommendStock message) {
      super(message);
      if (message == null) return;
      this.stockinfos = message.stockinfos;
      this.reason = message.reason;
      this.isJoin = message.isJoin;
    }

    /**
     * Required fields are checked before construction whatever checkRequired is, so a missing
     * stockinfos, reason or isJoin stops the build.
     */
    @Override
    public final RecommendStock build(boolean checkRequired) {
      checkRequiredFields();
      return new RecommendStock(this, checkRequired);
    }
  }
}
