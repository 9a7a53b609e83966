/*
 * Wire protobuf message for one holding-change event. It holds a required leaderName; the strings
 * changerName, toLeaderRelation and changeReason; the floats changeAvgPrice, changeRatio,
 * shareBeginning and shareChange; and an INT32 date. ASeniorHolderChange carries a repeated list
 * of these events. Builder gathers the values, and build checks required fields before calling the
 * private constructor. On the default-instance path that constructor turns unset strings into
 * empty strings and unset numbers into 0F or 0; elsewhere it leaves them null.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ASeniorHoldEvent extends Message {

  public static final String DEFAULT_LEADERNAME = "";
  public static final String DEFAULT_CHANGERNAME = "";
  public static final String DEFAULT_TOLEADERRELATION = "";
  public static final String DEFAULT_CHANGEREASON = "";
  public static final Float DEFAULT_CHANGEAVGPRICE = 0F;
  public static final Float DEFAULT_CHANGERATIO = 0F;
  public static final Float DEFAULT_SHAREBEGINNING = 0F;
  public static final Float DEFAULT_SHARECHANGE = 0F;
  public static final Integer DEFAULT_DATE = 0;

  /**
   * This is the only REQUIRED field, yet the defaults branch still sets it to an empty string when
   * unset, treating it like the optional strings.
   */
  @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.STRING)
  public final String leaderName;

  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public final String changerName;

  @ProtoField(tag = 3, type = Message.Datatype.STRING)
  public final String toLeaderRelation;

  @ProtoField(tag = 4, type = Message.Datatype.STRING)
  public final String changeReason;

  @ProtoField(tag = 5, type = Message.Datatype.FLOAT)
  public final Float changeAvgPrice;

  @ProtoField(tag = 6, type = Message.Datatype.FLOAT)
  public final Float changeRatio;

  /**
   * shareBeginning and shareChange are encoded as 32-bit FLOAT, so whole numbers above 16,777,216
   * (2^24) may not be stored exactly.
   */
  @ProtoField(tag = 7, type = Message.Datatype.FLOAT)
  public final Float shareBeginning;

  @ProtoField(tag = 8, type = Message.Datatype.FLOAT)
  public final Float shareChange;

  @ProtoField(tag = 9, type = Message.Datatype.INT32)
  public final Integer date;

  private ASeniorHoldEvent(Builder builder, boolean isDefaultInstance) {
    super(builder);
    // Example: a builder with only leaderName set yields empty strings for the other three
    // strings, 0F for the four floats and 0 for date.
    if (isDefaultInstance) {
      this.leaderName = builder.leaderName == null ? DEFAULT_LEADERNAME : builder.leaderName;
      this.changerName = builder.changerName == null ? DEFAULT_CHANGERNAME : builder.changerName;
      this.toLeaderRelation = builder.toLeaderRelation == null ? DEFAULT_TOLEADERRELATION : builder.toLeaderRelation;
      this.changeReason = builder.changeReason == null ? DEFAULT_CHANGEREASON : builder.changeReason;
      this.changeAvgPrice = builder.changeAvgPrice == null ? DEFAULT_CHANGEAVGPRICE : builder.changeAvgPrice;
      this.changeRatio = builder.changeRatio == null ? DEFAULT_CHANGERATIO : builder.changeRatio;
      this.shareBeginning = builder.shareBeginning == null ? DEFAULT_SHAREBEGINNING : builder.shareBeginning;
      this.shareChange = builder.shareChange == null ? DEFAULT_SHARECHANGE : builder.shareChange;
      this.date = builder.date == null ? DEFAULT_DATE : builder.date;
    } else {
      // The non-default path copies references unchanged and keeps nulls for fields never set.
      this.leaderName = builder.leaderName;
      this.changerName = builder.changerName;
      this.toLeaderRelation = builder.toLeaderRelation;
      this.changeReason = builder.changeReason;
      this.changeAvgPrice = builder.changeAvgPrice;
      this.changeRatio = builder.changeRatio;
      this.shareBeginning = builder.shareBeginning;
      this.shareChange = builder.shareChange;
      this.date = builder.date;
    }
  }

  public static final class Builder extends Message.Builder<ASeniorHoldEvent> {

    public String leaderName;
    public String changerName;
    public String toLeaderRelation;
    public String changeReason;
    public Float changeAvgPrice;
    public Float changeRatio;
    public Float shareBeginning;
    public Float shareChange;
    public Integer date;

    public Builder() {
    }

    /**
     * Copies all nine fields; after editing, pass the builder to build again to get a changed
     * event.
     */
    public Builder(ASeniorHoldEvent message) {
      super(message);
      if (message != null) {
        this.leaderName = message.leaderName;
        this.changerName = message.changerName;
        this.toLeaderRelation = message.toLeaderRelation;
        this.changeReason = message.changeReason;
        this.changeAvgPrice = message.changeAvgPrice;
        this.changeRatio = message.changeRatio;
        this.shareBeginning = message.shareBeginning;
        this.shareChange = message.shareChange;
        this.date = message.date;
      }
    }

    @Override
    public final ASeniorHoldEvent build(boolean isDefaultInstance) {
      // Runs before the constructor, so leaderName is verified first.
      checkRequiredFields();
      return new ASeniorHoldEvent(this, isDefaultInstance);
    }
  }
}
