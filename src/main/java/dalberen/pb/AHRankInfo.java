/*
 * Wire protobuf message naming a ranking and carrying its AHRankList. rankName is the one required
 * field; rankCode, rankCodeName and rankScope are optional. Builder collects the values, and build
 * checks required fields before handing itself to the private constructor. On the default-instance
 * path unset strings become empty and rankCode becomes 0; otherwise unset fields stay null.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class AHRankInfo extends Message {

  public static final String DEFAULT_RANKNAME = "";
  public static final Integer DEFAULT_RANKCODE = 0;
  public static final String DEFAULT_RANKCODENAME = "";
  public static final String DEFAULT_RANKSCOPE = "";

  /**
   * The REQUIRED label makes this the field that checkRequiredFields verifies in build.
   */
  @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.STRING)
  public final String rankName;

  @ProtoField(tag = 2, type = Message.Datatype.INT32)
  public final Integer rankCode;

  @ProtoField(tag = 3)
  public final AHRankList rankList;

  @ProtoField(tag = 4, type = Message.Datatype.STRING)
  public final String rankCodeName;

  @ProtoField(tag = 5, type = Message.Datatype.STRING)
  public final String rankScope;

  private AHRankInfo(Builder builder, boolean isDefaultInstance) {
    super(builder);
    if (isDefaultInstance) {
      this.rankName = builder.rankName == null ? DEFAULT_RANKNAME : builder.rankName;
      this.rankCode = builder.rankCode == null ? DEFAULT_RANKCODE : builder.rankCode;
      // rankList has no default constant, so it is copied as is and may be null on either path.
      this.rankList = builder.rankList;
      this.rankCodeName = builder.rankCodeName == null ? DEFAULT_RANKCODENAME : builder.rankCodeName;
      this.rankScope = builder.rankScope == null ? DEFAULT_RANKSCOPE : builder.rankScope;
    } else {
      this.rankName = builder.rankName;
      this.rankCode = builder.rankCode;
      this.rankList = builder.rankList;
      this.rankCodeName = builder.rankCodeName;
      this.rankScope = builder.rankScope;
    }
  }

  public static final class Builder extends Message.Builder<AHRankInfo> {

    public String rankName;
    public Integer rankCode;
    public AHRankList rankList;
    public String rankCodeName;
    public String rankScope;

    public Builder() {
    }

    public Builder(AHRankInfo message) {
      super(message);
      if (message != null) {
        this.rankName = message.rankName;
        this.rankCode = message.rankCode;
        this.rankList = message.rankList;
        this.rankCodeName = message.rankCodeName;
        this.rankScope = message.rankScope;
      }
    }

    @Override
    public final AHRankInfo build(boolean isDefaultInstance) {
      // The check comes before the constructor call; moving it after would create an instance
      // before the missing-field check runs.
      checkRequiredFields();
      return new AHRankInfo(this, isDefaultInstance);
    }
  }
}
