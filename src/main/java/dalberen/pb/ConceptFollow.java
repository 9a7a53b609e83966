/*
 * Immutable Wire protobuf message for one follow entry with four optional scalars: followIndex and
 * followPrice as floats, followTime as a 64-bit integer and followPercent as a string. The nested
 * Builder collects values in public fields. build(checkRequired) hands the builder to the private
 * constructor, which either replaces nulls with the DEFAULT_ constants or keeps them.
 * ConceptDetailInterfaceThreeTwo holds a list of these.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ConceptFollow extends Message {

  public static final Float DEFAULT_FOLLOWINDEX = 0f;
  public static final Long DEFAULT_FOLLOWTIME = 0L;
  public static final String DEFAULT_FOLLOWPERCENT = "";
  public static final Float DEFAULT_FOLLOWPRICE = 0f;

  @ProtoField(tag = 1, type = Message.Datatype.FLOAT)
  public final Float followIndex;

  @ProtoField(tag = 2, type = Message.Datatype.INT64)
  public final Long followTime;

  /**
   * followPercent is carried as a string, unlike the float fields, so its default is the empty
   * string rather than zero.
   */
  @ProtoField(tag = 3, type = Message.Datatype.STRING)
  public final String followPercent;

  @ProtoField(tag = 4, type = Message.Datatype.FLOAT)
  public final Float followPrice;

  private ConceptFollow(Builder builder, boolean checkRequired) {
    super(builder);
    if (checkRequired) {
      if (builder.followIndex == null) {
        this.followIndex = DEFAULT_FOLLOWINDEX;
      } else {
        this.followIndex = builder.followIndex;
      }
      if (builder.followTime == null) {
        this.followTime = DEFAULT_FOLLOWTIME;
      } else {
        this.followTime = builder.followTime;
      }
      if (builder.followPercent == null) {
        this.followPercent = DEFAULT_FOLLOWPERCENT;
      } else {
        this.followPercent = builder.followPercent;
      }
      if (builder.followPrice == null) {
        this.followPrice = DEFAULT_FOLLOWPRICE;
      } else {
        this.followPrice = builder.followPrice;
      }
    } else {
      this.followIndex = builder.followIndex;
      this.followTime = builder.followTime;
      this.followPercent = builder.followPercent;
      this.followPrice = builder.followPrice;
    }
  }

  public static final class Builder extends Message.Builder<ConceptFollow> {

    public Float followIndex;

    public Long followTime;

    public String followPercent;

    public Float followPrice;

    public Builder() {
    }

    public Builder(ConceptFollow message) {
      super(message);
      if (message == null) return;
      this.followIndex = message.followIndex;
      this.followTime = message.followTime;
      this.followPercent = message.followPercent;
      this.followPrice = message.followPrice;
    }

    /**
     * No field here is labelled REQUIRED, so build skips checkRequiredFields and only the default
     * substitution applies. Example: an empty builder built with true yields 0f, 0L, "" and 0f;
     * built with false, it yields four nulls.
     */
    @Override
    public final ConceptFollow build(boolean checkRequired) {
      return new ConceptFollow(this, checkRequired);
    }
  }

}
