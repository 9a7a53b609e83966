/*
 * Defines an immutable Wire protobuf message with four REQUIRED double fields and one repeated
 * list of MainInOut messages, plus its Builder. A caller sets the Builder's fields or seeds them
 * from an existing message. build(skipDefaults) then validates the required fields and passes the
 * builder to the private constructor. The constructor copies each value and, based on the flag,
 * decides whether nulls become the DEFAULT_ constants.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.DOUBLE;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class AStockFunds extends Message {

  public static final Double DEFAULT_MAININFLOW = 0D;
  public static final Double DEFAULT_RETAILINFLOW = 0D;
  public static final Double DEFAULT_MAINOUTFLOW = 0D;
  public static final Double DEFAULT_RETAILOUTFLOW = 0D;
  /**
   * An immutable shared empty list from Collections.emptyList(), used for mainInfo whenever
   * skipDefaults is true and the builder list is null.
   */
  public static final List<MainInOut> DEFAULT_MAININFO = Collections.emptyList();

  @ProtoField(tag = 1, type = DOUBLE, label = REQUIRED)
  public final Double mainInflow;

  @ProtoField(tag = 2, type = DOUBLE, label = REQUIRED)
  public final Double retailInflow;

  @ProtoField(tag = 3, type = DOUBLE, label = REQUIRED)
  public final Double mainOutflow;

  @ProtoField(tag = 4, type = DOUBLE, label = REQUIRED)
  public final Double retailOutflow;

  @ProtoField(tag = 5, label = REPEATED)
  public final List<MainInOut> mainInfo;

  /**
   * With skipDefaults true, a null double becomes 0.0 and a null mainInfo becomes the shared empty
   * list: mainInflow 3.5 with mainInfo null gives 3.5 and an empty list. With false, values and
   * nulls pass straight through, with mainInfo going through immutableCopyOf.
   */
  private AStockFunds(Builder builder, boolean skipDefaults) {
    super(builder);
    if (skipDefaults) {
      if (builder.mainInflow == null) this.mainInflow = DEFAULT_MAININFLOW;
      else this.mainInflow = builder.mainInflow;
      if (builder.retailInflow == null) this.retailInflow = DEFAULT_RETAILINFLOW;
      else this.retailInflow = builder.retailInflow;
      if (builder.mainOutflow == null) this.mainOutflow = DEFAULT_MAINOUTFLOW;
      else this.mainOutflow = builder.mainOutflow;
      if (builder.retailOutflow == null) this.retailOutflow = DEFAULT_RETAILOUTFLOW;
      else this.retailOutflow = builder.retailOutflow;
      if (builder.mainInfo == null) this.mainInfo = DEFAULT_MAININFO;
      else this.mainInfo = immutableCopyOf(builder.mainInfo);
    } else {
      this.mainInflow = builder.mainInflow;
      this.retailInflow = builder.retailInflow;
      this.mainOutflow = builder.mainOutflow;
      this.retailOutflow = builder.retailOutflow;
      this.mainInfo = immutableCopyOf(builder.mainInfo);
    }
  }

  public static final class Builder extends Message.Builder<AStockFunds> {

    public Double mainInflow;
    public Double retailInflow;
    public Double mainOutflow;
    public Double retailOutflow;
    public List<MainInOut> mainInfo;

    public Builder() {
      super();
    }

    /**
     * A null message returns early with every field null. Otherwise the four doubles are assigned
     * directly and mainInfo passes through copyOf.
     */
    public Builder(AStockFunds message) {
      super(message);
      if (message == null) return;
      this.mainInflow = message.mainInflow;
      this.retailInflow = message.retailInflow;
      this.mainOutflow = message.mainOutflow;
      this.retailOutflow = message.retailOutflow;
      this.mainInfo = copyOf(message.mainInfo);
    }

    public final AStockFunds build(boolean skipDefaults) {
      // The required-field check precedes construction, so all four doubles must be non-null at
      // this point; only mainInfo may be left unset.
      checkRequiredFields();
      return new AStockFunds(this, skipDefaults);
    }
  }
}
