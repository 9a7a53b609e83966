/*
 * Returns a stock's tag list as an immutable Wire protobuf message: an error number and message,
 * repeated TagInfo entries and an INT64 update time. Callers set the Builder's public fields and
 * call build(isInit), which checks the required errorNo and constructs the message. Defaults from
 * the DEFAULT_ constants are applied only when isInit is true.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * 个股标签列表
 */

public final class TagList extends Message {

  public static final String DEFAULT_ERRORMSG = "";
  public static final Integer DEFAULT_ERRORNO = 0;
  public static final List<TagInfo> DEFAULT_TAGINFOS = Collections.emptyList();
  public static final Long DEFAULT_UPDATETIME = 0L;

  @ProtoField(tag = 1, type = Datatype.INT32, label = Label.REQUIRED)
  public final Integer errorNo;

  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String errorMsg;

  @ProtoField(tag = 3, label = Label.REPEATED)
  public final List<TagInfo> taginfos;

  @ProtoField(tag = 4, type = Datatype.INT64)
  public final Long updatetime;

  /**
   * With isInit true, an unset errorMsg, taginfos or updatetime becomes its default, so a response
   * with errorNo alone reads as an empty list at updatetime 0. With false, the scalars may stay
   * null, and taginfos goes through immutableCopyOf with no null check.
   */
  private TagList(Builder builder, boolean isInit) {
    super(builder);
    if (isInit){
      if (builder.errorNo == null) this.errorNo = DEFAULT_ERRORNO;
      else this.errorNo = builder.errorNo;
      if (builder.errorMsg == null) this.errorMsg = DEFAULT_ERRORMSG;
      else this.errorMsg = builder.errorMsg;
      if (builder.taginfos == null) this.taginfos = DEFAULT_TAGINFOS;
      else this.taginfos = immutableCopyOf(builder.taginfos);
      if (builder.updatetime == null) this.updatetime = DEFAULT_UPDATETIME;
      else this.updatetime = builder.updatetime;
    }
    else{
      this.errorNo = builder.errorNo;
      this.errorMsg = builder.errorMsg;
      this.taginfos = immutableCopyOf(builder.taginfos);
      this.updatetime = builder.updatetime;
    }
  }

  public static final class Builder extends Message.Builder<TagList> {

    public Integer errorNo;
    public String errorMsg;
    public List<TagInfo> taginfos;
    public Long updatetime;

    public Builder() {
      super();
    }

    /**
     * A null message leaves all four fields null; taginfos goes through copyOf, while the scalars
     * are assigned directly.
     */
    public Builder(TagList message) {
      super(message);
      if (message == null) return;
      this.errorNo = message.errorNo;
      this.errorMsg = message.errorMsg;
      this.taginfos = copyOf(message.taginfos);
      this.updatetime = message.updatetime;
    }

    @Override
    public final TagList build(boolean isInit) {
      // errorNo is checked on the builder before construction.
      checkRequiredFields();
      return new TagList(this, isInit);
    }
  }
}
