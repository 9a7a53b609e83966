/*
 * Wire protobuf message naming an industry, with its code and one nested IndustryList;
 * industryName is the only field marked REQUIRED. Builder collects the values, and build(boolean)
 * runs the library's required-field check first and then constructs the message. The flag decides
 * whether null strings become empty.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class IndustryInfo extends Message {

  public static final String DEFAULT_INDUSTRYCODE = "";
  public static final String DEFAULT_INDUSTRYNAME = "";

  @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.STRING)
  public final String industryName;

  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String industryCode;

  @ProtoField(tag = 3)
  public final IndustryList industryItem;

  /**
   * industryItem is a nested message with no default, so it is copied as is and may be null in
   * both modes.
   */
  private IndustryInfo(Builder builder, boolean strict) {
     super(builder);
     if(strict) {
        if(builder.industryName == null) {
           this.industryName = "";
        } else {
           this.industryName = builder.industryName;
        }

        if(builder.industryCode == null) {
           this.industryCode = "";
        } else {
           this.industryCode = builder.industryCode;
        }

        this.industryItem = builder.industryItem;
     } else {
        this.industryName = builder.industryName;
        this.industryCode = builder.industryCode;
        this.industryItem = builder.industryItem;
     }

  }

  public static final class Builder extends Message.Builder<IndustryInfo> {
    public String industryName;
    public String industryCode;
    public IndustryList industryItem;
    public Builder() {
    }
    public Builder(IndustryInfo info) {
      super(info);
      if(info != null) {
        this.industryName = info.industryName;
        this.industryCode = info.industryCode;
        this.industryItem = info.industryItem;
      }

    }

    /**
     * The library's required-field check runs first, whatever strict is. The constructor's null
     * handling for industryName therefore only sees builders that got past that check.
     */
    public IndustryInfo build(boolean strict) {
      this.checkRequiredFields();
      return new IndustryInfo(this, strict);
    }
  }
}
