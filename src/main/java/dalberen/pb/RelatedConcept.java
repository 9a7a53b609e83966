/*
 * Wire protobuf message for a related concept sector: its name (the only REQUIRED field), id,
 * change ratio, price, net change, and two optional StockBasic messages for the biggest riser and
 * the biggest faller. The numbers travel as FLOAT and are held as boxed Float. Build checks the
 * required name, then the constructor copies the fields and fills defaults for unset scalars when
 * checkRequired is true.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.FLOAT;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 关联概念板块
 */
public final class RelatedConcept extends Message {

  /**
   * Defaults exist only for the scalar fields. riseMaxStock and fallMaxStock have none.
   */
  public static final String DEFAULT_CONCEPTID = "";
  public static final String DEFAULT_CONCEPTNAME = "";
  public static final Float DEFAULT_CHANGERATIO = 0.0f;
  public static final Float DEFAULT_PRICE = 0.0f;
  public static final Float DEFAULT_NETCHANGE = 0.0f;

  /**
   * 板块名称 required
   */
  @ProtoField(tag = 1, type = STRING, label = REQUIRED)
  public final String conceptName;

  /**
   * 板块id
   */
  @ProtoField(tag = 2, type = STRING)
  public final String conceptId;

  /**
   * 涨幅
   */
  @ProtoField(tag = 3, type = FLOAT)
  public final Float changeRatio;

  /**
   * 涨幅最大的股票
   */
  @ProtoField(tag = 4)
  public final StockBasic riseMaxStock;

  /**
   * 跌幅最大的股票
   */
  @ProtoField(tag = 5)
  public final StockBasic fallMaxStock;

  /**
   * 价格
   */
  @ProtoField(tag = 6, type = FLOAT)
  public final Float price;

  /**
   * 涨跌额
   */
  @ProtoField(tag = 7, type = FLOAT)
  public final Float netChange;

  /**
   * Worked case with checkRequired true: conceptName set, changeRatio null, price 12.5f and
   * netChange null give changeRatio 0.0f, price 12.5f and netChange 0.0f. With checkRequired
   * false, the two nulls remain.
   */
  private RelatedConcept(Builder builder, boolean checkRequired) {
    super(builder);

    if (checkRequired) {
      if (builder.conceptName == null) {
        this.conceptName = DEFAULT_CONCEPTNAME;
      } else {
        this.conceptName = builder.conceptName;
      }
      if (builder.conceptId == null) {
        this.conceptId = DEFAULT_CONCEPTID;
      } else {
        this.conceptId = builder.conceptId;
      }
      if (builder.changeRatio == null) {
        this.changeRatio = DEFAULT_CHANGERATIO;
      } else {
        this.changeRatio = builder.changeRatio;
      }
      // The nested StockBasic fields are copied as references in both branches and may stay null,
      // so readers must check them before use.
      this.riseMaxStock = builder.riseMaxStock;
      this.fallMaxStock = builder.fallMaxStock;
      if (builder.price == null) {
        this.price = DEFAULT_PRICE;
      } else {
        this.price = builder.price;
      }
      if (builder.netChange == null) {
        this.netChange = DEFAULT_NETCHANGE;
      } else {
        this.netChange = builder.netChange;
      }
    } else {
      this.conceptName = builder.conceptName;
      this.conceptId = builder.conceptId;
      this.changeRatio = builder.changeRatio;
      this.riseMaxStock = builder.riseMaxStock;
      this.fallMaxStock = builder.fallMaxStock;
      this.price = builder.price;
      this.netChange = builder.netChange;
    }
  }

  public static final class Builder extends Message.Builder<RelatedConcept> {

    public String conceptName;
    public String conceptId;
    public Float changeRatio;
    public StockBasic riseMaxStock;
    public StockBasic fallMaxStock;
    public Float price;
    public Float netChange;

    public Builder() {
    }

    /**
     * Copies all seven fields. The two StockBasic references are shared with the source message,
     * not duplicated.
     */
    public Builder(RelatedConcept message) {
      super(message);
      if (message == null) return;
      this.conceptName = message.conceptName;
      this.conceptId = message.conceptId;
      this.changeRatio = message.changeRatio;
      this.riseMaxStock = message.riseMaxStock;
      this.fallMaxStock = message.fallMaxStock;
      this.price = message.price;
      this.netChange = message.netChange;
    }

    /**
     * checkRequiredFields runs first on every call, so a null conceptName fails here instead of
     * becoming "" in the constructor.
     */
    @Override
    public final RelatedConcept build(boolean checkRequired) {
      checkRequiredFields();
      return new RelatedConcept(this, checkRequired);
    }
  }
}
