/*
 * Protobuf message for the notice held by NewStockDetail: required title, date and time, plus
 * optional contentId, isOpen (an int32), noticeUrl and fileSize. Builder.build(local) first checks
 * the three required fields, then the private constructor either substitutes DEFAULT_ values for
 * nulls or keeps the builder's raw values.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class NewStockDetailNotice extends Message {

  public static final String DEFAULT_TITLE = "";
  public static final Integer DEFAULT_DATE = 0;
  public static final Integer DEFAULT_TIME = 0;
  public static final String DEFAULT_CONTENTID = "";
  /**
   * isOpen is an int32 rather than a bool, so its default is 0, not false.
   */
  public static final Integer DEFAULT_ISOPEN = 0;
  public static final String DEFAULT_NOTICEURL = "";
  public static final Integer DEFAULT_FILESIZE = 0;

  @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
  public final String title;

  @ProtoField(tag = 2, type = Datatype.INT32, label = Label.REQUIRED)
  public final Integer date;

  @ProtoField(tag = 3, type = Datatype.INT32, label = Label.REQUIRED)
  public final Integer time;

  @ProtoField(tag = 4, type = Datatype.STRING)
  public final String contentId;

  @ProtoField(tag = 5, type = Datatype.INT32)
  public final Integer isOpen;

  @ProtoField(tag = 6, type = Datatype.STRING)
  public final String noticeUrl;

  @ProtoField(tag = 7, type = Datatype.INT32)
  public final Integer fileSize;

  /**
   * Because build checks required fields first, title, date and time are non-null on entry and
   * their DEFAULT_ fallbacks only matter for the four optional fields; e.g. a notice built locally
   * with no fileSize reads fileSize 0, built non-locally it reads null.
   */
  private NewStockDetailNotice(Builder builder, boolean local) {
    super(builder);
    if (local) {
      this.title = builder.title == null ? DEFAULT_TITLE : builder.title;
      this.date = builder.date == null ? DEFAULT_DATE : builder.date;
      this.time = builder.time == null ? DEFAULT_TIME : builder.time;
      this.contentId = builder.contentId == null ? DEFAULT_CONTENTID : builder.contentId;
      this.isOpen = builder.isOpen == null ? DEFAULT_ISOPEN : builder.isOpen;
      this.noticeUrl = builder.noticeUrl == null ? DEFAULT_NOTICEURL : builder.noticeUrl;
      this.fileSize = builder.fileSize == null ? DEFAULT_FILESIZE : builder.fileSize;
    } else {
      this.title = builder.title;
      this.date = builder.date;
      this.time = builder.time;
      this.contentId = builder.contentId;
      this.isOpen = builder.isOpen;
      this.noticeUrl = builder.noticeUrl;
      this.fileSize = builder.fileSize;
    }
  }

  public static final class Builder extends Message.Builder<NewStockDetailNotice> {

    public String title;
    public Integer date;
    public Integer time;
    public String contentId;
    public Integer isOpen;
    public String noticeUrl;
    public Integer fileSize;

    public Builder() {
    }

    /**
     * A null message leaves the builder empty, so building it straight away would fail the
     * required-field check on title, date and time.
     */
    public Builder(NewStockDetailNotice message) {
      super(message);
      if (message == null) return;
      this.title = message.title;
      this.date = message.date;
      this.time = message.time;
      this.contentId = message.contentId;
      this.isOpen = message.isOpen;
      this.noticeUrl = message.noticeUrl;
      this.fileSize = message.fileSize;
    }

    @Override
    public final NewStockDetailNotice build(boolean local) {
      checkRequiredFields();
      return new NewStockDetailNotice(this, local);
    }
  }
}
