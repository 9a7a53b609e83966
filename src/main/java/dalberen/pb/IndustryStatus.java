/*
 * Wire protobuf message reporting an industry's status: an error code and message, the industry's
 * name, a datetime string and a repeated list of IndustryStatusItem rows. errorNo is marked
 * REQUIRED, and Builder.build(boolean) runs the required-field check before construction. The flag
 * then decides whether nulls become empty strings, 0 and the shared empty list. A Builder created
 * from a message copies all five fields for editing and rebuilding.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class IndustryStatus extends Message {

  public static final String DEFAULT_DATETIME = "";
  public static final String DEFAULT_ERRORMSG = "";
  public static final String DEFAULT_INDUSTRYNAME = "";
  public static final Integer DEFAULT_ERRORNO = 0;
  public static final List<IndustryStatusItem> DEFAULT_INDUSTRYSTATUSITEMS = Collections.emptyList();

  @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.INT32)
  public final Integer errorNo;

  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String errorMsg;

  @ProtoField(tag = 3, type = Datatype.STRING)
  public final String industryName;

  @ProtoField(tag = 4, type = Datatype.STRING)
  public final String datetime;

  @ProtoField(label = Label.REPEATED, tag = 5)
  public final List<IndustryStatusItem> industryStatusItems;

  /**
   * errorMsg and industryName get the literal empty string, the same value as their DEFAULT_
   * constants. In strict mode the list is passed to immutableCopyOf only when present; non-strict
   * mode always passes it.
   */
  private IndustryStatus(Builder builder, boolean strict) {
     super(builder);
     if(strict) {
        if(builder.errorNo == null) {
           this.errorNo = DEFAULT_ERRORNO;
        } else {
           this.errorNo = builder.errorNo;
        }

        if(builder.errorMsg == null) {
           this.errorMsg = "";
        } else {
           this.errorMsg = builder.errorMsg;
        }

        if(builder.industryName == null) {
           this.industryName = "";
        } else {
           this.industryName = builder.industryName;
        }

        if(builder.datetime == null) {
           this.datetime = DEFAULT_DATETIME;
        } else {
           this.datetime = builder.datetime;
        }

        if(builder.industryStatusItems == null) {
           this.industryStatusItems = DEFAULT_INDUSTRYSTATUSITEMS;
        } else {
           this.industryStatusItems = immutableCopyOf(builder.industryStatusItems);
        }
     } else {
        this.errorNo = builder.errorNo;
        this.errorMsg = builder.errorMsg;
        this.industryName = builder.industryName;
        this.datetime = builder.datetime;
        this.industryStatusItems = immutableCopyOf(builder.industryStatusItems);
     }

  }

  public static final class Builder extends Message.Builder<IndustryStatus> {
    public Integer errorNo;
    public String errorMsg;
    public String industryName;
    public String datetime;
    public List<IndustryStatusItem> industryStatusItems;
    public Builder() {
    }
    /**
     * The rows list goes through copyOf; a null status leaves every builder field null.
     */
    public Builder(IndustryStatus status) {
      super(status);
      if(status != null) {
        this.errorNo = status.errorNo;
        this.errorMsg = status.errorMsg;
        this.industryName = status.industryName;
        this.datetime = status.datetime;
        this.industryStatusItems = copyOf(status.industryStatusItems);
      }

    }

    /**
     * The required-field check runs first whatever strict is, so errorNo is checked on every
     * build.
     */
    public IndustryStatus build(boolean strict) {
      this.checkRequiredFields();
      return new IndustryStatus(this, strict);
    }
  }
}
