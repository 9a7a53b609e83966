/*
 * Wire message of five optional numbers: two DOUBLE fields, two FLOAT fields and an INT32 date.
 * The Builder collects them, and build(callSuper) goes straight to the private constructor, since
 * nothing is REQUIRED. With callSuper true each null becomes its zero default; otherwise nulls are
 * kept.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.DOUBLE;
import static com.squareup.wire.Message.Datatype.FLOAT;
import static com.squareup.wire.Message.Datatype.INT32;

public final class NetWorthInfo extends Message {

  /**
   * Zero defaults are typed to match each field, so Float fields get 0.0f and Double fields get
   * 0.0; a double literal assigned to a boxed Float would not compile.
   */
  public static final Double DEFAULT_NETWORTH = 0.0;
  public static final Float DEFAULT_RATIO = 0.0f;
  public static final Integer DEFAULT_DATE = 0;
  public static final Float DEFAULT_RATEDISCOUNT = 0.0f;
  public static final Double DEFAULT_ADDNETWORTH = 0.0;

  @ProtoField(tag = 1, type = DOUBLE)
  public final Double networth;

  @ProtoField(tag = 2, type = FLOAT)
  public final Float ratio;

  /**
   * Stored as a plain INT32 with no format applied here; once callSuper has filled it, a default
   * of 0 cannot be told apart from an explicit 0.
   */
  @ProtoField(tag = 3, type = INT32)
  public final Integer date;

  @ProtoField(tag = 4, type = FLOAT)
  public final Float ratediscount;

  @ProtoField(tag = 5, type = DOUBLE)
  public final Double addnetworth;

  private NetWorthInfo(Builder builder, boolean callSuper) {
    super(builder);
    if (callSuper) {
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
      if (builder.ratediscount == null) {
        this.ratediscount = DEFAULT_RATEDISCOUNT;
      } else {
        this.ratediscount = builder.ratediscount;
      }
      if (builder.addnetworth == null) {
        this.addnetworth = DEFAULT_ADDNETWORTH;
      } else {
        this.addnetworth = builder.addnetworth;
      }
    } else {
      this.networth = builder.networth;
      this.ratio = builder.ratio;
      this.date = builder.date;
      this.ratediscount = builder.ratediscount;
      this.addnetworth = builder.addnetworth;
    }
  }

  public static final class Builder extends Message.Builder<NetWorthInfo> {

    public Double networth;
    public Float ratio;
    public Integer date;
    public Float ratediscount;
    public Double addnetworth;

    public Builder() {
    }

    /**
     * A null message returns early and leaves all five fields null, so a build with callSuper
     * false then yields a message whose fields are all null.
     */
    public Builder(NetWorthInfo message) {
      super(message);
      if (message == null) return;
      this.networth = message.networth;
      this.ratio = message.ratio;
      this.date = message.date;
      this.ratediscount = message.ratediscount;
      this.addnetworth = message.addnetworth;
    }

    @Override
    public final NetWorthInfo build(boolean callSuper) {
      return new NetWorthInfo(this, callSuper);
    }
  }
}
