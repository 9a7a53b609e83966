/*
 * Immutable Wire protobuf message pairing a priceDate integer with a conceptInfoPrice float, both
 * optional. The nested Builder collects them, and build(checkRequired) passes it to the private
 * constructor, which replaces nulls with 0 and 0f only when checkRequired is true.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ConceptPrice extends Message {

  public static final Integer DEFAULT_PRICEDATE = 0;
  public static final Float DEFAULT_CONCEPTINFOPRICE = 0f;

  @ProtoField(tag = 1, type = Message.Datatype.INT32)
  public final Integer priceDate;

  @ProtoField(tag = 2, type = Message.Datatype.FLOAT)
  public final Float conceptInfoPrice;

  private ConceptPrice(Builder builder, boolean checkRequired) {
    super(builder);
    if (checkRequired) {
      if (builder.priceDate == null) {
        this.priceDate = DEFAULT_PRICEDATE;
      } else {
        this.priceDate = builder.priceDate;
      }
      if (builder.conceptInfoPrice == null) {
        this.conceptInfoPrice = DEFAULT_CONCEPTINFOPRICE;
      } else {
        this.conceptInfoPrice = builder.conceptInfoPrice;
      }
    } else {
      this.priceDate = builder.priceDate;
      this.conceptInfoPrice = builder.conceptInfoPrice;
    }
  }

  public static final class Builder extends Message.Builder<ConceptPrice> {

    public Integer priceDate;

    public Float conceptInfoPrice;

    public Builder() {
    }

    public Builder(ConceptPrice message) {
      super(message);
      if (message == null) return;
      this.priceDate = message.priceDate;
      this.conceptInfoPrice = message.conceptInfoPrice;
    }

    /**
     * Neither field is REQUIRED, so build makes no checkRequiredFields call. build(false) on an
     * empty builder yields null for both fields; build(true) yields 0 and 0f.
     */
    @Override
    public final ConceptPrice build(boolean checkRequired) {
      return new ConceptPrice(this, checkRequired);
    }
  }

}
