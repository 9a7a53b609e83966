/*
 * Wire message pairing a required INT32 error number and optional error text with a repeated list
 * of MystockGroup messages. Its Builder collects the values, and build(callSuper) checks the
 * required field before calling the private constructor. That constructor fills nulls from the
 * DEFAULT_ constants only when callSuper is true.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class MystockGroupList extends Message {

  public static final Integer DEFAULT_ERRORNO = 0;
  public static final String DEFAULT_ERRORMSG = "";
  public static final List<MystockGroup> DEFAULT_MYGROUPS = Collections.emptyList();

  @ProtoField(tag = 1, type = INT32, label = REQUIRED)
  public final Integer errorNo;

  @ProtoField(tag = 2, type = STRING)
  public final String errorMsg;

  @ProtoField(tag = 3, label = REPEATED)
  public final List<MystockGroup> mygroups;

  /**
   * Example: a builder with errorNo 0, no errorMsg and no mygroups yields errorMsg
   * DEFAULT_ERRORMSG and mygroups DEFAULT_MYGROUPS when callSuper is true, but a null errorMsg
   * when it is false.
   */
  private MystockGroupList(Builder builder, boolean callSuper) {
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
      if (builder.mygroups == null) {
        this.mygroups = DEFAULT_MYGROUPS;
      } else {
        this.mygroups = immutableCopyOf(builder.mygroups);
      }
    } else {
      this.errorNo = builder.errorNo;
      this.errorMsg = builder.errorMsg;
      this.mygroups = immutableCopyOf(builder.mygroups);
    }
  }

  public static final class Builder extends Message.Builder<MystockGroupList> {

    public Integer errorNo;
    public String errorMsg;
    public List<MystockGroup> mygroups;

    public Builder() {
    }

    /**
     * A null message returns early and leaves errorNo null, so a later build fails the required
     * check unless errorNo is set first.
     */
    public Builder(MystockGroupList message) {
      super(message);
      if (message == null) return;
      this.errorNo = message.errorNo;
      this.errorMsg = message.errorMsg;
      this.mygroups = copyOf(message.mygroups);
    }

    @Override
    public final MystockGroupList build(boolean callSuper) {
      checkRequiredFields();
      return new MystockGroupList(this, callSuper);
    }
  }
}
