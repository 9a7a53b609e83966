/*
 * Wire protobuf message holding two string fields, noticeId under tag 1 and noticeType under tag
 * 2, built only through its nested Builder. build(useDefaults) passes the builder to the private
 * constructor, which either swaps null fields for the DEFAULT_ constants or copies them unchanged.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ReportNoticeBrief extends Message {

  public static final String DEFAULT_NOTICEID = "";
  public static final String DEFAULT_NOTICETYPE = "";

  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String noticeId;

  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public final String noticeType;

  /**
   * With useDefaults true, a builder holding noticeId "n1" and noticeType null yields noticeId
   * "n1" and noticeType DEFAULT_NOTICETYPE; with false, the null noticeType is kept as null.
   */
  private ReportNoticeBrief(Builder builder, boolean useDefaults) {
    super(builder);
    if(useDefaults){
        if(builder.noticeId == null)
            this.noticeId = DEFAULT_NOTICEID;
        else
            this.noticeId = builder.noticeId;
        if(builder.noticeType == null)
            this.noticeType = DEFAULT_NOTICETYPE;
        else
            this.noticeType = builder.noticeType;
    }
    else{
        this.noticeId = builder.noticeId;
        this.noticeType = builder.noticeType;
    }
  }

  public static final class Builder extends Message.Builder<ReportNoticeBrief> {

    public String noticeId;
    public String noticeType;

    public Builder() {
    }

    public Builder(ReportNoticeBrief message) {
      super(message);
      if (message != null) {
        this.noticeId = message.noticeId;
        this.noticeType = message.noticeType;
      }
    }

    @Override
    public ReportNoticeBrief build(boolean useDefaults) {
      return new ReportNoticeBrief(this, useDefaults);
    }
  }

}
