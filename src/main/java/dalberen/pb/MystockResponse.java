/*
 * Wire message holding a required errorNo, optional errorMsg, a repeated list of MystockGroupList
 * messages, an INT64 updatetime and an INT32 timer, with the same tags as MystockResponce. Callers
 * set Builder fields, or copy them from a message, then call build(callSuper). That call checks
 * that errorNo is present and passes the builder to the private constructor, which substitutes the
 * DEFAULT_ constants for null fields only when callSuper is true.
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

public final class MystockResponse extends Message {

  public static final Integer DEFAULT_ERRORNO = 0;
  public static final String DEFAULT_ERRORMSG = "";
  /**
   * Shared unmodifiable empty list, so all defaulted instances point at the same list object.
   */
  public static final List<MystockGroupList> DEFAULT_MYGROUPLISTS = Collections.emptyList();
  public static final Long DEFAULT_UPDATETIME = 0L;
  public static final Integer DEFAULT_TIMER = 0;

  @ProtoField(tag = 1, type = INT32, label = REQUIRED)
  public final Integer errorNo;

  @ProtoField(tag = 2, type = STRING)
  public final String errorMsg;

  @ProtoField(tag = 3, label = REPEATED)
  public final List<MystockGroupList> mygrouplists;

  @ProtoField(tag = 4, type = INT64)
  public final Long updatetime;

  @ProtoField(tag = 5, type = INT32)
  public final Integer timer;

  /**
   * Example: a builder with errorNo 0 and updatetime 5L but nothing else yields errorMsg
   * DEFAULT_ERRORMSG, mygrouplists DEFAULT_MYGROUPLISTS and timer 0 when callSuper is true; with
   * false, errorMsg and timer stay null.
   */
  private MystockResponse(Builder builder, boolean callSuper) {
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
      if (builder.mygrouplists == null) {
        this.mygrouplists = DEFAULT_MYGROUPLISTS;
      } else {
        this.mygrouplists = immutableCopyOf(builder.mygrouplists);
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
      this.mygrouplists = immutableCopyOf(builder.mygrouplists);
      this.updatetime = builder.updatetime;
      this.timer = builder.timer;
    }
  }

  public static final class Builder extends Message.Builder<MystockResponse> {

    public Integer errorNo;
    public String errorMsg;
    public List<MystockGroupList> mygrouplists;
    public Long updatetime;
    public Integer timer;

    public Builder() {
    }

    /**
     * Copies each field from an existing response so one value can be changed before rebuilding;
     * returns early on a null message.
     */
    public Builder(MystockResponse message) {
      super(message);
      if (message == null) return;
      this.errorNo = message.errorNo;
      this.errorMsg = message.errorMsg;
      this.mygrouplists = copyOf(message.mygrouplists);
      this.updatetime = message.updatetime;
      this.timer = message.timer;
    }

    @Override
    public final MystockResponse build(boolean callSuper) {
      checkRequiredFields();
      return new MystockResponse(this, callSuper);
    }
  }
}
