/*
 * Wire message carrying a required error number, optional error text, a repeated list of
 * StockAbstract messages, an INT64 updatetime and an INT32 timer. Its Builder is filled field by
 * field or seeded from an existing message. build(callSuper) runs the required-field check on
 * errorNo, then the private constructor either substitutes the DEFAULT_ constants for null fields
 * or copies the builder's values unchanged.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class MystockList extends Message {

  public static final Integer DEFAULT_ERRORNO = 0;
  public static final String DEFAULT_ERRORMSG = "";
  public static final List<StockAbstract> DEFAULT_STOCKINFOS = Collections.emptyList();
  /**
   * Zero defaults, used only when callSuper is true, so a message with no updatetime or timer
   * reads as 0L and 0 rather than null.
   */
  public static final Long DEFAULT_UPDATETIME = 0L;
  public static final Integer DEFAULT_TIMER = 0;

  @ProtoField(tag = 1, type = INT32, label = REQUIRED)
  public final Integer errorNo;

  @ProtoField(tag = 2, type = STRING)
  public final String errorMsg;

  @ProtoField(tag = 3, label = REPEATED)
  public final List<StockAbstract> stockinfos;

  @ProtoField(tag = 4, type = INT64)
  public final Long updatetime;

  @ProtoField(tag = 5, type = INT32)
  public final Integer timer;

  /**
   * Each scalar is a boxed Integer or Long, so the non-callSuper path can leave them null; code
   * reading a message built that way must null-check before unboxing.
   */
  private MystockList(Builder builder, boolean callSuper) {
    super(builder);
    if (callSuper) {
      if (builder.errorNo == null) {
        this.errorNo = DEFAULT_ERRORNO;
      } else {
        this.errorNo = builder.errorNo;
      }
      if (builder.errorMsg == null) {
        this.errorMsg = DEFAULT_ERRORMSG;
      } else {
        this.errorMsg = builder.errorMsg;
      }
      if (builder.stockinfos == null) {
        this.stockinfos = DEFAULT_STOCKINFOS;
      } else {
        this.stockinfos = immutableCopyOf(builder.stockinfos);
      }
      if (builder.updatetime == null) {
        this.updatetime = DEFAULT_UPDATETIME;
      } else {
        this.updatetime = builder.updatetime;
      }
      if (builder.timer == null) {
        this.timer = DEFAULT_TIMER;
      } else {
        this.timer = builder.timer;
      }
    } else {
      this.errorNo = builder.errorNo;
      this.errorMsg = builder.errorMsg;
      this.stockinfos = immutableCopyOf(builder.stockinfos);
      this.updatetime = builder.updatetime;
      this.timer = builder.timer;
    }
  }

  public static final class Builder extends Message.Builder<MystockList> {

    public Integer errorNo;
    public String errorMsg;
    public List<StockAbstract> stockinfos;
    public Long updatetime;
    public Integer timer;

    public Builder() {
    }

    /**
     * Seeds a builder from a received list so fields can be changed and rebuilt; the list passes
     * through copyOf, and a null message leaves everything null.
     */
    public Builder(MystockList message) {
      super(message);
      if (message == null) return;
      this.errorNo = message.errorNo;
      this.errorMsg = message.errorMsg;
      this.stockinfos = copyOf(message.stockinfos);
      this.updatetime = message.updatetime;
      this.timer = message.timer;
    }

    @Override
    public final MystockList build(boolean callSuper) {
      checkRequiredFields();
      return new MystockList(this, callSuper);
    }
  }
}
