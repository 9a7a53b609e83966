/*
 * Describes one collected notice in an immutable Wire message: a required id, date, time and
 * title, plus an optional nested RelativeStock, an isOpen integer, a float fileSize and a
 * noticeUrl string. The Builder gathers values, and build rejects it if any of the four required
 * fields is null. The message is then constructed, with the flag deciding whether remaining nulls
 * become zero, 0F or empty strings. Date and time are plain 32-bit integers that nothing here
 * parses or checks.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.FLOAT;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class CollectionNotice extends Message {

  public static final String DEFAULT_NOTICEID = "";
  public static final Integer DEFAULT_DATE = 0;
  public static final Integer DEFAULT_TIME = 0;
  public static final String DEFAULT_TITLE = "";
  public static final Integer DEFAULT_ISOPEN = 0;
  public static final Float DEFAULT_FILESIZE = 0F;
  public static final String DEFAULT_NOTICEURL = "";

  @ProtoField(label = REQUIRED, tag = 1, type = STRING)
  public final String noticeId;

  @ProtoField(label = REQUIRED, tag = 2, type = INT32)
  public final Integer date;

  @ProtoField(label = REQUIRED, tag = 3, type = INT32)
  public final Integer time;

  @ProtoField(label = REQUIRED, tag = 4, type = STRING)
  public final String title;

  @ProtoField(tag = 5)
  public final RelativeStock stock;

  /**
   * isOpen is an integer rather than a boolean, and with the flag set an unset value reads as 0.
   */
  @ProtoField(tag = 6, type = INT32)
  public final Integer isOpen;

  @ProtoField(tag = 7, type = FLOAT)
  public final Float fileSize;

  @ProtoField(tag = 8, type = STRING)
  public final String noticeUrl;

  /**
   * stock has no DEFAULT_ constant and stays null in both branches. Every other field is defaulted
   * when isDefault is true; for example, an unset fileSize becomes 0F.
   */
  private CollectionNotice(Builder builder, boolean isDefault) {
    super(builder);
    if (isDefault) {
      this.noticeId = builder.noticeId == null ? DEFAULT_NOTICEID : builder.noticeId;
      this.date = builder.date == null ? DEFAULT_DATE : builder.date;
      this.time = builder.time == null ? DEFAULT_TIME : builder.time;
      this.title = builder.title == null ? DEFAULT_TITLE : builder.title;
      this.stock = builder.stock;
      this.isOpen = builder.isOpen == null ? DEFAULT_ISOPEN : builder.isOpen;
      this.fileSize = builder.fileSize == null ? DEFAULT_FILESIZE : builder.fileSize;
      this.noticeUrl = builder.noticeUrl == null ? DEFAULT_NOTICEURL : builder.noticeUrl;
    } else {
      this.noticeId = builder.noticeId;
      this.date = builder.date;
      this.time = builder.time;
      this.title = builder.title;
      this.stock = builder.stock;
      this.isOpen = builder.isOpen;
      this.fileSize = builder.fileSize;
      this.noticeUrl = builder.noticeUrl;
    }
  }

  public static final class Builder extends Message.Builder<CollectionNotice> {

    public String noticeId;
    public Integer date;
    public Integer time;
    public String title;
    public RelativeStock stock;
    public Integer isOpen;
    public Float fileSize;
    public String noticeUrl;

    public Builder() {
    }

    public Builder(CollectionNotice message) {
      super(message);
      if (message == null)
        return;
      this.noticeId = message.noticeId;
      this.date = message.date;
      this.time = message.time;
      this.title = message.title;
      this.stock = message.stock;
      this.isOpen = message.isOpen;
      this.fileSize = message.fileSize;
      this.noticeUrl = message.noticeUrl;
    }

    @Override
    public CollectionNotice build(boolean isDefaultFlag) {
      // The required check runs on the builder before defaults, so a DEFAULT_ value never fills in
      // a missing noticeId, date, time or title.
      checkRequiredFields();
      return new CollectionNotice(this, isDefaultFlag);
    }
  }

}
